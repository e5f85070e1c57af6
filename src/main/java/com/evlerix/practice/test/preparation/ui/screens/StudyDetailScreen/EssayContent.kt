/*
 * Fills the shared LessonTabsContent frame for an essay item. The question page stacks the
 * paragraph HTML above the question HTML, and the answer page holds the answer HTML.
 * LessonTabsContent picks a page by its tab title, so the answer page appears only if the caller
 * puts "Answer" into tabTitles. pagerState and coroutineScope are passed straight through.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.ui.components.HtmlText

import kotlinx.coroutines.CoroutineScope

/**
 * Question tab: the task's instructions (paragraph) and the task (question). Answer tab (present
 * once hasAnswer is set): the model answer.
 */
@Composable
fun EssayContent(
    pagerState: PagerState,
    tabTitles: List<String>,
    coroutineScope: CoroutineScope,
    essay: itemEssay,
    currentFontSize: MutableFloatState,
    hasAnswer: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // Each HtmlText reads currentFontSize.floatValue while composing, so changing that state
    // redraws all three blocks at the new size.
    LessonTabsContent(
        paddingValues = innerPadding,
        pagerState = pagerState,
        tabTitles = tabTitles,
        coroutineScope = coroutineScope,
        questionPage = {
            HtmlText(
                html = essay.paragraph,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            HtmlText(
                html = essay.question,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        },
        answerPage = {
            HtmlText(
                html = essay.answer,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        }
    )
}
