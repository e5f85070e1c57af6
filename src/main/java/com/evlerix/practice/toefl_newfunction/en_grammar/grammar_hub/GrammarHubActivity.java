/*
 * Hosts the grammar hub screen. On creation it inflates the activity layout and places a new
 * GrammarHubFragment into the frame_grammar_hub container with a fade transition.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_hub;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;

public class GrammarHubActivity extends BaseActivity {
    GrammarHubFragment grammarHubFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grammar_hub);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        grammarHubFragment = new GrammarHubFragment();
        // replace removes whatever fragment the container already holds, so a recreated activity
        // ends up with one hub fragment instead of a stack of copies.
        fragmentTransaction.replace(R.id.frame_grammar_hub, grammarHubFragment, "grammarHubFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
