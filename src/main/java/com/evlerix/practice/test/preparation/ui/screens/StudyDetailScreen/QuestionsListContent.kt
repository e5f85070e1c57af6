/*
 * Renders every parsed question in list order, picks a composable for each question kind, and
 * numbers the questions from one.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem

@Composable
fun QuestionsListContent(parsedQuestionsData: ParsedQuestionsData) {
    // The number shown is the list index plus one, so the question at index 2 is labelled 3.
    parsedQuestionsData.questions.forEachIndexed { index, question ->
        when (question) {
            is QuestionItem.TrueFalseNotGiven -> TrueFalseNotGivenQuestion(question, index + 1)
            is QuestionItem.FillInTheBlank -> FillInTheBlankQuestion(question, index + 1)
        }
        // A 12 dp gap follows each question, including the last one.
        Spacer(Modifier.height(12.dp))
    }
}
