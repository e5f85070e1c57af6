/*
 * Shows the IELTS essay practice screen as an app-level destination and builds its back action
 * from the app controller. The screen gets the store but not the controller itself.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsEssayPracticeScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class IeltsEssayPracticeDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Back pops one entry from appNavController; when nothing can be popped, popBackStack
        // returns false and the stack stays the same, and that result is ignored here.
        IeltsEssayPracticeScreen(
            storeModel,
            onBackClick = { appNavController.popBackStack() }
        )
    }
}
