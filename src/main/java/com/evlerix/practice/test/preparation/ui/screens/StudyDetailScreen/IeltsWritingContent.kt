/*
 * Fills the shared LessonTabsContent frame for a writing item, putting the paragraph and question
 * HTML on the question page and the answer HTML on the answer page. LessonTabsContent picks a page
 * by tab title, so the answer page follows the caller's tabTitles. ieltsWritingBottomBar's Done
 * button scrolls a pager to page 1, the second title.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.ui.components.HtmlText

import kotlinx.coroutines.CoroutineScope

/**
 * Question tab: the task's instructions (paragraph) and the task (question). Answer tab (present
 * once showAnswerTab is set): the model answer.
 */
@Composable
fun ieltsWritingContent(
    pagerState: PagerState,
    tabTitles: List<String>,
    coroutineScope: CoroutineScope,
    writingData: itemWriting,
    currentFontSize: MutableFloatState,
    showAnswerTab: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // The blocks sit inside the page's scrolling Column from LessonTabsContent, so a long answer
    // scrolls rather than clips. Each block reads currentFontSize.floatValue, so it redraws at a
    // new size.
    LessonTabsContent(
        paddingValues = innerPadding,
        pagerState = pagerState,
        tabTitles = tabTitles,
        coroutineScope = coroutineScope,
        questionPage = {
            HtmlText(
                html = writingData.paragraph,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            HtmlText(
                html = writingData.question,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        },
        answerPage = {
            HtmlText(
                html = writingData.answer,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        }
    )
}
