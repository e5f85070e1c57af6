/*
 * Draws the essay screen's top bar: the lesson title, a timer readout, font-size buttons and a
 * light/dark toggle. It keeps no state of its own. The caller owns the three mutable holders and
 * passes them in. The bar reads them during composition, so outside changes such as a new
 * timeLeftSeconds redraw it. Its buttons write back to the same holders, so the caller's content
 * picks up the new font size and theme.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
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

import com.evlerix.practice.test.preparation.api.itemEssay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EssayTopBar(
    lessonData: itemEssay,
    timeLeftSeconds: MutableIntState,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
    // The title is cut to one line with an ellipsis, so a long lesson title cannot crowd out the
    // action buttons on the right.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = lessonData.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        actions = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(end = 8.dp)
            ) {
                // The timer icon and its text share one Row so they stay vertically centred
                // together, with 8dp of space before the font buttons.
                Icon(
                    imageVector = Icons.Default.Timer,
                    contentDescription = "Timer",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))
                // Reading intValue here subscribes this Text to timeLeftSeconds, so each change
                // redraws it; turning the seconds into display text is left to formatTimeForTimer.
                Text(
                    text = formatTimeForTimer(timeLeftSeconds.intValue),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Font size controls
            IconButton(
                onClick = {
                    if (currentFontSize.floatValue > 12f) currentFontSize.floatValue -= 2f
                }
            ) {
                // The check runs before subtracting, so from 14 one tap gives 12 and further taps
                // do nothing; a start of 13 would still drop to 11.
                Text(
                    text = "A-",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 18.sp
                )
            }

            IconButton(
                onClick = {
                    currentFontSize.floatValue += 2f
                }
            ) {
                // There is no upper limit: each tap adds 2, so 16 becomes 18, then 20, and so on.
                Text(
                    text = "A+",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 18.sp
                )
            }

            // Theme toggle
            IconButton(
                onClick = {
                    isDarkMode.value = !isDarkMode.value
                }
            ) {
                // The icon shows the mode a tap would switch to, so the light-mode icon appears
                // while dark mode is on; the content description follows the same condition.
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
