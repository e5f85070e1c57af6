/*
 * Full-screen six-slide introduction built on the AppIntro library: onCreate registers the slides
 * in display order, then sets a page transition and immersive mode, and the library drives the
 * paging. Done and Skip each run the library handler and then finish the activity, while the back
 * key does nothing, so the user leaves through one of those two buttons.
 */
package com.evlerix.practice.toefl_utility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;
import com.evlerix.practice.R;

import org.jetbrains.annotations.Nullable;

public class MyCustomAppIntro extends AppIntro {

    /**
     * super runs first so the library's done handling completes before finish() closes the
     * activity and returns to the screen below it in the back stack.
     */
    @Override
    protected void onDonePressed(@Nullable Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    protected void onSkipPressed(@Nullable Fragment currentFragment) {
        // As with done, finish() closes this screen after the library handler.
        super.onSkipPressed(currentFragment);
        finish();
    }

    /**
     * The body is empty and super is not called, so the default back behaviour of closing the
     * activity never runs.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while the intro is shown
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides show in the order added, so title and description 6 come second, before 2 to 5;
        // all six share one logo and gradient, and only the string resources differ.
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_1),
                getResources().getString(R.string.app_intro_des_1), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_6),
                getResources().getString(R.string.app_intro_des_6), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_2),
                getResources().getString(R.string.app_intro_des_2), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_3),
                getResources().getString(R.string.app_intro_des_3), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_4),
                getResources().getString(R.string.app_intro_des_4), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_intro_title_5),
                getResources().getString(R.string.app_intro_des_5), R.mipmap.ddict_logo_512x512,
                R.drawable.background_gradient_1, -1, -1));

        // Use the built-in flow page transformer
        setTransformer(AppIntroPageTransformerType.Flow.INSTANCE);

        // Runs last, after the slides and transformer are set, to hide the system bars during the
        // intro.
        setImmersiveMode();
    }

}
