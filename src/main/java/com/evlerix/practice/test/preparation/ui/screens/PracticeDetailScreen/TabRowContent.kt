/*
 * Emits one Tab per title and marks a tab selected when its index equals the pager's current page.
 * A click launches a coroutine in the given scope that animates the pager to that page.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun TabRowContent(
    tabTitles: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
) {
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // The launch is needed because onClick cannot suspend, while
                        // ScrollToPageAction suspends until the animation ends.
                        ScrollToPageAction(pagerState, index)
                    }
                },
                text = { TabTitle(title, pagerState, index) },
            )
        }
}
