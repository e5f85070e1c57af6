/*
 * Shows two tappable cards, one that opens grammar lessons and one that opens grammar tests. Every
 * tap goes through showAdmob. When MainActivity.IS_SHOW_AD is set, showAdmob shows an interstitial
 * first and navigates only after the ad is closed; otherwise it navigates at once. processClick
 * maps the tapped view id to the activity it starts.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_hub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic.TopicsActivity;
import com.evlerix.practice.toefl_newfunction.english_hub.GrammarActivity;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;

public class GrammarHubFragment extends Fragment {
    View root;
    LinearLayout cv_learn_grammar;
    LinearLayout cv_grammar_test;
    View.OnClickListener onClickListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root must be inflated before initUI runs, because initUI looks up both cards inside it.
        root = inflater.inflate(R.layout.fragment_grammar_hub, container, false);
        initUI();
        return root;
    }

    public void initUI() {
        // Both cards share one listener, and processClick later tells them apart by the view id.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdmob(v.getId());
            }
        };

        cv_learn_grammar = root.findViewById(R.id.cv_learn_grammar);
        cv_learn_grammar.setOnClickListener(onClickListener);
        cv_grammar_test = root.findViewById(R.id.cv_grammar_test);
        cv_grammar_test.setOnClickListener(onClickListener);
    }

    /**
     * clickedView is a view id, not a View. The ad-close callback captures it so that navigation
     * happens only after the ad is dismissed.
     */
    private void showAdmob(int clickedView) {
        if (MainActivity.IS_SHOW_AD) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(clickedView);
                }
            });
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            processClick(clickedView);
        }
    }

    /**
     * An id that matches neither card starts no activity.
     */
    private void processClick(int id) {
        switch (id) {
            case R.id.cv_learn_grammar:
                startActivity(new Intent(getActivity(), GrammarActivity.class));
                break;
            case R.id.cv_grammar_test:
                startActivity(new Intent(getContext(), TopicsActivity.class));
            default:
                break;
        }
    }
}
