/*
 * Shows the language manager screen as an app-level destination. Its back action is tied to the
 * app controller, and the screen receives only the store and that callback.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.ui.screens.SplashScreen.LanguageManagerScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

internal class LanguageManagerDestination(
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Back pops the top entry of appNavController, which returns to whichever route pushed
        // this one; the Boolean result of popBackStack is not used.
        LanguageManagerScreen(
            storeModel,
            onBackClick = { appNavController.popBackStack() }
        )
    }
}
