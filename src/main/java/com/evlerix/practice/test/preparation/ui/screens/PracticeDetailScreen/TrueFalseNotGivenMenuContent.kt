/*
 * Renders a dropdown item for each option of a true/false/not-given question; clicking one writes
 * that option into the caller-owned selectedOption state and sets the caller-owned expanded flag
 * to false.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.evlerix.practice.test.preparation.ui.components.QuestionItem

internal class TrueFalseNotGivenMenuContent(
    private val questionItem: QuestionItem.TrueFalseNotGiven,
    private val selectedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    internal operator fun ColumnScope.invoke() {
        // Items appear in the order of questionItem.options, and an empty list renders no items.
        questionItem.options.forEach { option ->
            // Picking an option stores it and closes the menu
            val onClick = remember(selectedOption, option) {
                {
                    selectedOption.value = option
                    expanded.value = false
                }
            }
            DropdownMenuItem(
                text = { Text(text = option) },
                onClick = onClick,
            )
        }
    }
}
