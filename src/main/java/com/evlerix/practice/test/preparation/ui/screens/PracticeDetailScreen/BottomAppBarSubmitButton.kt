/*
 * Renders a full-width button whose only action is setting the shared dialog flag to true. It
 * never sets the flag back to false, so hiding the dialog is up to the code that reads the flag.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class BottomAppBarSubmitButton(
    private val showSubmitConfirmationDialog: MutableState<Boolean>,
) {
    /**
     * Being an extension on RowScope, this can only be called inside a row, such as the bottom
     * bar's content.
     */
    @Composable
    fun RowScope.Content() {
        Button(
            onClick = {
                showSubmitConfirmationDialog.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            contentPadding = PaddingValues(0.dp), // Remove default padding
            content = {},
        )
    }
}
