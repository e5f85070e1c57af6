/*
 * Wraps the submit button in a full-width BottomAppBar on the surface colour. It passes the same
 * MutableState flag down, so a click on the button reaches the caller's confirmation dialog.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SubmitConfirmationBar(
    showSubmitConfirmationDialog: MutableState<Boolean>,
) {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surface,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // BottomBarActions needs a RowScope receiver, which the BottomAppBar content lambda
            // supplies.
            BottomBarActions(showSubmitConfirmationDialog)
        }
}
