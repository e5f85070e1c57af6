/*
 * Builds one tab per title and scrolls the pager when a tab is clicked; both the selected state
 * and the text colour come from the pager's current page, so the tabs and the pager stay in step
 * without any state of their own.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowContent (
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
){
    @Composable
    operator fun invoke() {
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToPage suspends, so the click launches it in the caller's
                        // scope; the target page is the title's list position, e.g. the third
                        // title scrolls to page 2.
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = {
                    Text(
                        text = title,
                        color = if (pagerState.currentPage == index)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            )
        }
    }
}
