/*
 * Shows the given vector as an icon labelled "Go back" for screen readers and tinted with
 * textDark.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
internal fun BackIcon(icon: ImageVector) {
    Icon(
        imageVector = icon,
        contentDescription = "Go back",
        tint = textDark
    )
}
