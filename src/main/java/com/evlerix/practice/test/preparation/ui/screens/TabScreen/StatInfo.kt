package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.ui.graphics.vector.ImageVector

// Data class for statistics
data class StatInfo(
    val icon: ImageVector,
    val label: String,
    val value: String
)
