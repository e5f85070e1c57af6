package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to the "Answer" tab if present.
 * @param tabTitles List of tab titles
 * @param pagerState PagerState for the tabs
 */
suspend fun scrollToAnswerTab(tabTitles: List<String>, pagerState: PagerState) {
    val answerIndex = tabTitles.indexOf("Answer")
    // indexOf needs an exact, case-sensitive match and returns -1 when none is found; then the
    // pager stays where it is.
    if (answerIndex != -1) {
        pagerState.animateScrollToPage(answerIndex)
    }
}
