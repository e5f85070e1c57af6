/*
 * Shows a hub of four word-list cards and starts VocabActivity with the list type of the tapped
 * card. One shared listener maps the card id to a type string. It then either opens the activity
 * at once or, when MainActivity.IS_SHOW_AD is set, passes the same navigation as a close callback
 * to the shared InterstitialUtils instance.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;

public class VocabHubFragment extends Fragment {

    View root;
    View.OnClickListener listener;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_vocab_hub, container, false);

        initUI();
        return root;
    }

    public void initUI(){
        listener = new View.OnClickListener() {
            // Kept as a field of the single listener, so it survives between clicks: a view id
            // outside the switch would reuse the last type, or "" before any card was tapped.
            String type="";
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cv_ielts:
                        type = "ielts";
                        break;
                    case R.id.cv_toefl:
                        type = "toefl";
                        break;
                    case R.id.cv_toeic:
                        type = "toeic";
                        break;
                    case R.id.cv_3000words:
                        type = "3000";
                        break;
                }
                if (MainActivity.IS_SHOW_AD) {
                    // The intent is built only in the close callback, so the list opens after the
                    // interstitial is dismissed, and getContext() is read at that later time.
                    InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getContext(), VocabActivity.class);
                            intent.putExtra(VocabActivity.KEY_VOCAB_TYPE, type);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), VocabActivity.class);
                    intent.putExtra(VocabActivity.KEY_VOCAB_TYPE, type);
                    getContext().startActivity(intent);
                }
            }
        };

        root.findViewById(R.id.cv_3000words).setOnClickListener(listener);
        root.findViewById(R.id.cv_ielts).setOnClickListener(listener);
        root.findViewById(R.id.cv_toefl).setOnClickListener(listener);
        root.findViewById(R.id.cv_toeic).setOnClickListener(listener);

    }
}
