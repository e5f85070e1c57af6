/*
 * Shows one vocabulary list chosen by the KEY_VOCAB_TYPE extra. It titles the toolbar from that
 * type and hosts a VocabRVFragment built for it. When MainActivity.IS_SHOW_AD is set, it also adds
 * an adaptive banner below the list. The AdView is created only in showAdaptiveBanner, so the
 * lifecycle overrides forward resume, pause and destroy to it only when it exists, and the
 * app-open hooks hide and restore its container.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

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

public class VocabActivity extends BaseActivity {

    private AdView adView;
    public FrameLayout adContainerView;
    /**
     * Intent extra key; VocabHubFragment writes the list type under it and onCreate reads it back.
     */
    public static String KEY_VOCAB_TYPE = "KEY_VOCAB_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab);

        String type = getIntent().getStringExtra(KEY_VOCAB_TYPE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For example, type "ielts" gives the title "IELTS Essential Vocabulary".
        this.setTitle(type.toUpperCase()+" Essential Vocabulary");

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_biling_activity, VocabRVFragment.createInstance(type)).commit();

        // The catch is empty, so a failure while setting up the banner does not escape onCreate
        // and the list still shows.
        try {
            if (MainActivity.IS_SHOW_AD) {
                showAdaptiveBanner();
            }
        } catch (Exception x){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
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

    private void showAdaptiveBanner(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Stored in the field so onAppOpenAdsShowing and onAppOpenAdsClosed can toggle it; it
        // stays null when ads are off.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner01));
        adContainerView.addView(adView);

        // Loading starts right away rather than waiting for initialization, whose listener above
        // does nothing.
        loadBanner();
    }

    private void loadBanner(){
        AdRequest adRequest =
                new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, truncating: 1080 px at density 2.625
        // gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onAppOpenAdsShowing(){
        // Null when no banner was set up, in which case there is nothing to hide or restore.
        if (adContainerView!=null)
            adContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onAppOpenAdsClosed(){
        if (adContainerView!=null)
            adContainerView.setVisibility(View.VISIBLE);
    }
}
