/*
 * Shows a vertical list of other apps and opens the tapped one's store page. onCreateView inflates
 * the layout, initUI finds the RecyclerView, and initData fills it from MyAppModel.getAppModelList
 * through a MyAppAdapter whose click listener reads the package id from the same list.
 */
package com.evlerix.practice.toefl_newfunction.more_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.practice.R;

import java.util.List;

public class MoreAppFragment extends Fragment {

    View root;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the framework, which adds the returned root itself.
        root = inflater.inflate(R.layout.fragment_more_app, container, false);

        // Must run before initData, which uses recyclerView.
        initUI();

        initData();
        return root;
    }

    public void initUI() {
        recyclerView = root.findViewById(R.id.recycler_more_app);
    }

    public void initData() {
        final List<MyAppModel> datas = MyAppModel.getAppModelList();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAppAdapter adapter = new MyAppAdapter(getContext(), datas);

        adapter.setClickListener(new MyAppAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter, which holds this same list, so it indexes datas
                // directly.
                String packageId = datas.get(position).packageId;
                // google play market
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageId)));
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web store URL when no installed app handles the market:
                    // scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
