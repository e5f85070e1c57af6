/*
 * Renders the model answer of one itemWriting as HTML at the caller's font size, followed by two
 * buttons that only forward to the caller's callbacks. The viewer keeps no state, so the caller
 * decides which page is showing.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.ui.components.HtmlText

/**
 * Answer page of the writing practice: the model answer, a way back to the question, and Finish,
 * which leaves through onCompletedPractice.
 */
@Composable
fun AnswerContentViewer(
    practiceWriting: itemWriting,
    fontSize: Float,
    onBackToQuestion: () -> Unit,
    onCompletedPractice: () -> Unit
) {
    // Padding comes after verticalScroll, so it sits inside the scrolling area and moves with the
    // content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        HtmlText(
            html = practiceWriting.answer,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = fontSize
        )
        Spacer(Modifier.height(16.dp))
        // SpaceBetween pushes Back to question to the start edge and Finish to the end edge of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = onBackToQuestion) {
                Text("Back to question")
            }
            TextButton(onClick = onCompletedPractice) {
                Text("Finish")
            }
        }
    }
}
