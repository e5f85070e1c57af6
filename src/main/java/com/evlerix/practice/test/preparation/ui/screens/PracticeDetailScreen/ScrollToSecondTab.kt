/*
 * Animates a pager to its second page (index 1), doing nothing when there are fewer than two tab
 * titles; it must run inside a coroutine.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToSecondTab(
    tabTitles: List<String>,
    pagerState: PagerState
) {
    if (tabTitles.size > 1) {
        pagerState.animateScrollToPage(1)
    }
}
