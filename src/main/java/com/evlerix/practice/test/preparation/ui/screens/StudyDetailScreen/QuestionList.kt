/*
 * Wraps a parsed question list as a composable function value that, when invoked, emits each
 * question through the composable for its kind, numbered from one. A 12dp spacer follows each
 * question. It adds no heading, scrolling, padding or text style, so the caller's layout controls
 * all of these.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem

private class QuestionList(
    private val parsedQuestionsData: ParsedQuestionsData
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The items go straight into whatever layout invokes this object.
        parsedQuestionsData.questions.forEachIndexed { index, question ->
            when (question) {
                is QuestionItem.TrueFalseNotGiven -> {
                    TrueFalseNotGivenQuestion(question, index + 1)
                }
                is QuestionItem.FillInTheBlank -> {
                    FillInTheBlankQuestion(question, index + 1)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
