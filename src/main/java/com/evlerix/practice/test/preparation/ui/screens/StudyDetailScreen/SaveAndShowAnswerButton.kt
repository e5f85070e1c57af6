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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A button that marks the current item as completed and jumps to the 'Answer' tab.
 *
 * @param storeModel      ViewModel to persist completion state.
 * @param currentListeningItem  State of the current lesson.
 * @param coroutineScope  Coroutine scope used to animate pager scrolling.
 * @param pagerState      Current pager state (used to animate to the 'Answer' page).
 * @param tabTitles       All tab titles.
 * @param showAnswerTab   State that controls visibility of the answer tab.
 */
@Composable
fun RowScope.SaveAndShowAnswerButton(
    storeModel: StoreModel,
    currentListeningItem: State<itemListening>,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    tabTitles: List<String>,
    showAnswerTab: MutableState<Boolean>

) {
    // The answer tab is made visible and completion is saved synchronously in onClick. The scroll
    // is then launched, because animateScrollToPage suspends and onClick cannot. The content id is
    // read from currentListeningItem when the button is clicked, so it belongs to the item shown
    // at the tap. Each further tap saves the same id again.
    Button(
        onClick = {
            showAnswerTab.value = true // show the answer tab
            // mark this card as finished
            storeModel.saveCompletedItemContentId(
                currentListeningItem.value.contentid,
                ItemType.LISTENING
            )
            // scroll to the 'Answer' tab
            coroutineScope.launch { scrollToAnswerPage(pagerState, tabTitles) }
        },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // The container is transparent, so the onPrimary text depends on whatever lies behind the
        // button for contrast.
        Text("OK (show Answer)", fontWeight = FontWeight.Bold)
    }
}
