/*
 * Chooses the submit button's label from the quiz progress: "check answer" while no result is
 * shown, then "next answer", or "finish quiz" on the last question.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Question

@Composable
internal fun RowScope.QuizSubmitButtonContent(
    questions: List<Question>,
    showResult: MutableState<Boolean>,
    currentQuestionIndex: MutableIntState
) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            val text = if (showResult.value) {
                // The last question is the one at index size minus one. For example, with 5
                // questions, index 4 shows "finish quiz" and index 2 shows "next answer".
                if (currentQuestionIndex.intValue == questions.size - 1) stringResource(R.string.finish_quiz) else stringResource(R.string.next_answer)
            } else stringResource(R.string.check_answer)
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
}
