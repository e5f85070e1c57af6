/*
 * Renders the lesson title as a single bold 18sp line in the theme's onSurface color.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading

// LessonTitleText composable
@Composable
fun LessonTitleText(lessonData: LessonDataReading) {
    // Limiting the title to one line with an ellipsis keeps a long title from wrapping and making
    // the top bar taller; the sp size still scales with the system font setting.
    Text(
        lessonData.title,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
