package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope

/**
 * Takes the screen's shared state and passes it unchanged to IeltsSpeakingBottomButton. It owns
 * none of it, so the caller's pager and answer-tab flag stay the single source.
 */
@Composable
fun IeltsSpeakingBottomBar(
    model: StoreModel,
    lesson: State<itemSpeaking>,
    scope: CoroutineScope,
    tabs: List<String>,
    pagerState: PagerState,
    showAnswerTab: MutableState<Boolean>
) {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.primary,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The arguments are positional, so keep their order aligned with
            // IeltsSpeakingBottomButton's parameters if either list changes.
            IeltsSpeakingBottomButton(
                model, lesson, scope,
                tabs, pagerState, showAnswerTab
            )
        }
}
