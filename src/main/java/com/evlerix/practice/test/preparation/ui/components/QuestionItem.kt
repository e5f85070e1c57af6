/*
 * Models the two kinds of question a user answers, each keeping the user's typed text or chosen
 * option in a Compose MutableState that can change after the question is built.
 */
package com.evlerix.practice.test.preparation.ui.components

import androidx.compose.runtime.MutableState

sealed class QuestionItem {
    data class FillInTheBlank(
        val id: String,
        val textBeforeInput: String,
        val textAfterInput: String,
        val inputValue: MutableState<String> // To hold the user's input
    ) : QuestionItem()

    data class TrueFalseNotGiven(
        val id: String,
        val text: String,
        val options: List<String>,
        val selectedOption: MutableState<String> // To hold the selected option
    ) : QuestionItem()
}
