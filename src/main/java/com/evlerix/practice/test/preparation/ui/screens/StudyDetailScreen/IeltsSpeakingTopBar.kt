/*
 * Builds the screen's centered top app bar. The title slot shows IeltsSpeakingTitle for
 * lessonData. The actions slot hands currentFontSize and isDarkMode to IeltsSpeakingTopBarActions,
 * which changes them in place so the screen that owns them sees each change.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.api.itemSpeaking

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IeltsSpeakingTopBar(
    lessonData: itemSpeaking,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        title = { IeltsSpeakingTitle(lessonData) },
        actions = { IeltsSpeakingTopBarActions(currentFontSize, isDarkMode) }
    )
}
