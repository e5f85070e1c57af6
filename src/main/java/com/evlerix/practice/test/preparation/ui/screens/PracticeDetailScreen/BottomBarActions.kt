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

/**
 * Row content for the bottom bar. Tapping only sets the shared flag to true; whoever reads that
 * flag decides when the submit confirmation appears.
 */
internal class BottomBarActions(
    private val showSubmitConfirmationDialog: MutableState<Boolean>,
) : @Composable() (RowScope.() -> Unit) {
    @Composable
    override fun invoke(
        rowScope: RowScope,
    ) {
        // The transparent container and zero padding leave all visible styling to the button
        // content. Full width makes the tap target span the row.
        Button(
            onClick = { showSubmitConfirmationDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp),
            content = `ComposableSingletons$IeltsSpeakingPracticeScreenKt`.INSTANCE.`getLambda_3$app_release`(),
        )
    }
}
