/*
 * Draws each parsed question in order, numbered from one, with a 12dp gap after each one. It adds
 * no heading, scrolling or text style of its own, so any layout or styling comes from where it is
 * placed.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.FillInTheBlankQuestion
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.TrueFalseNotGivenQuestion

@Composable
private fun QuestionsList(
    parsedQuestionsData: ParsedQuestionsData
) {
    // Numbering is index + 1, so reordering the list renumbers the questions.
    parsedQuestionsData.questions.forEachIndexed { index, questionItem ->
        when (questionItem) {
            is QuestionItem.TrueFalseNotGiven -> TrueFalseNotGivenQuestion(questionItem, index + 1)
            is QuestionItem.FillInTheBlank -> FillInTheBlankQuestion(questionItem, index + 1)
        }
        // The gap also follows the final question.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
