/*
 * Draws the bottom navigation bar and drives the tab controller. The bar observes the controller's
 * back stack to mark the selected tab. A tap navigates with pop, single-top and restore options,
 * so the tab stack stays short and each tab keeps its own state. The routes it uses must match
 * those registered in MainScreen.
 */
package com.evlerix.practice.test.preparation.navigation.BottomTabBar

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * List order is the order of the items in the bar.
 */
private val tabs = listOf(
    BottomBarScreen.Home,
    BottomBarScreen.Learn,
    BottomBarScreen.Practice,
    BottomBarScreen.Vocabulary,
    BottomBarScreen.Profile
)

/**
 * The five tabs of MainScreen. A tap keeps one entry per tab on the tab stack, with each tab's
 * state saved and restored.
 */
@Composable
fun MyBottomBar(navController: NavHostController) {
    // Read as State, so the bar recomposes and moves the selection whenever the tab back stack
    // changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    NavigationBar {
        tabs.forEach { screen ->
            NavigationBarItem(
                selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                onClick = {
                    navController.navigate(screen.route) {
                        // Pops everything above the graph's start destination and saves the popped
                        // tabs' state, so the stack is at most start plus the current tab.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // Tapping the tab already shown does not push a second copy of it.
                        launchSingleTop = true
                        // Brings back what saveState kept for that tab, such as its inner back
                        // stack.
                        restoreState = true
                    }
                },
                icon = { Icon(imageVector = screen.icon, contentDescription = null) },
                label = { Text(text = stringResource(screen.title)) }
            )
        }
    }
}
