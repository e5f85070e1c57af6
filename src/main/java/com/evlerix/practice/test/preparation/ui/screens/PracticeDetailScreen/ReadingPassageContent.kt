/*
 * Renders a reading lesson's paragraph, parsed as HTML, beneath a bold "Reading Passage" heading
 * in the primary color. The layout mirrors QuestionInstructionsContent: a 15dp padded column with
 * its own vertical scroll, and text sized from a float state that the caller owns and may change.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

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

/**
 * Only reads the lesson's paragraph field and the current font size; neither value is modified
 * here.
 */
class ReadingPassageContent(
    private val lessonData: LessonDataReading,
    private val fontSize: MutableFloatState,
) {
    /**
     * Must run inside a ColumnScope, so the parent column decides where this panel sits among its
     * siblings.
     */
    @Composable
    fun ColumnScope.Content() {
        // verticalScroll gives this column unbounded height internally, so a long passage scrolls
        // rather than being clipped; the scroll offset is remembered across recompositions.
        Column(
            modifier =
                Modifier
                    .padding(15.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header
            Text(
                text = "Reading Passage",
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Passage content using HtmlText for proper formatting
            HtmlText(
                html = lessonData.paragraph,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = fontSize.floatValue,
            )
        }
    }
}
