/*
 * A full-width, transparent button that reveals the answer. On click it sets showAnswerTab,
 * records the current speaking item's contentid as completed under ItemType.SPEAKING through
 * storeModel, and then launches IeltsSpeakingScrollToPage in coroutineScope. The flag and the save
 * run right away inside the click handler. Only the pager animation runs in a coroutine, because
 * the scroll function suspends.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the answer tab, marks the item as completed and scrolls to the answer page. */
@Composable
internal fun RowScope.IeltsSpeakingBottomButton(
    storeModel: StoreModel,
    currentSpeakingItem: State<itemSpeaking>,
    coroutineScope: CoroutineScope,
    tabTitles: List<String>,
    pagerState: PagerState,
    showAnswerTab: MutableState<Boolean>
) {
    // currentSpeakingItem.value is read when the click happens, not when the button is composed,
    // so the saved contentid belongs to whichever item is current at that moment.
    Button(
        onClick = {
            showAnswerTab.value = true
            storeModel.saveCompletedItemContentId(currentSpeakingItem.value.contentid, ItemType.SPEAKING)
            coroutineScope.launch { IeltsSpeakingScrollToPage(tabTitles, pagerState) }
        },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        contentPadding = PaddingValues()
    ) {
        // The transparent container and the empty content padding leave only this text visible,
        // drawn in onPrimary.
        Text("Hiển thị đáp án")
    }
}
