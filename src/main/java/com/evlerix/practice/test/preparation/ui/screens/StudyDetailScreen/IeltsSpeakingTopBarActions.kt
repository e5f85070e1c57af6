/*
 * Adds three icon buttons to the top bar's action row, and each one changes state the caller
 * passed in. Two of them step currentFontSize by 2, and one flips isDarkMode.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Font size buttons (never below 12) and the theme toggle. */
@Composable
internal fun RowScope.IeltsSpeakingTopBarActions(
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    // The check runs before the decrement. For example, a click at 14 gives 12, and at 12 the
    // check fails so the value stays 12.
    IconButton(onClick = {
        if (currentFontSize.floatValue > 12f) currentFontSize.floatValue -= 2f
    }) { Icon(Icons.Default.ZoomOut, "Thu nhỏ",
        tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    // There is no upper limit; each click adds 2.
    IconButton(onClick = { currentFontSize.floatValue += 2f }) { Icon(Icons.Default.ZoomIn, "Phóng to",
        tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    // Negating the current value switches between light and dark on each click.
    IconButton(onClick = { isDarkMode.value = !isDarkMode.value }) {
        IeltsSpeakingThemeIcon(isDarkMode)
    }
}
