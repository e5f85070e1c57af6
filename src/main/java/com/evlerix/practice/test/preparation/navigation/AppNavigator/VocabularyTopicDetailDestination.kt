/*
 * Shows the vocabulary topic detail screen as an app-level destination. It forwards the shared
 * store and the app controller, and the screen handles its own navigation.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.VocabularyTopicDetailScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class VocabularyTopicDetailDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    /**
     * No topic argument is taken from backStackEntry, so which topic the screen shows is decided
     * through storeModel rather than by the route.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        VocabularyTopicDetailScreen(storeModel, appNavController)
    }
}
