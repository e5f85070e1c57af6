/*
 * Keeps the selected language in local Compose state, seeded from LanguageManager's saved code and
 * falling back to "en" when none is saved. Each row of the shared languages list is drawn by
 * LanguageItem and compared to that selection. Tapping a row updates the selection, saves the code
 * and then calls setAppLocale. storeModel is used only to route leaving through showAdsApp.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.lightGray
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.textDark
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * The language setting opened from Profile. The saved language is marked; choosing another one
 * saves it and applies it, and AppCompat then recreates the activity in that language.
 */
@Composable
fun LanguageManagerScreen(storeModel: StoreModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    // as? gives null when the context is not an Activity; back then skips showAdsApp and calls
    // onBackClick at once.
    val activity = context as? Activity
    val savedCode = remember { LanguageManager.getSavedLanguage(context) ?: "en" }
    // If no entry has the saved code, firstOrNull yields null and no row shows as selected until
    // one is tapped.
    var selectedLanguage by remember { mutableStateOf(languages.firstOrNull { it.code == savedCode }) }

    // Leaving goes through showAdsApp like the app's other screens.
    val onBack: () -> Unit = {
        activity?.let { storeModel.showAdsApp(it) { onBackClick() } } ?: onBackClick()
    }
    // The system back gesture and the toolbar arrow share this one handler, so both leave the same
    // way.
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray)
            .padding(horizontal = 24.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = textDark)
            }
            Text(
                text = stringResource(R.string.choose_your_language),
                color = textDark,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // selected uses data class equality, so a row matches only when both name and code
            // equal the stored entry. Picking the already selected row saves and applies the same
            // code again, since nothing checks for a change. The code is saved before
            // setAppLocale, so a recreated screen that reads getSavedLanguage again marks the new
            // choice.
            items(languages) { language ->
                LanguageItem(
                    language = language,
                    selected = language == selectedLanguage,
                    onSelect = {
                        selectedLanguage = language
                        LanguageManager.saveLanguage(context, language.code)
                        setAppLocale(context, language.code)
                    }
                )
            }
        }
    }
}
