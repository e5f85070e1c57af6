/*
 * Renders one row of a lazy topic list: it takes the topic at the given index, looks up its word
 * count, and draws a TopicItem whose click runs a TopicAdAction.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.TopicItem
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class TopicItemContent(
    private val items: List<String>,
    private val topicWordCountMap: Map<String, Int>,
    private val activity: Activity?,
    private val storeModel: StoreModel,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be valid for items, otherwise the list access throws.
        val topic = items[index]
        // A topic missing from the map shows a count of 0.
        val count = topicWordCountMap[topic] ?: 0
        TopicItem(
            topic = topic,
            count = count,
            onClick = remember(activity, storeModel, topic, count, navHostController) {
                TopicAdAction(activity, storeModel, topic, count, navHostController)
            }
        )
    }
}
