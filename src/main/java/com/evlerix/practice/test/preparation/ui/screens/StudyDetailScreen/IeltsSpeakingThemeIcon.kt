/*
 * Picks the theme-toggle icon and its accessibility label from isDarkMode. Because it reads that
 * state, the icon recomposes each time the flag flips.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Icon of the theme toggle; shows the mode a click switches to. */
@Composable
internal fun IeltsSpeakingThemeIcon(isDarkMode: MutableState<Boolean>) {
    // This only reads isDarkMode; the IconButton in IeltsSpeakingTopBarActions changes it.
    Icon(
        imageVector = if (isDarkMode.value) Icons.Default.LightMode else Icons.Default.DarkMode,
        contentDescription = if (isDarkMode.value) "Chế độ sáng" else "Chế độ tối",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
