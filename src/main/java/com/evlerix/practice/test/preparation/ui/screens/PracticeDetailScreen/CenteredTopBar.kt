/*
 * Builds a centered Material 3 top app bar whose title slot shows the lesson title and whose
 * actions slot gets the timer, font size, dark mode and display mode state holders. The holders
 * themselves are passed, not their current values.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.DisplayMode

// CenteredTopBar composable
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenteredTopBar(
    lessonData: LessonDataReading,
    timeLeft: MutableIntState,
    fontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>,
    displayMode: MutableState<DisplayMode>
) {
    // The container uses the theme's surface color, so the bar follows the active color scheme;
    // other bar colors keep the library defaults.
    val topAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = MaterialTheme.colorScheme.surface,
    )
    // The title slot receives only the lesson data, while TopBarActions receives all four state
    // holders unchanged.
    CenterAlignedTopAppBar(
        title = { LessonTitleText(lessonData) },
        actions = { TopBarActions(timeLeft, fontSize, isDarkMode, displayMode) },
        colors = topAppBarColors
    )
}
