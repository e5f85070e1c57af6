package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabRowContent(
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // Tab order must match page order, because each tab's list index is the page it selects
        // and scrolls to.
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch(
                        block = ScrollToPageAction(pagerState, index)
                    )
                },
                text = TabTitle(title, pagerState, index),
            )
        }
    }
}
