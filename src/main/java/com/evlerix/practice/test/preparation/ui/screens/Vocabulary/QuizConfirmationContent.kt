/*
 * Lays out the review-quiz confirmation body in one centred column: a title, the prompt, one line
 * per word as word - meaning, and a right-aligned row with cancel and start buttons. It only
 * reports taps through onDismiss and onConfirm. Closing the dialog and starting the quiz are left
 * to the caller.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Word

/**
 * Body of the quiz confirmation dialog: the question, the words the quiz will use, and the
 * cancel and start buttons.
 */
@Composable
fun QuizConfirmationContent(
    learnedWords: List<Word>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Centring applies to the title and prompt. Each word row fills the width, so its text stays
    // aligned to the start.
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.text_quiz),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The prompt is a fixed string and does not change with the number of learnedWords.
        Text(
            text = stringResource(R.string.text_want_review_four),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
        // One row per word, in list order. The column has no scrolling of its own, so a long list
        // grows the dialog. An empty list shows no rows, and the buttons follow the prompt
        // directly.
        learnedWords.forEach { word ->
            Text(
                text = "${word.word} - ${word.meaning}",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Arrangement.End pushes both buttons to the right, with cancel before start and an 8 dp
        // gap between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.no_confirm))
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Only the start button runs onConfirm. Whatever the caller puts there decides what
            // happens to the quiz words.
            Button(onClick = onConfirm) {
                Text(stringResource(R.string.start_quiz))
            }
        }
    }
}
