package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Displays the dark mode icon based on the current mode.
 * @param isDarkMode Whether dark mode is enabled
 */
@Composable
fun DarkModeIcon(isDarkMode: Boolean) {
    // The icon and label show the mode a tap switches to: in dark mode the light-mode icon
    // appears.
    Icon(
        imageVector = if (isDarkMode) Icons.Default.LightMode else Icons.Default.DarkMode,
        contentDescription = if (isDarkMode) "Light mode" else "Dark mode",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
