/*
 * Assembles the practice screen's centered top app bar, with the lesson title in the middle and
 * the RowScope TopBarActions overload on the right. The timer, font-size and dark-mode states pass
 * through unchanged, so the actions modify state shared with the rest of the screen.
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

import com.evlerix.practice.test.preparation.api.itemListening

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(
    lessonData: itemListening,
    timeLeftSecondsState: MutableIntState,
    currentFontSizeState: MutableFloatState,
    isDarkModeState: MutableState<Boolean>,
) {
    // The actions slot supplies a RowScope, which is what allows the extension overload of
    // TopBarActions to be called here. The surface container color pairs with the onSurface text
    // color in TopBarTitle.
    CenterAlignedTopAppBar(
        title = {
            TopBarTitle(lessonData)
        },
        actions = {
            TopBarActions(timeLeftSecondsState, currentFontSizeState, isDarkModeState)
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    )
}
