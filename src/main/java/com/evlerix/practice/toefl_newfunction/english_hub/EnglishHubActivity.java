/*
 * Hosts the English Hub screen. It sets up the toolbar and wires a floating button that opens the
 * PRO version purchase screen. On first creation it places an EnglishHubContainerFragment into the
 * activity frame with a fade transition. The container fragment loads the topic list, so this
 * activity holds no list state itself.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.inapp_purchase.PROVersionActivity;

public class EnglishHubActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_hub);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar hands the toolbar over as the action bar.
        toolbar.setTitle("English Hub");
        setSupportActionBar(toolbar);

        FloatingActionButton floatingActionButton
                = findViewById(R.id.fab_english_hub);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBaseContext() is used as the Intent context, while the launch goes through
                // this activity's own startActivity.
                Intent intent = new Intent(getBaseContext(), PROVersionActivity.class);
                startActivity(intent);
            }
        });

        // onCreate runs again when the activity is recreated; the fragment restored in the frame
        // is then kept. commitAllowingStateLoss still commits after state is saved, but the change
        // can then be lost on restore.
        if (savedInstanceState != null) return;
        EnglishHubContainerFragment englishHubContainerFragment
                = new EnglishHubContainerFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_english_hub_activity,
                        englishHubContainerFragment,"englishHubContainerFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();

    }
}
