package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageAction(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // Suspends until the animated scroll finishes or the launching scope is cancelled.
        pagerState.animateScrollToPage(index)
    }
}
