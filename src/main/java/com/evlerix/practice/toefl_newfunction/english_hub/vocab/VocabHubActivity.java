/*
 * Hosts the vocabulary hub screen: it sets the toolbar as the action bar, titles it, and places a
 * VocabHubFragment in the frame_biling_hub container, where a word list is picked.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;

public class VocabHubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_hub);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.setTitle("Learn Vocabularies");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_biling_hub, new VocabHubFragment()).commit();

    }

}
