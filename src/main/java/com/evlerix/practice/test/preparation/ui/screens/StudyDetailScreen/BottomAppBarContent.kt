/*
 * Draws a full-width bottom app bar on the theme's surface colour, with SaveAndShowAnswerButton as
 * its only content. All the values the button needs are held by the class and passed straight
 * through, so callers build it once and then call it like a composable with no arguments.
 */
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

import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.CoroutineScope

/**
 * Because the values are constructor fields, invoke takes no parameters. showAnswerTab is passed
 * as the MutableState object rather than its current Boolean, so the state is shared with the
 * caller.
 */
internal class BottomAppBarContent(
    private val storeModel: StoreModel,
    private val currentListeningItem: State<itemListening>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val tabTitles: List<String>,
    private val showAnswerTab: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Setting 16 dp horizontal and 8 dp vertical padding replaces the bar's default content
        // padding.
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surface,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Arguments are passed by position, so the order here must follow the parameter order
            // of SaveAndShowAnswerButton.
            SaveAndShowAnswerButton(
                storeModel,
                currentListeningItem,
                coroutineScope,
                pagerState,
                tabTitles,
                showAnswerTab
            )
        }
    }
}
