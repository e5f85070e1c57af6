/*
 * The action run once a topic is chosen: it logs the click, asks storeModel to load that topic's
 * words, records it as the last clicked topic, then navigates to the topic detail route.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.util.Log
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class TopicNavigation(
    private val topic: String,
    private val count: Int,
    private val storeModel: StoreModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        Log.d("APP_DEBUG", "Clicked on topic: $topic with count: $count")
        storeModel.loadWordsByTopic(topic)
        storeModel.recordLastClickedTopic(topic)
        navHostController.navigate("vocabulary_topic_detail_screen")
    }
}
