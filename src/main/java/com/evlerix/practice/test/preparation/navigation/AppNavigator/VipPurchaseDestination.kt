/*
 * Shows the VIP purchase screen as an app-level destination. It passes the shared store and the
 * app controller directly, so the screen handles its own navigation.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.IAP.VipPurchaseScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class VipPurchaseDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    /**
     * Unlike the essay and language destinations, no back callback is built here, and the screen
     * moves between routes through appNavController alone.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        VipPurchaseScreen(storeModel, appNavController)
    }
}
