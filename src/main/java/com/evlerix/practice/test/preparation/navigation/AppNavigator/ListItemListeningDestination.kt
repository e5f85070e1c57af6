/*
 * Connects the listening item list screen to app routes. Opening an item pushes "item_listening"
 * and the premium prompt pushes "vip_screen" on the app controller, which is also passed so the
 * screen can navigate by itself.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen.ListItemListeningScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class ListItemListeningDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Each lambda calls navigate with no options, so it pushes a new entry on top of this one;
        // going back from the detail or premium screen returns here. Route strings must match
        // those registered on the app host.
        ListItemListeningScreen(
            storeModel,
            onNavigateToDetail = {
                appNavController.navigate("item_listening")
            },
            onNavigateToPremium = {
                appNavController.navigate("vip_screen")
            },
            navController = appNavController
        )
    }
}
