/*
 * Draws the top app bar of a practice detail screen: the lesson title, a countdown readout, two
 * font size buttons and a theme toggle. The caller passes in mutable state holders rather than
 * plain values. The buttons write straight into state the caller owns, and because the bar reads
 * those holders, it recomposes whenever the caller's timer or settings change. The bar never
 * advances the timer; it only shows timeLeftSeconds.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemSpeaking

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IeltsTopBar(
    lessonData: itemSpeaking,
    timeLeftSeconds: MutableIntState,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    // The title is cut to one line with an ellipsis so that a long lesson title cannot push the
    // action icons off the bar.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = lessonData.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        actions = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(end = 8.dp)
            ) {
                // The timer icon and the remaining time share one Row so they stay vertically
                // centred together, with a 4dp spacer between them.
                Icon(
                    imageVector = Icons.Default.Timer,
                    contentDescription = "Timer",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))

                // Reading intValue here ties this text to the caller's counter, so each change to
                // timeLeftSeconds redraws it through formatTimeForTimer.
                Text(
                    text = formatTimeForTimer(timeLeftSeconds.intValue),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            IconButton(
                onClick = {
                    // Shrink only while the size is above 12
                    if (currentFontSize.floatValue > 12f) {
                        // With 2f steps, an even start stops exactly at 12: 14 becomes 12, and
                        // then the guard blocks further presses. An odd start such as 13 still
                        // passes the check and ends at 11.
                        currentFontSize.floatValue -= 2f
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Remove,
                    contentDescription = null
                )
            }
            IconButton(
                onClick = { currentFontSize.floatValue += 2f }
            ) {
                // This button has no ceiling: every press adds 2f to the shared size, unlike the
                // guarded decrease.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null
                )
            }
            IconButton(
                onClick = { isDarkMode.value = !isDarkMode.value }
            ) {
                // The icon and its description show the mode a tap switches to, and the tap flips
                // the shared isDarkMode flag that the caller reads.
                Icon(
                    imageVector = if (isDarkMode.value) Icons.Default.LightMode else Icons.Default.DarkMode,
                    contentDescription = if (isDarkMode.value) "Chế độ sáng" else "Chế độ tối",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    )
}
