/*
 * Holds a list of stats and, when invoked in a lazy item, renders them through StatsGrid.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class StatsGridItem( private val stats: List<StatInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        StatsGrid(stats = stats)
    }
}
