/*
 * Shows the vocabulary quiz screen as an app-level destination. It forwards the shared store and
 * the app controller unchanged, and the screen does its own navigation.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.VocabularyQuizScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class VocabularyQuizDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    /**
     * The route entry's arguments are not read here, so the quiz state that the screen shows comes
     * only from storeModel.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        VocabularyQuizScreen(storeModel, appNavController)
    }
}
