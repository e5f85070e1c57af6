/*
 * Renders the IELTS reading screen for a navigation destination, giving it the store model and nav
 * controller held since construction so that the screen handles its own navigation.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsReadingScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class AppContainerNavigationIeltsReading(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {

    /**
     * Declaring invoke as an operator lets an instance be called as if it were a composable
     * function.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        IeltsReadingScreen(
            storeModel = storeModel,
            navController = appNavController
        )
    }
}
