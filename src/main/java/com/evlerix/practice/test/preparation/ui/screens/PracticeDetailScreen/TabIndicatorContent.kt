/*
 * Draws the accentTeal tab underline under the tab at the pager's current page, so the underline
 * follows swipes.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
) {
    // currentPage indexes tabPositions directly, so the list needs an entry for every page.
    TabRowDefaults.Indicator(
        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) },
        color = accentTeal,
    )
}
