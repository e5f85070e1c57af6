/*
 * Fills the shared LessonTabsContent frame for a speaking item. The question page shows the
 * question HTML followed by should_say, and the answer page shows the answer HTML and then a
 * titled vocab section. LessonTabsContent chooses the page by tab title, so the answer page
 * follows the titles passed in tabs.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.ui.components.HtmlText

import kotlinx.coroutines.CoroutineScope

/**
 * Question tab: the cue card and what to say. Answer tab (present once showAnswerTab is set): the
 * model answer and its vocabulary.
 */
@Composable
fun IeltsSpeakingContent(
    padding: PaddingValues,
    pagerState: PagerState,
    tabs: List<String>,
    scope: CoroutineScope,
    speaking: itemSpeaking,
    currentFontSize: MutableFloatState,
    showAnswerTab: MutableState<Boolean>
) {
    // All blocks, including the vocab section inside LessonHtmlSection, read
    // currentFontSize.floatValue while composing, so they resize together when it changes. Only
    // the vocab heading keeps its fixed titleMedium style.
    LessonTabsContent(
        paddingValues = padding,
        pagerState = pagerState,
        tabTitles = tabs,
        coroutineScope = scope,
        questionPage = {
            HtmlText(
                html = speaking.question,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            HtmlText(
                html = speaking.should_say,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        },
        answerPage = {
            HtmlText(
                html = speaking.answer,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
            LessonHtmlSection(stringResource(R.string.vocab), speaking.vocab, currentFontSize)
        }
    )
}
