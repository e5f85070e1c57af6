package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A composable bottom navigation bar for the IELTS Essay screen.
 *
 * This bar provides a single button to show the answer section and saves the
 * completion status of the current essay to the [StoreModel].
 *
 * @param storeModel The model for saving completion status.
 * @param currentEssayItem The current essay item.
 * @param coroutineScope The coroutine scope for launching actions.
 * @param tabTitles The titles of the horizontal tabs.
 * @param pagerState The state of the horizontal pager.
 * @param showAnswerTab The state variable for showing the answer section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IeltsEssayBottomBar(
    storeModel: StoreModel,
    currentEssayItem: itemEssay,
    coroutineScope: CoroutineScope,
    tabTitles: List<String>,
    pagerState: PagerState,
    showAnswerTab: MutableState<Boolean>
) {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.primary,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Order on tap: the answer flag is set and completion is saved synchronously, then the
            // page scroll runs later in a coroutine. The save runs on every tap, keyed by the
            // current item's contentid and ItemType.ESSAY.
            Button(
                onClick = {
                    // 1. Luôn chuyển sang tab Đáp án
                    showAnswerTab.value = true

                    storeModel.saveCompletedItemContentId(currentEssayItem.contentid, ItemType.ESSAY)

                    // 2. Chuyển pager sang trang thứ hai nếu có
                    coroutineScope.launch {
                        // tabTitles.size is used as the page count here, so with a single tab no
                        // scroll is attempted.
                        if (tabTitles.size > 1) {
                            // animateScrollToPage suspends until the animation ends, which is why
                            // it runs inside the launched coroutine rather than directly in
                            // onClick.
                            pagerState.animateScrollToPage(1)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                contentPadding = PaddingValues()
            ) {
                // maxLines = 1 keeps the label to a single row inside the full-width button.
                Text(
                    text = "Nhận xét & Mẫu tham khảo",
                    maxLines = 1
                )
            }
        }
}
