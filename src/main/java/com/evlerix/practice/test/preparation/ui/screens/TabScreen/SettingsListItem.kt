/*
 * Wraps a settings list as a lazy-list item. The list and navigation controller are stored at
 * construction and handed to SettingsList each time the item is invoked.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class SettingsListItem(
    private val settings: List<SettingItem>,
    private val navHostController: NavHostController
){

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsList(settings = settings, navHostController = navHostController)
    }

}
