/*
 * Shows the question instructions of a parsed question set as a scrollable, padded column: a bold
 * primary-coloured heading, then the introduction HTML drawn by HtmlText. The caller owns the
 * font-size state and passes it in, so whatever changes that state elsewhere also resizes this
 * text.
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

import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData

@Composable
fun ColumnScope.QuestionInstructionsContent(
    data: ParsedQuestionsData,
    currentFontSize: MutableFloatState
) {
    // The padding comes before verticalScroll, so the 15 dp margin stays fixed while the content
    // scrolls inside it. The remembered scroll state keeps the position through recompositions.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Question Instructions",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Reading floatValue during composition makes this text recompose whenever the shared size
        // changes. The heading above keeps its theme size.
        HtmlText(
            html = data.introductionHtml,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = currentFontSize.floatValue
        )
    }
}
