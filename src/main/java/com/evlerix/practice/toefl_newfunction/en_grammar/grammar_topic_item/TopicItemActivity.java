/*
 * Runs one grammar test. It reads the topic order, name and size from the launching Intent, loads
 * the full question pool again, cuts out that topic's slice and hands it to a TopicItemFragment in
 * frame_quizz_item. When MainActivity.IS_SHOW_AD is set, it also adds an adaptive banner to
 * ad_view_container. It passes resume, pause and destroy on to that banner and hides its container
 * while an app-open ad is showing.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic_item;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic.TopicsFragment;

import java.util.List;

public class TopicItemActivity extends BaseActivity {
    public TopicItemFragment topicItemFragment;
    public static final String KEY_TOPIC_ORDER = "KEY_TOPIC_ORDER";
    public static final String KEY_TOPIC_NAME = "KEY_TOPIC_NAME";
    public static final String KEY_TOPIC_QUESTION_NUMBER = "KEY_TOPIC_QUESTION_NUMBER";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_quizz);
        Intent intent = getIntent();
        // When an extra is missing, defaults apply: order 1 and 10 questions, so a launch without
        // extras shows questions 0 to 9, and topic_name can be null.
        int topic_order = intent.getIntExtra(KEY_TOPIC_ORDER, 1);
        String topic_name = intent.getStringExtra(KEY_TOPIC_NAME);
        int question_number = intent.getIntExtra(KEY_TOPIC_QUESTION_NUMBER, 10);
        // For order 3 and 50 questions, startIndex is 100 and endIndex is 150, so subList returns
        // questions 100 through 149. subList throws IndexOutOfBoundsException if endIndex exceeds
        // the pool size. TopicsFragment offers only whole topics, so its launches stay in range.
        int startIndex = (topic_order - 1) * question_number;
        int endIndex = topic_order * question_number;
        // subList returns a view backed by the list that was just read, not a separate copy.
        List<QuestionModel> subQuestionList = TopicsFragment.readQuestionList(getApplicationContext())
                .subList(startIndex, endIndex);
        Log.d("subQuestionList", "subQuestionList.size(): " + subQuestionList.size());
        setTitle(topic_name);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        topicItemFragment = TopicItemFragment.createInstance(subQuestionList);
        fragmentTransaction.replace(R.id.frame_quizz_item, topicItemFragment, "topicItemFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitAllowingStateLoss();

        // Any exception during banner setup is swallowed, so the test still opens without an ad.
        try {
            if (MainActivity.IS_SHOW_AD)
                showAdaptiveBanner();
        }
        catch (Exception ignored){}
    }

    // ADMOB - Start
    private AdView adView;
    /**
     * Stays null unless showAdaptiveBanner ran, which is why the app-open callbacks check it
     * before changing visibility.
     */
    public FrameLayout adContainerView;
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
        // The banner is destroyed before super.onDestroy, while the activity is still alive.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void showAdaptiveBanner() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // The AdView is created in code and added to the container first; loadBanner then sets its
        // size and requests the ad.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner01));
        adContainerView.addView(adView);
        loadBanner();
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width to density-independent pixels. For example, a screen 1080 pixels
     * wide at density 2.75 gives 392 dp after the int cast, and that width goes to the adaptive
     * size lookup for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation (landscape or portrait).
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Hides the banner container while an app-open ad covers the screen; onAppOpenAdsClosed makes
     * it visible again.
     */
    @Override
    public void onAppOpenAdsShowing() {
        if (adContainerView != null)
            adContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onAppOpenAdsClosed() {
        if (adContainerView != null)
            adContainerView.setVisibility(View.VISIBLE);
    }
}
