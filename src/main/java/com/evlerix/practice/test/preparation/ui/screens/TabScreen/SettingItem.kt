/*
 * Three settings-row kinds in a sealed hierarchy, so a when over SettingItem needs no else branch.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Sealed class for different setting types
sealed class SettingItem {
    /**
     * value is optional, and onClick defaults to a lambda that does nothing.
     */
    data class Navigation(
        val icon: ImageVector,
        val text: String,
        val value: String? = null,
        val onClick: () -> Unit = {}
    ) : SettingItem()

    /**
     * Stores only the starting checked state, with no change callback.
     */
    data class Toggle(
        val icon: ImageVector,
        val text: String,
        val initialChecked: Boolean
    ) : SettingItem()

    data class Action(
        val icon: ImageVector,
        val text: String,
        val color: Color,
        val onClick: () -> Unit = {}
    ) : SettingItem()
}
