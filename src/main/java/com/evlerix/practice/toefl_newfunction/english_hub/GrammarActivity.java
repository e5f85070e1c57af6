/*
 * Shows the English grammar screen: it loads the layout, sets the title, then places a new
 * GrammarFragment into the frame container with a fade transition.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.grammar.GrammarFragment;

public class GrammarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        setTitle("English Grammar");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        GrammarFragment fragment = new GrammarFragment();
        // Using replace instead of add means any fragment already in the frame is removed. Since
        // this runs on every onCreate, including recreation, a fresh fragment takes the place of
        // any restored one. The tag allows a later lookup by name.
        transaction.replace(R.id.frame_grammar_activity,fragment,"grammarFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // This commits even if the activity state has already been saved, accepting that the
        // transaction may be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
