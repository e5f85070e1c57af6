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

import com.evlerix.practice.test.preparation.api.itemEssay

/**
 * A composable top app bar for the IELTS Essay screen.
 *
 * It displays the lesson title and provides controls for adjusting font size and toggling between
 * light and dark modes.
 *
 * @param lessonData The data for the current essay lesson.
 * @param currentFontSize The state variable for the current font size, allowing adjustments.
 * @param isDarkMode The state variable for the theme mode, allowing it to be toggled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IeltsEssayTopBar(
    lessonData: itemEssay,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>
) {
        // The container uses surface to match the onSurface title and the onSurfaceVariant icon
        // tint.
        val topAppBarColors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
        // The title stays on one line and is ellipsized so long lesson titles leave room for the
        // three action buttons. A- subtracts 2 only while the size is above 12 (16 → 14 → 12, then
        // no change), and A+ adds 2 on every tap with no cap. Both write the caller's state, so
        // the new size reaches every reader of currentFontSize.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = lessonData.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontWeight = FontWeight.Bold
                )
            },
            actions = {
                IconButton(
                    onClick = { if (currentFontSize.floatValue > 12f) currentFontSize.floatValue -= 2f }) { Text(
                    "A-",
                    fontWeight = FontWeight.Bold
                ) }
                IconButton(
                    onClick = { currentFontSize.floatValue += 2f }) { Text(
                    "A+",
                    fontWeight = FontWeight.Bold
                ) }
                IconButton(onClick = { isDarkMode.value = !isDarkMode.value }) {
                    // The icon and description show the mode a tap switches to, not the current
                    // one: in dark mode the LightMode icon is shown.
                    Icon(
                        imageVector = if (isDarkMode.value) Icons.Default.LightMode else Icons.Default.DarkMode,
                        contentDescription = if (isDarkMode.value) "Chế độ sáng" else "Chế độ tối",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            colors = topAppBarColors
        )
}
