/*
 * Shows the introduction HTML of a parsed question set under a bold "Question Instructions" title,
 * inside a padded column that scrolls on its own. Text size is read from a shared float state
 * during composition, so a change to that state elsewhere redraws this text at the new size.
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

import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData

/**
 * Both the parsed data and the font-size state are only read here, never written.
 */
class QuestionInstructionsContent(
    private val data: ParsedQuestionsData,
    private val fontSize: MutableFloatState,
) {
    /**
     * Declared on ColumnScope, so it must be called from within a column, though the body does not
     * use the scope itself.
     */
    @Composable
    fun ColumnScope.Content() {
        // Padding is applied before verticalScroll, so the 15dp margin stays fixed and only the
        // inner content scrolls. The scroll position survives recomposition but starts at the top
        // each time this enters composition.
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
                text = "Question Instructions",
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Instructions content using HtmlText for proper formatting
            HtmlText(
                html = data.introductionHtml,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = fontSize.floatValue,
            )
        }
    }
}
