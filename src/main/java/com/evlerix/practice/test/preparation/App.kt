/*
 * Application entry point: Hilt fills the injected appOpenAdManager field, then onCreate
 * initializes FirebaseAnalyticsManager and applies any saved language. The saved tag is passed to
 * AppCompatDelegate as the app-wide locale list.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.ui.components.AdComponent.AppOpenAdManager
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    /**
     * Reading this lateinit field before Hilt assigns it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appOpenAdManager: AppOpenAdManager

    override fun onCreate() {
        // Runs first, so Hilt setup completes before analytics and locale code run.
        super.onCreate()
        FirebaseAnalyticsManager.initialize(this)
        applySavedLanguage() // Apply saved language setting
    }

    /**
     * Apply saved language to AppCompatDelegate
     */
    private fun applySavedLanguage() {
        val savedLanguage = LanguageManager.getSavedLanguage(this)
        Log.d("APP_DEBUG", "Saved language: $savedLanguage")
        // A null result leaves the system default locales in place.
        if (savedLanguage != null) {
            // The tag is read as a comma-separated BCP 47 list, such as "fr" or "en-US,fr".
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(savedLanguage)
            Log.d("APP_DEBUG", "appLocale language: $appLocale")
            AppCompatDelegate.setApplicationLocales(appLocale)
            // The string is only read to log whether resources resolve in the new locale.
            val testString = this.resources.getString(R.string.greeting)
            Log.d("APP_DEBUG", "Test String (greeting): $testString")
        }
    }
}
