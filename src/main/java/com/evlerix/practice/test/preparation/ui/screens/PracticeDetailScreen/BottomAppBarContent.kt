/*
 * Draws a full-width bottom bar on the surface color with 16dp side and 8dp vertical padding. The
 * bar holds a submit button that is handed the caller's dialog flag, so a tap reaches the caller's
 * state.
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

class BottomAppBarContent(
    private val showSubmitConfirmationDialog: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surface,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // The bar's content lambda is a RowScope, which the button's RowScope.Content
            // extension needs; with() brings that extension into reach on a new button object each
            // recomposition.
            with(BottomAppBarSubmitButton(showSubmitConfirmationDialog)) { Content() }
        }
    }
}
