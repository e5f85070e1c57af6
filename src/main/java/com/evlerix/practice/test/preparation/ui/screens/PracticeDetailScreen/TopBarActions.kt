/*
 * Builds the top bar's action controls: a countdown readout, font-size down and up buttons, and a
 * theme toggle. Each button writes straight into a MutableState that the caller owns, so every
 * composable reading the same state recomposes with the new value. The RowScope overload is the
 * one TopBarContent places in the app bar's actions slot. The public overload takes a DisplayMode
 * state as well, uses vector icons for font size, and adds a layout toggle.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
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

import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.DisplayMode

/**
 * The RowScope receiver limits this overload to callers already inside a Row, such as an app bar's
 * actions slot, so the controls line up horizontally with no wrapper of their own.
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
        // Reading intValue here subscribes this Text to the timer state, so each tick written by
        // the state's owner redraws only the readout.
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
                // The guard stops decreases once the size is no longer above 12: 16 goes to 14,
                // then to 12, and further taps do nothing. A size of 13 would still drop to 11.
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
    // Each tap adds 2 to the shared size, the same step the decrease button uses.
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
        // The toggle icon reads the same state this button flips, so the icon updates on the tap
        // that changes the theme.
        ThemeToggleIcon(isDarkModeState)
    }
}

// TopBarActions composable
@Composable
fun TopBarActions(
    timeLeft: MutableIntState,
    fontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>,
    displayMode: MutableState<DisplayMode>
) {
    // Only the timer is wrapped in this Row. The IconButtons below are emitted straight into
    // whatever layout calls this overload.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(end = 8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.Timer,
            contentDescription = "Timer",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = formatTimeForTimer(timeLeft.intValue),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,

            )
    }
    // The same lower-bound rule as the RowScope overload applies: the size shrinks by 2 only while
    // it is above 12.
    IconButton(onClick = {
        if (fontSize.floatValue > 12f) fontSize.floatValue -= 2f
    }) {
        Icon(
            Icons.Default.Remove,
            contentDescription = "Giảm cỡ chữ",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    IconButton(onClick = { fontSize.floatValue += 2f }) {
        Icon(
            Icons.Default.Add,
            contentDescription = "Tăng cỡ chữ",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    IconButton(onClick = { isDarkMode.value = !isDarkMode.value }) {
        DarkModeToggleIcon(isDarkMode)
    }
    // This flips between the two layouts. Any value other than ROW_SPLIT becomes ROW_SPLIT, and
    // ROW_SPLIT becomes COLUMN_STACK.
    IconButton(
        onClick = {
            displayMode.value =
                if (displayMode.value == DisplayMode.ROW_SPLIT) DisplayMode.COLUMN_STACK else DisplayMode.ROW_SPLIT
        }) {
        DisplayModeToggleIcon(displayMode)
    }
}
