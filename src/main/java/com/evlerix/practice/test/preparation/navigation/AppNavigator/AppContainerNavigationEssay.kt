/*
 * Builds the essay list destination from a shared store model and nav controller. Each invoke call
 * creates callbacks that push the item_essay or vip_screen route, then passes them to the essay
 * list screen together with the same model and controller.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemEssayScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class AppContainerNavigationEssay(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // remember, keyed on the controller, keeps one lambda instance across recompositions, so
        // the screen gets the same callback each time; a different controller instance yields a
        // new one.
        val onNavigateToEssay = remember(appNavController) {
            { appNavController.navigate("item_essay") }
        }
        val navigateToVipScreen = remember(appNavController) {
            { appNavController.navigate("vip_screen") }
        }
        ListItemEssayScreen(
            storeModel = storeModel,
            onNavigateToEssay = onNavigateToEssay,
            navigateToVipScreen = navigateToVipScreen,
            navController = appNavController
        )
    }
}
