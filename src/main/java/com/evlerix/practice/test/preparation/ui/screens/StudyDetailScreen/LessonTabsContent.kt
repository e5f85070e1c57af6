/*
 * Provides the tab-and-pager frame that the speaking, writing and essay screens fill, plus a
 * helper that draws a heading over an HTML block. TabRow and HorizontalPager share one pagerState,
 * so swiping moves the selected tab, and TabRowContent, given coroutineScope, can scroll the pager
 * from a tab tap. The page count comes from pagerState while the page content indexes tabTitles,
 * so the pager must never have more pages than there are titles.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.ui.components.HtmlText

import kotlinx.coroutines.CoroutineScope

/**
 * Tab row and pager shared by the speaking, writing and essay lessons. Each page scrolls on its
 * own; the page titled "Answer" shows answerPage, any other page questionPage.
 */
@Composable
internal fun LessonTabsContent(
    paddingValues: PaddingValues,
    pagerState: PagerState,
    tabTitles: List<String>,
    coroutineScope: CoroutineScope,
    questionPage: @Composable ColumnScope.() -> Unit,
    answerPage: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // selectedTabIndex follows pagerState.currentPage. TabIndicator(pagerState) returns a
        // function of the tab positions, which is invoked here to draw the indicator.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = MaterialTheme.colorScheme.surface,
            indicator = { tabPositions -> TabIndicator(pagerState)(tabPositions) }
        ) {
            TabRowContent(tabTitles, pagerState, coroutineScope)()
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // The title match is exact and case-sensitive. With titles ["Question", "Answer"],
                // page 1 shows answerPage and page 0 shows questionPage, while a title such as
                // "answer" falls back to questionPage. The scroll state is remembered per page, so
                // each page keeps its own position while composed.
                if (tabTitles[page] == "Answer") answerPage() else questionPage()
            }
        }
    }
}

/** A heading in the primary colour over an HTML block drawn at the lesson's font size. */
@Composable
internal fun LessonHtmlSection(title: String, html: String, currentFontSize: MutableFloatState) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
    HtmlText(
        html = html,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = currentFontSize.floatValue
    )
}
