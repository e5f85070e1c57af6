package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState

/**
 * Page 1 is the second tab, so a list with a single title has no page to scroll to.
 */
suspend fun scrollToSecondTab(tabTitles: List<String>, pagerState: PagerState) {
    if (tabTitles.size > 1) {
        pagerState.animateScrollToPage(1)
    }
}
