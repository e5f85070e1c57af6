/*
 * Animates a pager to its second page, but only when more than one tab title exists.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSecondTabIfNeeded(
    tabTitles: List<String>,
    pagerState: PagerState
) {
    if (tabTitles.size > 1) {
        pagerState.animateScrollToPage(1)
    }
}
