/*
 * Draws the bottom bar of the reading screen with a single full-width finish button on the primary
 * color. A tap runs the caller's onFinish callback and then sets the shared showAnswerDetailDialog
 * flag to true, so the caller can show its dialog. Last, it asks StoreModel to save the current
 * reading item's content id as completed under ItemType.READING. The bar keeps no state of its
 * own, since the caller owns both the dialog flag and the current item.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * The click lambda is remembered against storeModel and currentCourseReading. It reads
 * currentCourseReading.value only when it runs, so the id it saves is the one current at tap time,
 * not at composition.
 */
@Composable
fun IeltsReadingBottomBar(
    storeModel: StoreModel,
    currentCourseReading: State<itemReading>,
    showAnswerDetailDialog: MutableState<Boolean>,
    onFinish: () -> Unit
) {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.primary,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The transparent container and zero content padding make the button blend into the
            // bar, so only the bold label shows against the primary color.
            Button(
                onClick = remember(storeModel, currentCourseReading) {
                    {
                        // The answers are scored and the dialog is set to open before the item is
                        // recorded as a completed READING item.
                        onFinish()
                        showAnswerDetailDialog.value = true
                        storeModel.saveCompletedItemContentId(
                            currentCourseReading.value.contentid,
                            ItemType.READING,
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                contentPadding = PaddingValues(all = 0.dp)
            ) {
                Text(
                    text = "Kết thúc",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold
                )
            }
        }
}
