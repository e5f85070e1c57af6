/*
 * Shows a vertical list of purchase items in a RecyclerView, using an adapter and click listener
 * handed in through getInstance. onCreateView inflates the layout, finds the list and calls
 * initUI, which attaches the adapter, a linear layout manager and the listener. updateDataAdapter
 * redraws the list after the adapter's data has changed.
 */
package com.evlerix.practice.inapp_purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evlerix.practice.R;

public class PurchaseFragment extends Fragment {

    RecyclerView recyclerView;
    public PurchaseAdapter adapter;

    View view;
    PurchaseAdapter.ItemClickListener itemClickListener;

    /**
     * Stores the adapter and listener straight on the new instance, with no arguments Bundle;
     * initUI reads both, so they must be set before the view is created.
     */
    public static PurchaseFragment getInstance(PurchaseAdapter adapter,
                                               PurchaseAdapter.ItemClickListener itemClickListener){
        PurchaseFragment purchaseFragment =  new PurchaseFragment();
        purchaseFragment.itemClickListener =  itemClickListener;
        purchaseFragment.adapter = adapter;
        return purchaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_purchase, container,false);
        recyclerView = view.findViewById(R.id.recycler_purchase);
        initUI();
        return view;
    }

    /**
     * Redraws every row from the adapter passed to getInstance, so the caller changes that
     * adapter's data first and then calls this.
     */
    public void updateDataAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void initUI() {
        // view is only assigned in onCreateView, so a call made before the view exists does
        // nothing.
        if(view != null){


            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

            //design Grid or StaggeredGrid recycler
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
            StaggeredGridLayoutManager staggeredGridLayoutManager =  new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.HORIZONTAL);
            // One item per row, scrolling vertically.
            recyclerView.setLayoutManager(layoutManager);

            //add listener
            adapter.setClickListener(itemClickListener);
        }
    }
}
