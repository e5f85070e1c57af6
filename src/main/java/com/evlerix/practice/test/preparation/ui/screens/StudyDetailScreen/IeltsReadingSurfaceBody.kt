/*
 * Draws the result page of the reading dialog: a title, the score row, a scrolling list of
 * per-question results and a button that moves on to the answer detail. Each given answer is read
 * from the question's own state at composition time (selectedOption for true/false/not-given,
 * inputValue for blanks). It is compared with the expected answer at the same index. The score
 * arrives ready-made in score and is only handed to ScoreRow; it is not recounted from the
 * comparisons here.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData
import com.evlerix.practice.test.preparation.ui.components.QuestionItem

/**
 * Result of a finished reading lesson: the score, then each question with the given and the correct
 * answer (the answer list lines up with the questions by index, as in checkAnswers).
 */
@Composable
fun IeltsReadingSurfaceBody(
    correctAnswers: List<String>,
    score: MutableState<Int>,
    parsedQuestionsData: ParsedQuestionsData,
    showResultDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.text_your_result),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // with(...) { invoke() } runs the value ScoreRow returns, which emits the score row inside
        // this Column.
        with(ScoreRow(correctAnswers, score)) { invoke() }
        Text(
            text = stringResource(R.string.text_question_result),
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // weight(1f) gives the list only the height left after the headings and the button, so the
        // button stays on screen however many questions there are.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            itemsIndexed(parsedQuestionsData.questions) { index, question ->
                val yourAnswer = when (question) {
                    is QuestionItem.TrueFalseNotGiven -> question.selectedOption.value
                    is QuestionItem.FillInTheBlank -> question.inputValue.value.trim()
                }
                // getOrNull gives "" for a question beyond the end of the answer list. For
                // example, with two answers and three questions, question 3 counts as correct only
                // when its given answer is empty.
                val correctAnswer = correctAnswers.getOrNull(index) ?: ""
                // Case is ignored on both sides, and blanks were trimmed above, so a typed "
                // Paris " matches an expected "paris".
                val isCorrect = yourAnswer.lowercase() == correctAnswer.lowercase()
                Column(modifier = Modifier.padding(vertical = 6.dp)) {
                    // index starts at 0, hence the + 1 in the label.
                    Text(
                        text = "${stringResource(R.string.text_question)} ${index + 1}",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Only the given answer is coloured: a fixed colour when it matches, and the
                    // theme's error colour when it does not.
                    Text(
                        text = "${stringResource(R.string.text_your_answer)}: $yourAnswer",
                        color = if (isCorrect) Color(0xFF2E7D32) else MaterialTheme.colorScheme.error
                    )
                    Text(
                        text = "${stringResource(R.string.text_correct_answer)}: $correctAnswer",
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
        }
        // Leaves the result for the answer detail; the dialog stays open.
        TextButton(
            onClick = { showResultDialog.value = false },
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(text = stringResource(R.string.view_answer))
        }
    }
}
