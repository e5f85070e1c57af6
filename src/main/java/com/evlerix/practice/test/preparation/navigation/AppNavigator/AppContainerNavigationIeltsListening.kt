/*
 * Renders the IELTS listening screen for a navigation destination, handing it the store model and
 * nav controller captured at construction so that the screen does its own routing.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsListeningScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class AppContainerNavigationIeltsListening(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {

    /**
     * Because invoke is an operator, an instance can be called directly like a composable
     * function.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        IeltsListeningScreen(
            storeModel = storeModel,
            navController = appNavController
        )
    }
}
