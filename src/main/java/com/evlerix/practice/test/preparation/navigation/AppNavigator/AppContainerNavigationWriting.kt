/*
 * Builds the writing list destination. Invoke creates callbacks that push the item_writing or
 * vip_screen route and hands them to the writing list screen, along with the held store model and
 * nav controller.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemWritingScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class AppContainerNavigationWriting(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Remembering the lambda per controller gives the screen the same function object on every
        // recomposition instead of a new one each time.
        val onNavigateToWriting = remember(appNavController) {
            { appNavController.navigate("item_writing") }
        }
        val navigateToVipScreen = remember(appNavController) {
            { appNavController.navigate("vip_screen") }
        }
        ListItemWritingScreen(
            storeModel = storeModel,
            onNavigateToWriting = onNavigateToWriting,
            navigateToVipScreen = navigateToVipScreen,
            navController = appNavController
        )
    }
}
