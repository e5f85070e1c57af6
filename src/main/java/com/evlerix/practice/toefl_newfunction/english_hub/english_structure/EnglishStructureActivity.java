package com.evlerix.practice.toefl_newfunction.english_hub.english_structure;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;

/**
 * Activity này sẽ hiển thị những câu trúc ngữ pháp Tiếng Anh phổ biến để sử dụng trong bài viết.
 */
public class EnglishStructureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_structure);
        setTitle("Sentence Structure");

        // onCreate, ta sẽ setup để Fragment sẽ được hiển thị khi user mở Activity
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace() swaps out whatever the frame already holds, so the container shows one
        // EnglishStructureFragment; the tag lets it be looked up with findFragmentByTag.
        transaction.replace(R.id.frame_english_structure_activity, new EnglishStructureFragment(), "englishStructureFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // This commit does not throw if the activity state was already saved, but the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

}
