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

/**
 * Shows the lesson's HTML paragraph under a heading, in a scrollable column padded 15dp.
 */
private class ReadingPassageContent(
    private val lessonData: LessonDataReading,
    private val currentFontSize: MutableFloatState
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Padding sits outside verticalScroll, so the inset frames the viewport rather than
        // scrolling away with the text.
        Column(
            modifier = Modifier
                .padding(15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Reading Passage",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Reading floatValue during composition subscribes to the font-size state, so a size
            // change recomposes the passage.
            HtmlText(
                html = lessonData.paragraph,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        }
    }
}
