/*
 * Makes the bottom-tab navigation graph a single destination of the app-level navigation host. It
 * hands the graph both controllers, so tab screens can switch tabs within the nested graph or push
 * routes on the outer host.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.navigation.BottomTabBar.BottomNavGraph
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * bottomNavController drives the nested tab graph, while appNavController is the outer controller
 * whose back stack holds this destination.
 */
internal class BottomNavDestination(
    private val bottomNavController: NavHostController,
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        BottomNavGraph(bottomNavController, storeModel, appNavController)
    }
}
