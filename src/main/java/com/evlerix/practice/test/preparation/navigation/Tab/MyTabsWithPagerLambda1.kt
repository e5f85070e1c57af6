/*
 * Supplies page content for a horizontal pager: given a page index, it composes one screen inside
 * its own replace group, bracketed by trace start and end events while tracing runs.
 */
package com.evlerix.practice.test.preparation.navigation.Tab

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Pager page content: one screen per page index, nothing for other pages.
internal object MyTabsWithPagerLambda1 : Function4<PagerScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        HorizontalPager: PagerScope,
        page: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                1928196273,
                `$changed`,
                -1,
                "com.evlerix.practice.test.preparation.navigation.Tab.ComposableSingletons\$MyTabsWithPagerKt.lambda-1.<anonymous> (MyTabsWithPager.kt:46)"
            )
        }
        // Each branch's replace group has a distinct key, so changing the page swaps the content
        // rather than reusing another branch's slots; every start is matched by an end.
        when (page) {
            0 -> {
                `$composer`.startReplaceGroup(-1622880241)
                HomeScreen(`$composer`, 0)
                `$composer`.endReplaceGroup()
            }

            1 -> {
                `$composer`.startReplaceGroup(-1622879148)
                FavoritesScreen(`$composer`, 0)
                `$composer`.endReplaceGroup()
            }

            2 -> {
                `$composer`.startReplaceGroup(-1622877901)
                SettingsScreen(`$composer`, 0)
                `$composer`.endReplaceGroup()
            }

            else -> {
                // The empty group keeps starts and ends balanced for indices outside 0 to 2, so
                // page 3 composes nothing.
                `$composer`.startReplaceGroup(1230421887)
                `$composer`.endReplaceGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
