/*
 * Draws the dark mode toggle icon from a shared Boolean state; it only reads the flag and has no
 * click handling of its own.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// DarkModeToggleIcon composable
@Composable
fun DarkModeToggleIcon(isDarkMode: MutableState<Boolean>) {
    // The icon shows the mode a tap would switch to: the light icon while dark mode is on, the
    // dark icon while it is off. The content description flips with the same flag.
    Icon(
        if (isDarkMode.value) Icons.Default.LightMode else Icons.Default.DarkMode,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
        contentDescription = if (isDarkMode.value) "Chế độ sáng" else "Chế độ tối",
    )
}
