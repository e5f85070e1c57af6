/*
 * Renders a full-width submit button for the bottom bar. A tap submits nothing itself: it only
 * sets the shared flag to true, and the caller that owns that MutableState decides when the
 * confirmation dialog appears and when it is dismissed.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.BottomBarSubmitButton(
    showSubmitConfirmationDialogState: MutableState<Boolean>,
) {
    // A transparent container with onPrimary content and zero padding lets the bar's own
    // background show through. The button stays enabled, so repeated taps just set the flag to
    // true again.
    Button(
        onClick = { showSubmitConfirmationDialogState.value = true },
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        contentPadding = PaddingValues()
    ) {
        Text("Nộp bài")
    }
}
