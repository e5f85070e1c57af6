/*
 * Draws the icon for the light/dark toggle from the shared dark-mode flag; it only reads the
 * state, and the enclosing IconButton in TopBarActions does the flipping.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ThemeToggleIcon(
    isDarkModeState: MutableState<Boolean>,
) {
    // The icon and its description show the mode a tap switches to: the light icon while dark mode
    // is on, the dark icon otherwise.
    Icon(
        imageVector = if (isDarkModeState.value) Icons.Default.LightMode else Icons.Default.DarkMode,
        contentDescription = if (isDarkModeState.value) "Chế độ sáng" else "Chế độ tối",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
