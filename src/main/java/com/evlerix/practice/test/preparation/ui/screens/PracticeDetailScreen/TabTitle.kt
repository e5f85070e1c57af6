/*
 * Shows a tab label in the theme's primary colour when its index is the pager's current page, and
 * in onSurfaceVariant for every other tab.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun TabTitle(
    title: String,
    pagerState: PagerState,
    index: Int,
) {
        Text(
            text = title,
            color = if (pagerState.currentPage == index)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.onSurfaceVariant,
        )
}
