/*
 * Shows the article list for one bilingual type. createInstance sets the type, and onCreateView
 * loads the matching JSON asset through Gson and hands the models to the adapter, with the
 * fragment itself receiving row clicks. A click that passes the free-tier check stores its
 * position. It then opens the article screen with the chosen model's English and Vietnamese title
 * and content. This happens directly, or after the shared interstitial closes when ads are on.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class BilingualNewsFragment extends Fragment implements BilingNewsAdapter.ItemClickListener {

    View root;
    RecyclerView recyclerView;
    BilingNewsAdapter adapter;

    private static BilingualNewsFragment bilingualNewsFragment;
    String type = "";
    InAppPurchasePref inAppPref;

    /**
     * The type goes into an instance field rather than fragment arguments, and the latest instance
     * is also kept in the static field.
     */
    public static BilingualNewsFragment createInstance(String type) {
        bilingualNewsFragment = new BilingualNewsFragment();
        bilingualNewsFragment.type = type;
        return bilingualNewsFragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. A
     * recreated instance keeps the default empty type.
     */
    public BilingualNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_bilingual_news, container, false);

        initUI();
        // initData must follow inflation because it looks up the RecyclerView in root.
        initData();

        // Built before the view is returned, so it exists before any row can be clicked.
        inAppPref = new InAppPurchasePref(getContext());

        return root;
    }

    public void initUI() {
        recyclerView = root.findViewById(R.id.rv_biling_news);
    }

    public void initData() {
        List<BilingNewsModel> modelList = loadBilingNewsData();

        recyclerView = root.findViewById(R.id.rv_biling_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BilingNewsAdapter(getContext(), modelList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public List<BilingNewsModel> loadBilingNewsData() {
        // Essay is the fallback: "NEWS" and "STORY" pick their own files, and any other type,
        // including "ESSAY" or the empty default, reads the essay file.
        String jsons_file = "english_hub/biling/biling_essay.json";
        if (type.equals("NEWS")) {
            jsons_file = "english_hub/biling/biling_news.json";
        } else if (type.equals("STORY")) {
            jsons_file = "english_hub/biling/biling_story.json";
        }

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The TypeToken subclass keeps the generic element type, so Gson builds BilingNewsModel
        // objects rather than maps.
        Type productListType = new TypeToken<List<BilingNewsModel>>(){}.getType();
        List<BilingNewsModel> bilingNewsModels = gson.fromJson(loadJSONFromAsset(jsons_file), productListType);
        for (BilingNewsModel p: bilingNewsModels) {
            // Prints each parsed English title to standard output.
            System.out.println(p.title_en);
        }

        return bilingNewsModels;
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8. Returns null
     * when opening or reading throws IOException.
     */
    public String loadJSONFromAsset(String jsonFile) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(jsonFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    //Chọn một bài trong list News, Story hoặc Essay
    @Override
    public void onItemClick(View view, int position) {
        // Only non-"NEWS" lists are limited. Without PRO, positions above 2 show a long warning
        // toast and return, so position 3, the fourth row, is refused while 0 to 2 open. This
        // matches the adapter's PRO chip rule.
        if (!type.equals("NEWS") && (!inAppPref.getProPurchased()) && position > 2) {//Story, Essay chỉ học được 3 bài đầu nếu ko phải là PRO version.
            TastyToast.makeText(view.getContext(), "Phiên bản miễn phí chỉ hỗ trợ 3 bài đầu. Hãy nâng cấp lên PRO version để trải nghiệm tất cả nội dung học tập",
                    TastyToast.LENGTH_LONG,
                    TastyToast.WARNING);
            return;
        }

        // Create an intent to [Activity] News or Essay
        this.seletedPosition = position;


        //Quảng cáo Admob khi click vào mỗi bài
        showAdmob();//Hàm showAdmob() sẽ gọi startActivity();

    }

    //Click vào bài nào
    public int seletedPosition = 0;

    /**
     * Admob
     */
    private InterstitialAd mInterstitialAd;

    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial01));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                BilingNewsModel bilingNewsModel = adapter.getItem(seletedPosition);
                // Create an intent to [Activity] News or Essay
                Intent intent = new Intent(getContext(), ArticleActivity2.class);

                intent.putExtra(ArticleActivity2.KEY_TITLE_EN, bilingNewsModel.title_en);
                intent.putExtra(ArticleActivity2.KEY_TITLE_VI, bilingNewsModel.title_vi);
                intent.putExtra(ArticleActivity2.KEY_CONTENT_EN, bilingNewsModel.content_en);
                intent.putExtra(ArticleActivity2.KEY_CONTENT_VI, bilingNewsModel.content_vi);

                getContext().startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());//load next ad
            }
        });
    }

    private void showAdmob() {
        // With ads on, the article opens only from the AdCloseListener callback, so
        // seletedPosition is read when the ad closes, not at click time.
        if (MainActivity.IS_SHOW_AD) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {

                @Override
                public void onAdClosed() {
                    // Fetches the model through the adapter at the stored position and passes its
                    // four strings to ArticleActivity2 under that activity's key constants.
                    BilingNewsModel bilingNewsModel = adapter.getItem(seletedPosition);
                    // Create an intent to [Activity] News or Essay
                    Intent intent = new Intent(getContext(), ArticleActivity2.class);

                    intent.putExtra(ArticleActivity2.KEY_TITLE_EN, bilingNewsModel.title_en);
                    intent.putExtra(ArticleActivity2.KEY_TITLE_VI, bilingNewsModel.title_vi);
                    intent.putExtra(ArticleActivity2.KEY_CONTENT_EN, bilingNewsModel.content_en);
                    intent.putExtra(ArticleActivity2.KEY_CONTENT_VI, bilingNewsModel.content_vi);

                    getContext().startActivity(intent);
                }
            });
        } else {//ko hỗ trợ quảng cáo thì show layout
            // With ads off, the article opens at once with the same extras as the ad-close path.
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            BilingNewsModel bilingNewsModel = adapter.getItem(seletedPosition);
            // Create an intent to [Activity] News or Essay
            Intent intent = new Intent(getContext(), ArticleActivity2.class);

            intent.putExtra(ArticleActivity2.KEY_TITLE_EN, bilingNewsModel.title_en);
            intent.putExtra(ArticleActivity2.KEY_TITLE_VI, bilingNewsModel.title_vi);
            intent.putExtra(ArticleActivity2.KEY_CONTENT_EN, bilingNewsModel.content_en);
            intent.putExtra(ArticleActivity2.KEY_CONTENT_VI, bilingNewsModel.content_vi);

            getContext().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
