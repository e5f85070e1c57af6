package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to the "Answer" tab.
 * @param pagerState PagerState for the tabs
 * @param tabTitles List of tab titles
 */
suspend fun scrollToAnswerPage(pagerState: PagerState, tabTitles: List<String>) {
    // The index comes from an exact, case-sensitive match on the title "Answer".
    pagerState.animateScrollToPage(tabTitles.indexOf("Answer"))
}
