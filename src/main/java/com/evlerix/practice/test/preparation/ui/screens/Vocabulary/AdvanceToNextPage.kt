/*
 * Pager navigation helpers that animate one page forward, holding at the last page instead of
 * running past it, or return to page 0 with animation or instantly.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.pager.PagerState

suspend fun advanceToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(
        (pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1)
    )
}

suspend fun scrollPagerToStart(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}

suspend fun snapPagerToStart(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
