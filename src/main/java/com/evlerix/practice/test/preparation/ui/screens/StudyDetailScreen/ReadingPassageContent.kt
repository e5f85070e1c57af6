/*
 * Shows a lesson's reading passage as a scrollable, padded column: a bold primary-coloured
 * heading, then the passage HTML from the lesson data drawn by HtmlText. Its layout matches the
 * question-instructions view, and it takes the same kind of caller-owned font-size state.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.HtmlText

@Composable
fun ColumnScope.ReadingPassageContent(
    lessonData: LessonDataReading,
    currentFontSize: MutableFloatState
) {
    // The 15 dp padding sits outside the scroll container, so it does not scroll away with the
    // text. The remembered scroll state keeps the reading position through recomposition.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Reading Passage",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // The state is read during composition, so changing it elsewhere redraws the passage at
        // the new size. The heading keeps its theme size.
        HtmlText(
            html = lessonData.paragraph,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = currentFontSize.floatValue // Pass the dynamic font size
        )
    }
}
