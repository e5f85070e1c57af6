/*
 * Renders one quiz question as a scrolling column: the centred question text, then one
 * OptionButton per option. The caller's selectedOption and showResult states drive each button's
 * highlight, and clicks write back into selectedOption.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.api.Question

@Composable
internal fun ColumnScope.QuizCardContent(
    question: Question,
    selectedOption: MutableState<String?>,
    showResult: MutableState<Boolean>
) {
        // The scroll state is remembered here, so long option lists scroll inside the card and the
        // scroll position survives recomposition.
        Column(
            modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = question.questionText,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(20.dp))
            for (option in question.options) {
                // The flags are recomputed on each recomposition from the shared states. For
                // example, with options A, B and C, correct answer B and user pick C: before the
                // result is shown only C is selected; after it is shown, B is correct and C is
                // both selected and wrong.
                val isUserSelection = option == selectedOption.value
                val isCorrectResult = showResult.value && option == question.correctAnswer
                val isWrongResult = showResult.value && option == selectedOption.value && option != question.correctAnswer

                // Selection is locked once the result is shown
                val onOptionClick = remember(option) { {
                    // The states are read when the click happens rather than when the lambda is
                    // remembered, so the lambda keyed only on option still sees current values.
                    if (!showResult.value) {
                        selectedOption.value = option
                    }
                } }

                OptionButton(
                    option = option,
                    isSelected = isUserSelection,
                    isCorrect = isCorrectResult,
                    isWrong = isWrongResult,
                    onClick = onOptionClick
                )
                // Each option is followed by a spacer, including the last one.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
}
