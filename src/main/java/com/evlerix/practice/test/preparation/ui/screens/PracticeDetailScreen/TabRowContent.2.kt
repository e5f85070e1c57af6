package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun TabRow(tabTitles: List<String>, pagerState: PagerState, coroutineScope: CoroutineScope) {
    // Tab order must match pager page order, because each tab's index is used as the page to
    // scroll to.
    tabTitles.forEachIndexed { index, title ->
        val isSelected = pagerState.currentPage == index
        // animateScrollToPage suspends, so the click launches it in the given scope. Keyed so a
        // new scope, pager or index rebuilds the lambda.
        val onClick: () -> Unit =
            remember(coroutineScope, pagerState, index) { { coroutineScope.launch { pagerState.animateScrollToPage(index) } } }
        Tab(
            selected = isSelected,
            onClick = onClick,
            text = {
                val color = if (pagerState.currentPage == index) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
                Text(
                    text = title,
                    color = color,
                )
            },
        )
    }
}
