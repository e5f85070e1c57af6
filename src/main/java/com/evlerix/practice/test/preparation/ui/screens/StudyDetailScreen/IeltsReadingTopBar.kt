/*
 * Builds the reading screen's top app bar, with the lesson title centered on one line and cut with
 * an ellipsis. Its four actions write to MutableState objects that the caller owns. Two text
 * buttons step the shared font size, one flips the dark-mode flag, and one swaps between the two
 * DisplayMode layouts. Each click lambda is remembered once, and the screen that reads those
 * states recomposes with the new size, theme or layout.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.ViewColumn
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
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IeltsReadingTopBar(
    lessonData: LessonDataReading,
    currentFontSize: MutableFloatState,
    isDarkMode: MutableState<Boolean>,
    displayMode: MutableState<DisplayMode>
) {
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
                IconButton(onClick = remember { { if (currentFontSize.floatValue > 12f) currentFontSize.floatValue -= 2f } }) {
                    // The minus action above lowers the size by 2 only while it is above 12. From
                    // 16, two taps give 14 and then 12, and further taps do nothing. An odd size
                    // such as 13 can still drop to 11.
                    Text(text = "A−", style = MaterialTheme.typography.bodySmall)
                }
                IconButton(onClick = remember { { currentFontSize.floatValue += 2f } }) {
                    // The plus action above adds 2 on every tap, with no upper limit.
                    Text(text = "A+", style = MaterialTheme.typography.bodySmall)
                }
                IconButton(onClick = remember { { isDarkMode.value = !isDarkMode.value } }) {
                    // The icon shows the mode a tap would switch to: the light-mode icon while
                    // dark mode is on, and the dark-mode icon otherwise.
                    Icon(
                        imageVector = if (isDarkMode.value) Icons.Default.LightMode else Icons.Default.DarkMode,
                        contentDescription = if (isDarkMode.value) "Chế độ sáng" else "Chế độ tối",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                IconButton(
                    onClick = remember {
                        {
                            // Any value other than ROW_SPLIT, not just COLUMN_STACK, is switched
                            // to ROW_SPLIT.
                            displayMode.value =
                                if (displayMode.value == DisplayMode.ROW_SPLIT) DisplayMode.COLUMN_STACK
                                else DisplayMode.ROW_SPLIT
                        }
                    }
                ) {
                    Icon(
                        imageVector = if (displayMode.value == DisplayMode.ROW_SPLIT) Icons.Default.ViewAgenda else Icons.Default.ViewColumn,
                        contentDescription = "Chuyển chế độ hiển thị",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
}
