/*
 * Shows the answer section of the study detail screen as a padded, scrollable column: a bold
 * heading, then every parsed question in list order. Each question goes to the composable for its
 * kind and is numbered from one. The font size comes from the shared MutableFloatState, so a new
 * value there redraws the questions at that size. As a ColumnScope extension it must be called
 * from inside a Column, and it nests its own Column.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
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

import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem

@Composable
fun ColumnScope.AnswerQuestionsContent(
    currentFontSize: MutableFloatState,
    parsedQuestionsData: ParsedQuestionsData
) {
        // Padding comes before verticalScroll, so the 15dp inset stays fixed while the content
        // scrolls; rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .padding(15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Answer Questions",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Questions inherit the reader's chosen font size through the local text style
            CompositionLocalProvider(
                LocalTextStyle provides LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = currentFontSize.floatValue.sp
                )
            ) {
                // Numbers are 1-based: the question at index 0 is shown as 1. With an empty list
                // only the heading appears.
                parsedQuestionsData.questions.forEachIndexed { index, question ->
                    when (question) {
                        is QuestionItem.TrueFalseNotGiven -> {
                            TrueFalseNotGivenQuestion(question, index + 1)
                        }
                        is QuestionItem.FillInTheBlank -> {
                            FillInTheBlankQuestion(question, index + 1)
                        }
                    }
                    // The 12dp spacer also follows the last question, leaving a gap at the bottom
                    // of the scrolled content.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
}
