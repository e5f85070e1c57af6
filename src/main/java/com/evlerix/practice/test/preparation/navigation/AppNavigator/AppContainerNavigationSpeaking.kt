/*
 * Each invoke call creates callbacks that push the item_speaking or vip_screen route, then passes
 * them to the speaking list screen together with the store model and nav controller held by the
 * class.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemSpeakingScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

// This composable builds the speaking item list screen
class AppContainerNavigationSpeaking(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Keyed on the controller, remember keeps these lambdas the same across recompositions and
        // rebuilds them only if a different controller instance arrives.
        val onNavigateToSpeaking = remember(appNavController) {
            { appNavController.navigate("item_speaking") }
        }
        val navigateToVipScreen = remember(appNavController) {
            { appNavController.navigate("vip_screen") }
        }
        ListItemSpeakingScreen(
            storeModel = storeModel,
            onNavigateToSpeaking = onNavigateToSpeaking,
            navigateToVipScreen = navigateToVipScreen,
            navController = appNavController
        )
    }
}
