package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemListening

/**
 * Displays the lesson title in the top bar.
 *
 * @param lessonData The data model containing the lesson content.
 */
@Composable
fun LessonTitle(lessonData: itemListening) {
    // The title is held to one line, and any overflow is cut with an ellipsis instead of wrapping.
    Text(
        text = lessonData.title,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
