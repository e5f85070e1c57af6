/*
 * Draws the theme toggle's icon as the mode a tap would switch to, so dark mode shows the
 * light-mode icon and vice versa, with a Vietnamese content description to match and a muted
 * surface-variant tint.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ThemeToggleIcon(isDarkMode: Boolean) {
    Icon(
        imageVector = if (isDarkMode) Icons.Default.LightMode else Icons.Default.DarkMode,
        contentDescription = if (isDarkMode) "Chế độ sáng" else "Chế độ tối",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
