/*
 * Builds a centered top app bar that shows the lesson title, with font size and theme controls as
 * actions, on the theme's surface color. The font and dark mode state passes through unchanged to
 * those actions, which change it for the caller.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.api.itemListening

/**
 * Top bar for the lesson detail screen.
 *
 * @param lessonData The data model containing the lesson content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonTopBar(
    lessonData: itemListening,
    fontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = MaterialTheme.colorScheme.surface,
    )
    // LessonTitle keeps the title to one line, cut off with an ellipsis.
    CenterAlignedTopAppBar(
        title = { LessonTitle(lessonData) },
        actions = { FontAndThemeActions(fontSize, isDarkMode) },
        colors = colors
    )
}
