/*
 * A click callback for a topic row that passes storeModel.showAdsApp the activity and a
 * TopicNavigation built from the same topic, count, store model and navigation controller.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class TopicAdAction(
    private val activity: Activity?,
    private val storeModel: StoreModel,
    private val topic: String,
    private val count: Int,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // With a null activity the click does nothing.
        activity?.let {
            storeModel.showAdsApp(
                it,
                TopicNavigation(topic, count, storeModel, navHostController)
            )
        }
    }
}
