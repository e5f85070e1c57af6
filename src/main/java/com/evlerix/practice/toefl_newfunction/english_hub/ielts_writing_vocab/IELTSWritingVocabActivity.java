/*
 * Hosts the IELTS writing vocabulary screen: it sets the layout and title, then places a new
 * WritingVocabFragment into the frame container under the tag "writingVocabFragment" with a fade
 * transition.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.ielts_writing_vocab;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;

public class IELTSWritingVocabActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ieltswriting_vocab);
        setTitle("IELTS Writing Vocabulary");

        // onCreate, ta sẽ setup để Fragment sẽ được hiển thị khi user mở Activity
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.frame_writing_vocab_activity, new WritingVocabFragment(), "writingVocabFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Allowing state loss avoids an exception if the activity state was already saved, but the
        // transaction may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
