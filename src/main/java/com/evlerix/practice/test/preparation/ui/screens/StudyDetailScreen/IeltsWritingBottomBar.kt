/*
 * Builds the bottom bar of a writing lesson as a single full-width Done button. One tap sets
 * showAnswerTab, records the item's contentid as completed under ItemType.WRITING through
 * storeModel, and then launches a scroll of pagerState to page 1. currentWritingItem is read
 * inside onClick, so the id saved is the one the state holds at tap time, not at the last
 * composition. The scroll is launched rather than awaited, so the handler returns at once and a
 * second tap launches another scroll.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Marks the current writing item completed and reveals the answer tab. showAnswerTab is owned by
 * the caller.
 */
@Composable
fun ieltsWritingBottomBar(
    storeModel: StoreModel,
    currentWritingItem: State<itemWriting>,
    coroutineScope: CoroutineScope,
    tabTitles: List<String>,
    pagerState: PagerState,
    showAnswerTab: MutableState<Boolean>
) {

    // The bar carries the primary colour while the button inside it is transparent with onPrimary
    // content, so the whole bar reads as one button. The bar's own contentPadding adds 16 dp at
    // the sides and 8 dp above and below.
    BottomAppBar(
        modifier = Modifier.fillMaxWidth(),
        containerColor = MaterialTheme.colorScheme.primary,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Every tap saves the current contentid again, so repeated taps save the same id more than
        // once.
        Button(
            onClick = {
                showAnswerTab.value = true

                // Lưu trạng thái completed cho item khi ấn Done
                storeModel.saveCompletedItemContentId(
                    currentWritingItem.value.contentid,
                    ItemType.WRITING
                )

                // Tự động chuyển sang tab Answer (tab thứ 2)
                coroutineScope.launch {
                    // Page 1 is the second tab. With a single title there is no such page, so the
                    // scroll is skipped.
                    if (tabTitles.size > 1) {
                        // animateScrollToPage suspends while it animates, which is why it runs
                        // inside coroutineScope.launch rather than directly in onClick.
                        pagerState.animateScrollToPage(1)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent, // Xóa màu xanh mặc định
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
            contentPadding = PaddingValues()
        ) {
            // The Button's contentPadding is zeroed, so this Box supplies the label's padding
            // instead and centres it.
            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The container is transparent, so the label is set to white explicitly instead of
                // using contentColor.
                Text("Done", color = Color.White, fontSize = 16.sp)
            }
        }
    }
}
