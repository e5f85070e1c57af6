package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * All three states belong to the caller. This code reads and writes them but never counts the
 * timer down.
 */
@Composable
internal fun RowScope.TopBarActions(
    timeLeftSecondsState: MutableIntState,
    currentFontSizeState: MutableFloatState,
    isDarkModeState: MutableState<Boolean>,
) {
    // Timer Display
    Row(
        Modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Timer,
            contentDescription = "Timer",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(4.dp))
        // Reads intValue during composition, so the text recomposes each time the caller changes
        // the remaining seconds.
        Text(
            text = formatTimeForTimer(timeLeftSecondsState.intValue),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
    }
    // Font Size Controls
    IconButton(
        onClick = {
            if (currentFontSizeState.floatValue > 12f) {
                // Only steps down while the size is above 12. From 14 one tap gives 12 and further
                // taps do nothing. From 13 a tap gives 11.
                currentFontSizeState.floatValue -= 2f  // Decrease font size
            }
        }
    ) {
        Text(
            text = "A-",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
    // No upper bound: each tap adds 2, so repeated taps keep growing the size.
    IconButton(onClick = {
        currentFontSizeState.floatValue += 2f  // Increase font size
    }) {
        Text(
            text = "A+",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
    // Theme Toggle
    IconButton(onClick = {
        isDarkModeState.value = !isDarkModeState.value
    }) {
        // The icon reads the same state the click flips, so it updates as soon as the mode
        // changes.
        ThemeToggleIcon(isDarkModeState)
    }
}
