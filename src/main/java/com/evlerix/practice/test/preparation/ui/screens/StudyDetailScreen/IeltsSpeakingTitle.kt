/*
 * Renders the lesson's title as bold 18sp text in the onSurface color for the top bar.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemSpeaking

/** Lesson title shown in the top app bar, cut to one line. */
@Composable
internal fun IeltsSpeakingTitle(lessonData: itemSpeaking) {
    // The size is fixed at 18sp, so the title does not follow the currentFontSize set by the zoom
    // buttons, and a long title ends in an ellipsis.
    Text(
        lessonData.title,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
