/*
 * Gives a top bar three icon buttons that write straight into caller-owned state: two step the
 * font size by 2 and one flips the dark mode flag, so anything reading that state recomposes on
 * each click.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextDecrease
import androidx.compose.material.icons.filled.TextIncrease
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Actions for adjusting font size and toggling dark mode.
 */
@Composable
fun RowScope.FontAndThemeActions(
    fontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    // Only shrinks while above 12, so 14 becomes 12 and stops there, but 13 becomes 11.
    IconButton(onClick = {
        if (fontSize.floatValue > 12f) fontSize.floatValue -= 2f
    }) {
        Icon(Icons.Default.TextDecrease, contentDescription = "Decrease font size")
    }
    // No upper limit is checked.
    IconButton(onClick = {
        fontSize.floatValue += 2f
    }) {
        Icon(Icons.Default.TextIncrease, contentDescription = "Increase font size")
    }
    IconButton(onClick = {
        isDarkMode.value = !isDarkMode.value
    }) {
        DarkModeIcon(isDarkMode = isDarkMode.value)
    }
}
