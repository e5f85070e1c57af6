/*
 * Draws a centered top app bar for a writing lesson that shows the lesson title and three actions:
 * shrink text, enlarge text and toggle dark mode. The font size and theme flag are mutable Compose
 * state owned by the caller, so changes made here recompose every other composable that reads
 * them.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemWriting

/**
 * The opt-in is required because CenterAlignedTopAppBar is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ieltsWritingTopBar(
    lessonData: itemWriting,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {

    // The title is cut to one line with an ellipsis, so long lesson titles never push the action
    // buttons out of the bar.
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
            IconButton(onClick = { if (currentFontSize.floatValue > 12f) currentFontSize.floatValue -= 2f }) {
                // Shrinking subtracts 2 only while the size is above 12, so 16 becomes 14 and then
                // 12, and further taps do nothing.
                Text("A-", fontSize = 18.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }

            IconButton(onClick = { currentFontSize.floatValue += 2f }) {
                // Enlarging has no upper bound, and each tap adds 2.
                Text("A+", fontSize = 18.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }

            IconButton(
                onClick = {
                    isDarkMode.value = !isDarkMode.value
                }
            ) {
                // The icon and its description show the mode a tap switches to: a sun while dark
                // mode is on and a moon while it is off.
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
}// ieltsWritingTopBar
