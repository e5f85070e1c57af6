/*
 * Renders the questions pane of a study detail screen as a scrollable column with a bold heading,
 * the parsed introduction as HTML, and each parsed question drawn by a composable chosen by its
 * type. The shared MutableFloatState sets the font size for both the HTML text and, through
 * LocalTextStyle, every question. Because the value is read during composition, writing a new size
 * elsewhere recomposes the pane at that size.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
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

import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem

/**
 * Holds the parsed question data and the font size state passed in by the caller, which keeps
 * ownership of both.
 */
internal class IeltsQuestionsContent(
    private val parsedQuestionsData: ParsedQuestionsData,
    private val currentFontSize: MutableFloatState
) {
    @Composable
    fun ColumnScope.Content() {
        // The scroll modifier keeps long question lists reachable, and the padding keeps all
        // content 15dp inside the parent.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Questions",
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The introduction sits outside the style provider below, so its size is passed
            // directly as a float.
            HtmlText(
                html = parsedQuestionsData.introductionHtml,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The surrounding style is read before the provider so the override keeps its other
            // settings and changes only color and size.
            val baseTextStyle = LocalTextStyle.current
            CompositionLocalProvider(
                LocalTextStyle provides baseTextStyle.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = currentFontSize.floatValue.sp
                )
            ) {
                // Questions are numbered by list position starting at 1, so index 0 shows as
                // question 1. An empty list renders only the heading, introduction and spacer.
                parsedQuestionsData.questions.forEachIndexed { index, question ->
                    val questionNumber = index + 1
                    when (question) {
                        is QuestionItem.TrueFalseNotGiven -> {
                            TrueFalseNotGivenQuestionListening(
                                questionItem = question,
                                number = questionNumber
                            )
                        }

                        is QuestionItem.FillInTheBlank -> {
                            FillInTheBlankQuestionListening(
                                questionItem = question,
                                number = questionNumber
                            )
                        }
                    }
                    // Added after every question, including the last one.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
