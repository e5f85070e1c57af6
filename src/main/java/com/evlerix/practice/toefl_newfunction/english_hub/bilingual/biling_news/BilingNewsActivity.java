/*
 * Hosts one bilingual reading list. onCreate reads the type string from the launching intent, uses
 * it in the toolbar title, and places a list fragment built for that type in the frame container.
 * When MainActivity.IS_SHOW_AD is set, it also builds an adaptive banner whose resume, pause and
 * destroy follow the activity lifecycle. The app-open ad callbacks hide the banner container while
 * such an ad is on screen.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;

public class BilingNewsActivity extends BaseActivity {

    /**
     * Intent extra key whose value selects the list. The fragment matches "NEWS" and "STORY" and
     * falls back to the essay list for anything else.
     */
    public static String KEY_BILING_TYPE = "KEY_BILING_TYPE";

    public FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biling_news);

        Intent intent = getIntent();
        String type = intent.getStringExtra(KEY_BILING_TYPE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Bilingual " + type);


        //Create Fragment
        BilingualNewsFragment newsFragment = BilingualNewsFragment.createInstance(type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_biling_activity, newsFragment)
                .commit();

        //Admob
        try {
            // Exceptions from banner setup are caught and ignored, so the list still shows without
            // an ad.
            if (MainActivity.IS_SHOW_AD) {
                showAdaptiveBanner();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView stays null when ads are off or setup failed before it was created, hence the same
        // check in onPause and onDestroy.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /*
        Banner
     */
    private void showAdaptiveBanner() {
        //1. Ads
        MobileAds.initialize(BilingNewsActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // initialize is not awaited because its completion listener is empty, so the banner is
        // created and loaded right away. The container is kept in a field for the app-open ad
        // callbacks.
        adContainerView = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(BilingNewsActivity.this);
        adView.setAdUnitId(getString(R.string.Banner01));
        adContainerView.addView(adView);

        loadBanner();
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 3 - Get the ad size with screen width.
        AdSize adSize = getAdSize();
        // The size must be on the AdView before loadAd is called.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, truncated by the int cast: 1080 px at
        // density 2.75 gives 392.7, so 392.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BilingNewsActivity.this, adWidth);
    }

    @Override
    public void onAppOpenAdsShowing() {
        // The container is only assigned during banner setup, so it is null when ads are off.
        if (adContainerView != null){
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppOpenAdsClosed() {
        if (adContainerView != null){
            adContainerView.setVisibility(View.VISIBLE);
        }
    }
}
