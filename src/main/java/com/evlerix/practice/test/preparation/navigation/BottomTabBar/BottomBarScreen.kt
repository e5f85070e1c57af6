/*
 * Defines the closed set of five bottom-bar destinations, each pairing a route string with a label
 * and an icon; because the class is sealed, a when over BottomBarScreen can be exhaustive.
 */
package com.evlerix.practice.test.preparation.navigation.BottomTabBar

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.School
import androidx.compose.ui.graphics.vector.ImageVector
import com.evlerix.practice.test.preparation.R

/**
 * title is a string resource id, not text, so it must be resolved against resources before it is
 * displayed.
 */
sealed class BottomBarScreen(val route: String, @StringRes val title: Int, val icon: ImageVector) {
    object Home : BottomBarScreen(route="home", title=R.string.home, icon= Icons.Default.Home,)
    object Learn : BottomBarScreen(route="learn", title=R.string.study, icon= Icons.Default.School)
    object Practice : BottomBarScreen(route="practice", title=R.string.practice, icon= Icons.Default.Edit)
    object Vocabulary : BottomBarScreen(route="vocabulary", title=R.string.vocab, icon= Icons.Default.Book)
    object Profile : BottomBarScreen(route="profile", title=R.string.profile, icon= Icons.Default.AccountCircle)
}
