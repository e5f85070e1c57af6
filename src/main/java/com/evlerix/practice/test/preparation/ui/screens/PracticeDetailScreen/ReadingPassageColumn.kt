package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.HtmlText

/**
 * Scrollable panel showing the lesson's passage under a heading, sized by the caller's font size.
 */
@Composable
fun ReadingPassageColumn(
    lessonData: LessonDataReading,
    provideFontSize: () -> Float
) {
    // Padding sits outside verticalScroll, so the 15dp inset does not scroll away.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Reading Passage",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // A plain float is passed, not an sp value. Reading the size during composition
        // recomposes the passage when it changes.
        HtmlText(
            html = lessonData.paragraph,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = provideFontSize()
        )
    }
}
