/*
 * Renders the grammar detail screen for an app-level route entry. It reads the topic id from the
 * entry's arguments and passes it on with the shared store and the app controller.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.Grammar.GrammarDetailScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class GrammarDetailDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The id is null when the entry has no arguments bundle or no "grammarTopicId" string, and
        // the screen receives that null as it is.
        val topicId = backStackEntry.arguments?.getString("grammarTopicId")
        GrammarDetailScreen(storeModel, appNavController, topicId)
    }
}
