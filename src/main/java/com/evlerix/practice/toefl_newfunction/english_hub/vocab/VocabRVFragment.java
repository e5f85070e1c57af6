/*
 * Shows one vocabulary list as a clickable RecyclerView and opens LookUpActivity for the tapped
 * word. The list type set by createInstance picks an asset text file. loadTxtFromAsset reads that
 * file whole, and loadVocabData splits it into VocabModel entries for a VocabAdapter. A click
 * stores the row index in seletedPosition. Depending on MainActivity.IS_SHOW_AD, the lookup screen
 * then opens at once or from an interstitial close callback that reads that index later.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evlerix.practice.LookUpActivity;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VocabRVFragment extends Fragment implements VocabAdapter.ItemClickListener{

    RecyclerView recyclerView;
    VocabAdapter adapter;
    View root;
    private InterstitialAd mInterstitialAd;
    InAppPurchasePref inAppPref;
    public int seletedPosition = 0;
    public String type = "";
    private static VocabRVFragment vocabRecyclerFragment;
    /**
     * The type is stored on the new fragment and read when its view is created; the static field
     * always points at the latest instance built here.
     */
    public static VocabRVFragment createInstance(String type){
        vocabRecyclerFragment = new VocabRVFragment();
        vocabRecyclerFragment.type = type;
        return vocabRecyclerFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_bilingual_news, container, false);

        // initData needs root to be inflated first, since it finds the RecyclerView inside it.
        initUI();
        initData();
        inAppPref = new InAppPurchasePref(getContext());

        return root;
    }

    public void initUI(){
        recyclerView = root.findViewById(R.id.rv_biling_news);
    }

    public void initData(){
        // data to populate the RecyclerView with
        List<VocabModel> data = loadVocabData();

        // set up the RecyclerView
        recyclerView = root.findViewById(R.id.rv_biling_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VocabAdapter(getContext(), data);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps the list type to an asset path and a type tag; any value other than "3000", "ielts" or
     * "toefl", including "", falls through to the TOEIC file.
     */
    public List<VocabModel> loadVocabData(){
        String filename = "",type_s="";
        if (type.equals("3000")) {
            filename = "english_hub/vocab/3000words.txt";
            type_s="3000";
        }
        else if (type.equals("ielts")) {
            filename = "english_hub/vocab/ielts_vocab.txt";
            type_s="ielts";
        }
        else if (type.equals("toefl")) {
            filename = "english_hub/vocab/toefl_vocab.txt";
            type_s="toefl";
        } else {
            filename = "english_hub/vocab/toeic_vocab.txt";
            type_s="toeic";
        }

        String text = loadTxtFromAsset(filename);
        List<VocabModel> vocabModelList = new ArrayList<>();
        String[] lines = text.split("\n");

        // each line holds word, pronunciation and meaning separated by four spaces
        for (String item : lines){
                // For example, "w    p    m" gives word w, pronunciation p and meaning m; any
                // fields beyond the third are ignored.
                String[] values = item.split("    ");
                // Lines with fewer than three fields, such as a blank trailing line, are skipped.
                if (values.length>=3)
                    vocabModelList.add(new VocabModel(type_s, values[0], values[1], values[2]));
        }

        return vocabModelList;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on an
     * IOException the stack trace is printed and null is returned.
     */
    public String loadTxtFromAsset(String fileName){
        String text =null;
        try{
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer=new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer,"UTF-8");

        }catch (IOException e){
            e.printStackTrace();
            return null;
        }

        return text;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Saved in a field because the ad close callback runs later and looks the entry up by this
        // index.
        seletedPosition =position;
        showAdmob();
    }

    /**
     * Builds a separate interstitial whose close handler opens LookUpActivity for the selected
     * word, then requests the next ad so one is ready for the following click.
     */
    private void initAdmob(){


        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial01));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                VocabModel vocabModel = adapter.getItem(seletedPosition);
                Intent intent = new Intent(getContext(), LookUpActivity.class);
                intent.putExtra("KEY_WORD", vocabModel.word);
                getContext().startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Both branches end by opening LookUpActivity with the selected word under "KEY_WORD"; with
     * ads on, that waits until the shared interstitial is closed.
     */
    private void showAdmob(){

        if (MainActivity.IS_SHOW_AD){
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    VocabModel vocabModel = adapter.getItem(seletedPosition);
                    Intent intent = new Intent(getContext(), LookUpActivity.class);
                    intent.putExtra("KEY_WORD", vocabModel.word);
                    getContext().startActivity(intent);
                }
            });
        } else {
            {
                Log.e("TAG", "The interstitial wasn't loaded yet.");
                VocabModel vocabModel = adapter.getItem(seletedPosition);
                Intent intent = new Intent(getContext(), LookUpActivity.class);
                intent.putExtra("KEY_WORD", vocabModel.word);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
