/*
 * Hosts the whole Compose UI. onCreate applies the app theme and places the navigation container
 * inside it. It hands that container the activity-scoped StoreModel and the activity itself, so
 * every screen shares one model.
 */
package com.evlerix.practice.test.preparation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.evlerix.practice.test.preparation.navigation.AppNavigator.AppContainerNavigation
import com.evlerix.practice.test.preparation.ui.theme.ToeflKotlinTheme
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The app's only activity. AppCompat-based, so AppCompatDelegate.setApplicationLocales recreates
 * it when the language changes; the StoreModel outlives that recreation. The app-open ad needs
 * nothing here: AppOpenAdManager shows it from its own lifecycle callbacks when this activity
 * resumes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Created through by viewModels(), so the instance is tied to this activity's ViewModel store
     * and the same object reaches every screen.
     */
    private val storeModel: StoreModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compose root; the theme wraps the navigation tree, so every screen below is styled by
        // it.
        setContent {
            ToeflKotlinTheme {
                // Passes the activity along with the model, so the navigation code receives both
                // from one place.
                AppContainerNavigation(storeModel, this)
            }
        }
    }
}
