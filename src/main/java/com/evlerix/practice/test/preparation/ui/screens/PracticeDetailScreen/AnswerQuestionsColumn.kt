/*
 * Renders the question side of the practice screen as one scrolling column: a heading, the
 * introduction HTML, then every parsed question in list order. The caller's mutable font size is
 * read during composition, so changing its value recomposes the text at the new size. That size
 * reaches the introduction directly, and reaches any descendant that reads LocalTextStyle through
 * the provided style.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.LocalTextStyle

import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.FillInTheBlankQuestion
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.TrueFalseNotGivenQuestion

/**
 * Scrollable panel with the question instructions and every parsed question under a heading. An
 * empty question list leaves just the heading and the instructions.
 */
@Composable
fun QuestionContent(
    currentFontSize: MutableFloatState,
    parsedQuestionsData: ParsedQuestionsData
) {
    // Padding comes before verticalScroll, so the 15dp inset sits outside the scrolling area and
    // stays fixed while the content scrolls.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Answer Questions",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Descendants that read LocalTextStyle get the onSurface color and the current size
        // converted to sp; other fields of the outer style are kept by copy.
        CompositionLocalProvider(
            LocalTextStyle provides LocalTextStyle.current.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue.sp
            )
        ) {
            // HtmlText takes color and size explicitly, as a plain float, rather than relying on
            // the provided style.
            HtmlText(
                html = parsedQuestionsData.introductionHtml,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            // Numbers come from list position: the item at index 2 is shown as question 3. Each
            // subtype is drawn by its own study-screen composable.
            parsedQuestionsData.questions.forEachIndexed { index, questionItem ->
                when (questionItem) {
                    is QuestionItem.TrueFalseNotGiven -> TrueFalseNotGivenQuestion(questionItem, index + 1)
                    is QuestionItem.FillInTheBlank -> FillInTheBlankQuestion(questionItem, index + 1)
                }
                // The 12dp gap follows every question, including the last one.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
