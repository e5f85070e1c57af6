/*
 * Shows a screen that hosts AllWebsitesFragment under a toolbar, with two controls that both open
 * MainActivity. onCreate sets the layout and title, then sets MainActivity's static dictionary
 * mode; because that field is static, the value carries over to the MainActivity opened from here.
 * initUI then attaches the fragment and wires the buttons.
 */
package com.evlerix.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlerix.practice.toefl_myfragment.AllWebsitesFragment;

public class TouchNewsActivity extends BaseActivity {
    private static final String TAG = TouchNewsActivity.class.getSimpleName();

    private boolean isExtractingData = false;
    AllWebsitesFragment allWebsiteFragment;

    private Button btn_open_dictionary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_news);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.title_touch_news));

        // Init dictionary mode is English - Span
        MainActivity.DICT_MODE = "Eng_Span";

        initUI();
    }

    private void initUI(){
        allWebsiteFragment = new AllWebsitesFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in frame_all_website, so a recreated activity gets
        // a fresh AllWebsitesFragment; the tag lets it be found with findFragmentByTag.
        ft.replace(R.id.frame_all_website, allWebsiteFragment, "visible_fragment");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

        btn_open_dictionary = findViewById(R.id.btn_open_dictionary);
        btn_open_dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished, so pressing back in MainActivity returns here.
                Intent intent = new Intent(TouchNewsActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same action as the dictionary button.
                Intent intent = new Intent(TouchNewsActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
