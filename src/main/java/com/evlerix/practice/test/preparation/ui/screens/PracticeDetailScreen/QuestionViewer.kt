/*
 * Shows the passage and then the question of one itemWriting as HTML at the caller's font size, in
 * a padded scrolling column. The dialog is driven by the caller's showConfirmDialog flag, and
 * every exit goes back through the caller's callbacks, so this viewer holds no state. Unlike the
 * essay and speaking versions, its dialog shows no remaining time.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.ui.components.HtmlText

/**
 * Question page of the writing practice, with the submit confirmation the bottom bar raises.
 * Confirming stops the timer, reveals the answer and then runs onConfirmSubmit.
 */
@Composable
fun QuestionViewer(
    practiceWriting: itemWriting,
    fontSize: Float,
    onAnswerClick: (Boolean) -> Unit,
    onConfirmSubmit: () -> Unit,
    showConfirmDialog: Boolean,
    onDismissDialog: (Boolean) -> Unit,
    onStopTimer: () -> Unit
) {
    // Padding is applied inside verticalScroll, so the 16 dp margin scrolls with the text.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        HtmlText(
            html = practiceWriting.paragraph,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = fontSize
        )
        Spacer(Modifier.height(8.dp))
        HtmlText(
            html = practiceWriting.question,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = fontSize
        )
    }

    // Cancel and outside taps only close the dialog; the timer keeps running.
    if (showConfirmDialog) {
        // Submit calls onDismissDialog with false, then onStopTimer, then onAnswerClick with true,
        // and onConfirmSubmit last. The caller's completion step therefore runs after the dialog
        // is closed and the answer is requested.
        AlertDialog(
            onDismissRequest = { onDismissDialog(false) },
            title = { Text("Submit") },
            text = { Text("Do you want to submit and see the answer?") },
            confirmButton = {
                TextButton(onClick = {
                    onDismissDialog(false)
                    onStopTimer()
                    onAnswerClick(true)
                    onConfirmSubmit()
                }) {
                    Text("Submit")
                }
            },
            dismissButton = {
                TextButton(onClick = { onDismissDialog(false) }) {
                    Text("Cancel")
                }
            }
        )
    }
}
