/*
 * Draws one Material Tab per title and keeps the tabs in step with a pager. A tab is selected and
 * tinted primary when its index equals the pager's current page, and tapping it launches an
 * animated scroll to that page in the supplied coroutine scope.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class IeltsTabsContent(
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    fun Content() {
        // Each tab's index is used as the page index, so titles must be listed in the pager's page
        // order.
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                // Scroll the pager to the tapped tab's page
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                text = {
                    Text(
                        text = title,
                        color = if (pagerState.currentPage == index) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            )
        }
    }
}
