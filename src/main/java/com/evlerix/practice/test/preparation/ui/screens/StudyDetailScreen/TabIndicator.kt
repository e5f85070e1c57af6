/*
 * Draws the tab-row indicator under whichever tab the pager currently shows, so the highlight
 * follows swipes as well as clicks.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TabIndicator (
    private val pagerState: PagerState
){
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // tabPositions needs an entry for every page, or indexing it by currentPage throws.
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
            color = accentTeal
        )
    }
}
