/*
 * Hosts the grammar test topic list. It inflates activity_topics and places a new TopicsFragment
 * in frame_topics with a fade transition.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.R;

public class TopicsActivity extends AppCompatActivity {
    TopicsFragment topicsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        topicsFragment = new TopicsFragment();
        fragmentTransaction.replace(R.id.frame_topics, topicsFragment, "topicsFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss commits even after the activity state has been saved. In that
        // case the transaction can be lost on restore instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
