/*
 * Suspends while the pager animates to page index, so callers must run it inside a coroutine.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ScrollToPageAction(
    pagerState: PagerState,
    index: Int,
) {
    pagerState.animateScrollToPage(index)
}
