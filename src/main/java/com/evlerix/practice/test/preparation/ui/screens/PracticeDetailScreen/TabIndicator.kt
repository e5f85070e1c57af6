/*
 * Supplies a tab row indicator as a class that implements the composable (List<TabPosition>) ->
 * Unit type. An instance built from a PagerState can then be passed wherever an indicator lambda
 * is expected.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TabIndicator(
    private val pagerState: PagerState,
) : @Composable() ((List<TabPosition>) -> Unit) {
    @Composable
    override fun invoke(
        tabPositions: List<TabPosition>,
    ) {
        // Indexes tabPositions by the pager's current page, so there must be a tab position for
        // every page. The bar moves whenever currentPage changes.
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(
                tabPositions[
                    pagerState.currentPage
                ]
            ),
            color = accentTeal,
        )
    }
}
