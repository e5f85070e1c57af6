/*
 * Saves the chosen language code to the private app_prefs SharedPreferences file and reads it back
 * later under one fixed key.
 */
package com.evlerix.practice.test.preparation.Language

import android.content.Context

object LanguageManager {

    private const val PREFS_NAME = "app_prefs"
    private const val KEY_LANGUAGE = "selected_language"

    fun saveLanguage(context: Context, langCode: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putString(KEY_LANGUAGE, langCode).apply()
    }

    /**
     * Returns null until saveLanguage has stored a code.
     */
    fun getSavedLanguage(context: Context): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_LANGUAGE, null)
    }
}
