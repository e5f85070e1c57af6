/*
 * Shows a splash screen that loads remote configuration and sets up ad helpers, then opens
 * MainActivity once the app-open ad flow reports back. onCreate starts a Firebase Remote Config
 * fetch, reads whether ads should be shown, and shows a progress dialog that the user cannot
 * dismiss. The ad callbacks overridden from BaseActivity decide the next step: a loaded ad is
 * shown only when ads are enabled, and every other path opens MainActivity.
 */
package com.evlerix.practice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;
import com.evlerix.practice.toefl_utility.AdmobUtils.NativeAdsUtils;
import com.evlerix.practice.toefl_utility.AppConfig;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;

public class SplashScreenActivity extends BaseActivity {
    public static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Static so other classes can reach it; it is only assigned in initRemoteConfig, so it stays
     * null until a SplashScreenActivity has been created.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;


    private boolean mIsShowAd = true;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRemoteConfig();

        // Read once here, so a purchase made while the splash is open is not seen until the
        // activity is created again.
        mIsShowAd = InAppPurchasePref.isShowAd(this);
        InterstitialUtils.getSharedInstance().init(getApplicationContext());
        NativeAdsUtils.getSharedInstance().init(getApplicationContext());
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity; the null check
        // covers the case where the ProgressDialog constructor threw before the field was set.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With 7200 seconds, fetchAndActivate reuses values cached within the last two hours
        // instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(7200)
                .build();
        FirebaseRemoteConfigSettings remoteConfigSettings =
                new FirebaseRemoteConfigSettings
                        .Builder()
                        .setDeveloperModeEnabled(false)
                        .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults are set before the fetch so that reads return the remote_config_defaults values
        // until fetched values are activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchVersionCode();

        // The instance is passed on while the fetch is still running, so early reads through
        // AppConfig may see default or previously activated values.
        AppConfig.setFirebaseRemoteConfig(mFirebaseRemoteConfig);

    }

    public void fetchVersionCode() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // If the fetch fails, the values already in effect stay; getResult is true
                        // only when this call activated newly fetched values.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);
                        }

                        Long versionCode = mFirebaseRemoteConfig.getLong(AppConfig.getKeyVersionCode());
                    }
                });
    }

    private void showProgressDialog() {
        try {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading data (Turn on the internet for faster)");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAppOpenAdLoaded() {
        // With ads enabled, navigation waits for onAppOpenAdsClosed; otherwise MainActivity opens
        // at once, and finish removes the splash from the back stack.
        if (mIsShowAd) {
            MyApplication.getAppOpenManager().showAdIfAvailable();
        } else {
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAppOpenAdFailedToLoad() {
        // A failed load takes the same delayed path as a closed ad, so the user still reaches
        // MainActivity.
        onAppOpenAdsClosed();
    }

    @Override
    public void onAppOpenAdsClosed() {
        // Waits 200 milliseconds before opening MainActivity, and finish keeps back navigation
        // from returning to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {

                }

            }
        }, 200);


    }

    @Override
    public void onAppOpenAdsShowing() {
    }
}
