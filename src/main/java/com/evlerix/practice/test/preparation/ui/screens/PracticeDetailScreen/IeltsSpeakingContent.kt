/*
 * Unlike the essay version, this one takes the caller's MutableState and MutableIntState holders
 * and writes them directly, so the caller and this function share the same timer, dialog and
 * answer-tab state. Reading value, floatValue and intValue during composition subscribes this
 * function, so changes made elsewhere recompose it. The question page shows question and
 * should_say, and the answer page shows answer and vocab, all at one font size. The shown text
 * comes from lessonData, while the completion record uses currentSpeakingItem's contentid.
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
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.ui.components.HtmlText
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Question and Answer pages of the speaking practice, and the submit confirmation the bottom bar
 * raises. Submitting stops the timer, reveals the Answer page and marks the section completed, as
 * the timer's end does; the Answer page's Finish button leaves through onCompletedPractice.
 */
@Composable
internal fun IeltsSpeakingContent(
    paddingValues: PaddingValues,
    pagerState: PagerState,
    tabTitles: List<String>,
    coroutineScope: CoroutineScope,
    lessonData: itemSpeaking,
    currentFontSize: MutableFloatState,
    showAnswerTab: MutableState<Boolean>,
    showSubmitConfirmationDialog: MutableState<Boolean>,
    storeModel: StoreModel,
    currentSpeakingItem: itemSpeaking,
    currentExamID: String,
    onCompletedPractice: () -> Unit,
    isTimerRunning: MutableState<Boolean>,
    timeLeftSeconds: MutableIntState,
) {
    // Runs after the recomposition that adds the Answer page, so the pager can reach it.
    LaunchedEffect(showAnswerTab.value) {
        // The key is the flag's current value, so the effect restarts only when it flips. Going
        // from false to true scrolls to tabTitles.lastIndex, which is 1 when there are two titles.
        if (showAnswerTab.value) pagerState.animateScrollToPage(tabTitles.lastIndex)
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        // The tab row and pager share pagerState; currentPage drives the highlighted tab, so a
        // swipe updates it too.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = MaterialTheme.colorScheme.surface,
            indicator = { tabPositions -> TabIndicator(tabPositions, pagerState) }
        ) {
            TabRowContent(tabTitles, pagerState, coroutineScope)
        }

        // weight(1f) lets the pager fill the column's height left under the tab row.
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
                // Only page 0 is the question; every other page index renders the answer and
                // vocabulary.
                if (page == 0) {
                    HtmlText(
                        html = lessonData.question,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize.floatValue
                    )
                    Spacer(Modifier.height(8.dp))
                    HtmlText(
                        html = lessonData.should_say,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize.floatValue
                    )
                } else {
                    HtmlText(
                        html = lessonData.answer,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize.floatValue
                    )
                    Spacer(Modifier.height(8.dp))
                    HtmlText(
                        html = lessonData.vocab,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = currentFontSize.floatValue
                    )
                    Spacer(Modifier.height(16.dp))
                    // Finish calls onCompletedPractice directly and does not write any of the
                    // state holders.
                    TextButton(onClick = onCompletedPractice) {
                        Text("Finish")
                    }
                }
            }
        }
    }

    // Cancel and outside taps only close the dialog; the timer keeps running.
    if (showSubmitConfirmationDialog.value) {
        // intValue is read inside the text lambda, so the remaining time in the dialog updates
        // with each change of timeLeftSeconds while it is open. Submit writes the holders in
        // order: close the dialog, clear isTimerRunning, then reveal the answer tab, which
        // triggers the scroll effect. Only after that does it record the item and mark the
        // speaking section completed.
        AlertDialog(
            onDismissRequest = { showSubmitConfirmationDialog.value = false },
            title = { Text("Submit") },
            text = { Text("Time left: ${formatTimeForTimer(timeLeftSeconds.intValue)}\nDo you want to submit and see the answer?") },
            confirmButton = {
                TextButton(onClick = {
                    showSubmitConfirmationDialog.value = false
                    isTimerRunning.value = false
                    showAnswerTab.value = true
                    storeModel.saveCompletedItemContentId(currentSpeakingItem.contentid, ItemType.SPEAKING)
                    storeModel.markSectionAsCompleted(currentExamID, SectionType.SPEAKING)
                }) {
                    Text("Submit")
                }
            },
            dismissButton = {
                TextButton(onClick = { showSubmitConfirmationDialog.value = false }) {
                    Text("Cancel")
                }
            }
        )
    }
}
