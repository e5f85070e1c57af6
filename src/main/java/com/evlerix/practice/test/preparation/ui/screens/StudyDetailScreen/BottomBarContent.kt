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
 * Holds the screen's shared state and passes it unchanged to BottomBarTabs. This class owns none
 * of it, so the caller's pager and answer-tab flag stay the single source.
 */
class BottomBarContent(
    private val storeModel: StoreModel,
    private val currentSpeakingItem: State<itemSpeaking?>,
    private val coroutineScope: CoroutineScope,
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val showAnswerTab: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surface,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The arguments are positional, so keep their order aligned with BottomBarTabs'
            // parameters if either list changes.
            BottomBarTabs(
                storeModel, currentSpeakingItem, coroutineScope,
                tabTitles, pagerState, showAnswerTab
            )
        }
    }
}
