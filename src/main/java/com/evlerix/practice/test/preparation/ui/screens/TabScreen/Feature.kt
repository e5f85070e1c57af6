/*
 * Describes a feature card by text, icon and button label; route is optional and defaults to null.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.ui.graphics.vector.ImageVector

data class Feature(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val buttonText: String,
    val route: String? = null
)
