/*
 * Draws a centred top app bar with the lesson title and four actions: a countdown readout, buttons
 * to shrink and grow the font, and a dark mode toggle. The caller owns the three state holders
 * passed in. The buttons write to those holders, so every other reader of the same holders sees
 * the new font size or theme. The timer holder is only read here, never changed.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemWriting

/**
 * Thanh App Bar cho màn hình chi tiết bài học.
 * Chỉ chứa tiêu đề bài học và các nút/chỉ số tùy chỉnh (Timer, Font Size, Dark Mode).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonTopAppBar(
    lessonData: itemWriting,
    timeLeftSeconds: androidx.compose.runtime.MutableIntState,
    currentFontSize: androidx.compose.runtime.MutableFloatState,
    isDarkMode: androidx.compose.runtime.MutableState<Boolean>
) {
    // The title is kept to one line and cut with an ellipsis, so a long lesson title cannot push
    // the actions off the bar.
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
            // 1. Đồng hồ đếm giờ
            Row(
                modifier = Modifier.padding(end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the time share the primary colour, so the timer stands apart from
                // the grey toggle icons.
                Icon(
                    imageVector = Icons.Filled.Timer,
                    contentDescription = "Timer",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Reading intValue during composition subscribes this text to the caller's timer
                // state, so it redraws each time the caller updates the seconds.
                // formatTimeForTimer turns those seconds into the displayed text.
                Text(
                    text = formatTimeForTimer(timeLeftSeconds.intValue),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            // 2. Nút Giảm kích thước chữ
            IconButton(onClick = {
                if (currentFontSize.floatValue > 12f) {
                    // The check runs before subtracting, so the size falls in steps of 2 only
                    // while it is above 12: from 16, taps give 14 and then 12, and later taps do
                    // nothing.
                    currentFontSize.floatValue -= 2f
                }
            }) {
                FontSizeDecreaseIcon()
            }

            // 3. Nút Tăng kích thước chữ
            IconButton(onClick = { currentFontSize.floatValue += 2f }) {
                // The onClick above adds 2 on every tap with no upper check, unlike the decrease
                // button.
                FontSizeIncreaseIcon()
            }

            // 4. Nút Dark Mode
            IconButton(onClick = { isDarkMode.value = !isDarkMode.value }) {
                // The icon and its label show the mode a tap switches to. While dark mode is on,
                // it shows the light mode icon with the label for light mode, and the reverse when
                // it is off.
                Icon(
                    imageVector = if (isDarkMode.value) Icons.Filled.LightMode else Icons.Filled.DarkMode,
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
