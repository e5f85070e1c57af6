package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.pager.PagerState

/** Moves the pager to the answer page when there is more than one tab. */
internal suspend fun IeltsSpeakingScrollToPage(tabTitles: List<String>, pagerState: PagerState) {
    // Page 1 exists only when there is a second tab; otherwise nothing scrolls.
    if (tabTitles.size > 1) {pagerState.animateScrollToPage(1)}
}
