/*
 * Maps each bottom-bar route to its tab screen inside a nested NavHost. The tab controller and the
 * app controller are separate, so switching tabs never changes the main back stack, while tab
 * screens open full-screen routes on mainNavController. All five tabs share the one StoreModel.
 */
package com.evlerix.practice.test.preparation.navigation.BottomTabBar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.HomeScreen
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.LearnScreen
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.PracticeScreen
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.ProfileScreen
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.VocabularyScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * The tab graph behind the bottom bar. navController switches tabs; every tab gets
 * mainNavController, the app's controller, for the full-screen routes it opens.
 */
@Composable
fun MainScreen(
    navController: NavHostController,
    model: StoreModel,
    mainNavController: NavHostController
) {
    // Home is the start destination, so MyBottomBar's popUpTo to the start destination always
    // keeps Home at the bottom of the tab stack.
    NavHost(
        navController = navController,
        startDestination = BottomBarScreen.Home.route,
        modifier = Modifier.fillMaxSize()
    ) {
        // Route strings come from BottomBarScreen and MyBottomBar navigates with the same strings,
        // so a tab missing here would fail when tapped.
        composable(route = BottomBarScreen.Home.route) {
            HomeScreen(model, mainNavController)
        }
        composable(route = BottomBarScreen.Learn.route) {
            LearnScreen(model, mainNavController)
        }
        composable(route = BottomBarScreen.Practice.route) {
            PracticeScreen(model, mainNavController)
        }
        composable(route = BottomBarScreen.Vocabulary.route) {
            VocabularyScreen(model, mainNavController)
        }
        composable(route = BottomBarScreen.Profile.route) {
            ProfileScreen(model, mainNavController)
        }
    }
}
