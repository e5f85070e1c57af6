/*
 * All screen state is hoisted: the answer-tab flag and dialog flag arrive as plain values with
 * change callbacks, and the pager state and scope come from the caller. The tab row and pager
 * share one PagerState, so swiping moves the tab indicator and a tab tap can move the pager. Page
 * 0 shows the passage and question, and the answer-tab flag drives an effect that scrolls to the
 * last page once it exists. The content shown comes from essay, while the completion record uses
 * currentEssayItem's contentid.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Question and Answer pages of the essay practice, and the submit confirmation the bottom bar
 * raises. Submitting stops the timer, reveals the Answer page and marks the section completed, as
 * the timer's end does; the Answer page's Finish button leaves through onCompletedPractice.
 */
@Composable
internal fun IeltsEssayContent(
    paddingValues: PaddingValues,
    pagerState: PagerState,
    tabTitles: List<String>,
    coroutineScope: CoroutineScope,
    essay: itemEssay,
    currentFontSize: Float,
    showAnswerTab: Boolean,
    onShowAnswerTabChange: (Boolean) -> Unit,
    showSubmitConfirmationDialog: Boolean,
    onShowSubmitConfirmationDialogChange: (Boolean) -> Unit,
    storeModel: StoreModel,
    currentEssayItem: itemEssay,
    currentExamId: String,
    onCompletedPractice: () -> Unit,
    onTimerRunningChange: (Boolean) -> Unit,
    timeLeft: Int,
) {
    // Runs after the recomposition that adds the Answer page, so the pager can reach it.
    LaunchedEffect(showAnswerTab) {
        // With two tab titles lastIndex is 1; when the flag turns false nothing scrolls, and the
        // effect restarts only when the flag's value changes.
        if (showAnswerTab) pagerState.animateScrollToPage(tabTitles.lastIndex)
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        // selectedTabIndex follows pagerState.currentPage, so the highlighted tab tracks swipes as
        // well as taps.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = MaterialTheme.colorScheme.surface,
            indicator = { tabPositions -> TabIndicator(tabPositions, pagerState) }
        ) {
            TabRowContent(tabTitles, pagerState, coroutineScope)
        }

        // weight(1f) gives the pager all the height left under the tab row inside the padded
        // column.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Any page other than 0 takes the answer branch, so the page count the caller
                // supplies decides how many answer pages appear.
                if (page == 0) {
                    HtmlText(
                        html = essay.paragraph,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize
                    )
                    Spacer(Modifier.height(8.dp))
                    // Both HTML blocks share currentFontSize, so a font change resizes the passage
                    // and the question together.
                    HtmlText(
                        html = essay.question,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize
                    )
                } else {
                    HtmlText(
                        html = essay.answer,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize
                    )
                    Spacer(Modifier.height(16.dp))
                    TextButton(onClick = onCompletedPractice) {
                        Text("Finish")
                    }
                }
            }
        }
    }

    // Cancel and outside taps only close the dialog; the timer keeps running.
    if (showSubmitConfirmationDialog) {
        // timeLeft is read while composing the text, so each new value the caller passes redraws
        // the remaining time while the dialog is open. On Submit the dialog closes and the timer
        // flag is cleared before the answer tab is shown, and the completion calls run last, after
        // the UI flags are set.
        AlertDialog(
            onDismissRequest = { onShowSubmitConfirmationDialogChange(false) },
            title = { Text("Submit") },
            text = { Text("Time left: ${formatTimeForTimer(timeLeft)}\nDo you want to submit and see the answer?") },
            confirmButton = {
                TextButton(onClick = {
                    onShowSubmitConfirmationDialogChange(false)
                    onTimerRunningChange(false)
                    onShowAnswerTabChange(true)
                    storeModel.saveCompletedItemContentId(currentEssayItem.contentid, ItemType.ESSAY)
                    storeModel.markSectionAsCompleted(currentExamId, SectionType.ESSAY)
                }) {
                    Text("Submit")
                }
            },
            dismissButton = {
                TextButton(onClick = { onShowSubmitConfirmationDialogChange(false) }) {
                    Text("Cancel")
                }
            }
        )
    }
}
