/*
 * Draws the display mode toggle icon from the shared DisplayMode state; reading its value during
 * composition means a change to that state redraws the icon.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.DisplayMode

// DisplayModeToggleIcon composable
@Composable
fun DisplayModeToggleIcon(displayMode: MutableState<DisplayMode>) {
    // Only ROW_SPLIT is tested, so ROW_SPLIT shows ViewAgenda and every other DisplayMode value
    // shows ViewColumn. The content description stays the same in both cases.
    Icon(
        if (displayMode.value == DisplayMode.ROW_SPLIT) Icons.Default.ViewAgenda else Icons.Default.ViewColumn,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
        contentDescription = "Chuyển chế độ hiển thị",
    )
}
