/*
 * Hub screen whose cards each open a practice section. A click stores the card's view id in
 * clickedViewId and goes through showAdmob. If ads are enabled, the shared interstitial is shown
 * and the click is handled once it closes; otherwise it is handled at once. processClick maps the
 * stored id to an activity and its extras. The class also holds process-wide static per-module
 * free-content limits, read by id through getFreeContentLimitPRO and set from a string id through
 * setFreeContentLimitPRO.
 */
package com.evlerix.practice.toefl_newfunction.ielts_test.ielts_hub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evlerix.practice.LookUpActivity;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.english_hub.vocab.VocabActivity;
import com.evlerix.practice.toefl_newfunction.ielts_test.reading.ReadingTestActivity;
import com.evlerix.practice.toefl_newfunction.ielts_test.speaking.SpeakingItemActivity;
import com.evlerix.practice.toefl_newfunction.ielts_test.speaking.SpeakingRVActivity;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;

public class IeltsTestFragment extends Fragment {
    LinearLayout cv_reading, cv_listening, cv_speaking, cv_writing_t2, cv_writing_t1, cv_news_rss, cv_tips, cv_ielts_vocab;
    /**
     * Module ids are the keys for the limit getter and setter below; ids 1 and 4 have no entry
     * here.
     */
    public static final int API_MODULE_ID_READING = 2;
    public static final int API_MODULE_ID_SPEAKING = 3;
    public static final int API_MODULE_ID_WRITING_T1 = 5;
    public static final int API_MODULE_ID_TIPS = 6;
    public static final int API_MODULE_ID_LISTENING = 7;
    public static final int API_MODULE_ID_WRITING_T2 = 8;

    public static int LOADING_LIMIT = 5;
    /**
     * Mutable statics, shared by every caller in the process; each starts at 10 until
     * setFreeContentLimitPRO overwrites it.
     */
    public static int TOTAL_FREE_CONTENT_READING = 10;
    public static int TOTAL_FREE_CONTENT_SPEAKING = 10;
    public static int TOTAL_FREE_CONTENT_WRITING_T1 = 10;
    public static int TOTAL_FREE_CONTENT_TIPS = 10;
    public static int TOTAL_FREE_CONTENT_LISTENING = 10;
    public static int TOTAL_FREE_CONTENT_WRITING_T2 = 10;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_ielts_test, container, false);

        // One listener serves every card; it only records which card was clicked, and the
        // navigation happens after the ad step.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedViewId = v.getId();
                showAdmob();
            }
        };

        cv_reading = rootView.findViewById(R.id.cv_reading);
        cv_reading.setOnClickListener(onClickListener);
        cv_listening = rootView.findViewById(R.id.cv_listening);
        cv_listening.setOnClickListener(onClickListener);
        cv_speaking = rootView.findViewById(R.id.cv_speaking);
        cv_speaking.setOnClickListener(onClickListener);
        cv_writing_t2 = rootView.findViewById(R.id.cv_writing_t2);
        cv_writing_t2.setOnClickListener(onClickListener);
        cv_writing_t1 = rootView.findViewById(R.id.cv_writing_t1);
        cv_writing_t1.setOnClickListener(onClickListener);
        cv_ielts_vocab = rootView.findViewById(R.id.cv_ielts_vocab);
        cv_ielts_vocab.setOnClickListener(onClickListener);
        cv_news_rss = rootView.findViewById(R.id.cv_news_rss);
        cv_news_rss.setOnClickListener(onClickListener);
        cv_tips = rootView.findViewById(R.id.cv_tips);
        cv_tips.setOnClickListener(onClickListener);

        processProject(rootView);

        return rootView;
    }

    /**
     * Overrides two card labels at runtime; any exception, such as a null view from a missing id,
     * is swallowed, so the layout's own text stays.
     */
    private void processProject(View rootView) {
        try {
            TextView tv_tips = rootView.findViewById(R.id.tv_tips);
            tv_tips.setText("TOEFL Best Practice");

            TextView tv_vocab = rootView.findViewById(R.id.tv_vocab);
            tv_vocab.setText("Vocabulary for TOEFL");
        } catch (Exception e)
        {

        }
    }

    View.OnClickListener onClickListener;
    /**
     * Last clicked card id; the ad-close callbacks read it when the ad closes, not when the click
     * happened.
     */
    int clickedViewId;

    public IeltsTestFragment() {

    }

    /**
     * Returns the current limit for a module, for example 10 for id 2 before any update. Unknown
     * ids such as 4 also give 10.
     */
    public static int getFreeContentLimitPRO(int apiModuleId){
        switch (apiModuleId)
        {
            case API_MODULE_ID_READING:
                return TOTAL_FREE_CONTENT_READING;

            case API_MODULE_ID_SPEAKING:
                return TOTAL_FREE_CONTENT_SPEAKING;

            case API_MODULE_ID_WRITING_T1:
                return TOTAL_FREE_CONTENT_WRITING_T1;

            case API_MODULE_ID_LISTENING:
                return TOTAL_FREE_CONTENT_LISTENING;

            case API_MODULE_ID_WRITING_T2:
                return TOTAL_FREE_CONTENT_WRITING_T2;

            case API_MODULE_ID_TIPS:
                return TOTAL_FREE_CONTENT_TIPS;

            default:
                return 10;
        }
    }

    /**
     * Parses lastContentId and stores it for the module. For example, (2, "25") makes the reading
     * limit 25. A non-numeric string throws inside the try and leaves every limit unchanged, and
     * an unknown module id changes nothing.
     */
    public static void setFreeContentLimitPRO(int apiModuleId, String lastContentId){
        try {
            int id = Integer.parseInt(lastContentId);
            switch (apiModuleId)
            {
                case API_MODULE_ID_READING:
                    TOTAL_FREE_CONTENT_READING = id;break;

                case API_MODULE_ID_SPEAKING:
                    TOTAL_FREE_CONTENT_SPEAKING = id;break;

                case API_MODULE_ID_WRITING_T1:
                    TOTAL_FREE_CONTENT_WRITING_T1 = id;break;

                case API_MODULE_ID_LISTENING:
                    TOTAL_FREE_CONTENT_LISTENING = id;break;

                case API_MODULE_ID_WRITING_T2:
                    TOTAL_FREE_CONTENT_WRITING_T2 = id;break;

                case API_MODULE_ID_TIPS:
                    TOTAL_FREE_CONTENT_TIPS = id;break;

                default:
                    break;
            }
        }catch (Exception e){}
    }


    private InterstitialAd mInterstitialAd;
    /**
     * Creates an interstitial bound to this fragment's context and starts loading it. Its close
     * listener handles the pending click and then loads a fresh ad, so another ad is ready for the
     * next tap.
     */
    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial01));
        // Create an ad request.
         mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                processClick(clickedViewId);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    private void showAdmob(){
        // With ads enabled, navigation waits for the shared interstitial's close callback; with
        // ads off, the click is handled immediately.
        if (MainActivity.IS_SHOW_AD)
        {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(clickedViewId);
                }
            });
        }
        else{
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            processClick(clickedViewId);
        }
    }

    /**
     * Reading and listening share one activity and differ only in the test type extra. Speaking,
     * both writing tasks and tips share another and differ by skill type. Ids without a case do
     * nothing.
     */
    private void processClick(int viewId){
        Intent intent;
        switch (viewId){
            case R.id.cv_reading:
                intent = new Intent(getContext(), ReadingTestActivity.class);
                intent.putExtra(ReadingTestActivity.KEY_TEST_TYPE, ReadingTestActivity.READING);
                startActivity(intent);
                break;
            case R.id.cv_listening:
                intent = new Intent(getContext(), ReadingTestActivity.class);
                intent.putExtra(ReadingTestActivity.KEY_TEST_TYPE, ReadingTestActivity.LISTENING);
                startActivity(intent);
                break;
            case R.id.cv_speaking:
                intent = new Intent(getContext(), SpeakingRVActivity.class);
                intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_SPEAKING);
                startActivity(intent);
                break;
            case R.id.cv_writing_t1:
                intent = new Intent(getContext(), SpeakingRVActivity.class);
                intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_WRITING_T1);
                startActivity(intent);
                break;
            case R.id.cv_writing_t2:
                intent = new Intent(getContext(), SpeakingRVActivity.class);
                intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_WRITING_T2);
                startActivity(intent);
                break;

            case R.id.cv_news_rss:
                startActivity(new Intent(getActivity(), LookUpActivity.class));
                break;

            case R.id.cv_tips:
                intent = new Intent(getContext(), SpeakingRVActivity.class);
                intent.putExtra(SpeakingItemActivity.KEY_SKILL_TYPE, SpeakingRVActivity.KEY_SKILL_TIPS);
                startActivity(intent);
                break;

            case R.id.cv_ielts_vocab:
                intent = new Intent(getContext(), VocabActivity.class);
                // The vocabulary screen is opened with the fixed type key "toefl".
                intent.putExtra(VocabActivity.KEY_VOCAB_TYPE, "toefl");
                startActivity(intent);
                break;

            default: break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
