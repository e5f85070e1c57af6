/*
 * Draws the minus and plus icons for shrinking and enlarging text, tinted with the theme's
 * onSurfaceVariant; neither has a click handler, so taps must be handled by whatever contains
 * them.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun FontSizeDecreaseIcon() {
    Icon(
        Icons.Default.Remove,
        contentDescription = "Giảm cỡ chữ",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun FontSizeIncreaseIcon() {
    Icon(
        Icons.Default.Add,
        contentDescription = "Tăng cỡ chữ",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
