/*
 * Draws the submit control for the practice detail bottom bar: a full-width pill button with a
 * horizontal gradient from primaryBlue to accentTeal. Its only effect on click is to set the
 * shared confirmation flag to true.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.BottomBarActions(
    showSubmitConfirmationDialog: MutableState<Boolean>,
) {
        // The click only raises the flag. Showing a dialog and any actual submit are left to
        // whoever reads showSubmitConfirmationDialog, and nothing here sets it back to false.
        Button(
            onClick = { showSubmitConfirmationDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp),
        ) {
            // The transparent container colour and zero content padding let this Box paint the
            // gradient edge to edge. RoundedCornerShape(50) means 50 percent corners, which gives
            // a pill shape at any height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(listOf(primaryBlue, accentTeal)),
                        RoundedCornerShape(50)
                    )
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("Submit", fontWeight = FontWeight.Bold)
            }
        }
}
