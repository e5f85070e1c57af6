/*
 * One grammar topic held as plain display data: an identifier, text, an icon, a band range label
 * and an accent color.
 */
package com.evlerix.practice.test.preparation.ui.screens.Grammar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class GrammarTopic(
    val id: String,
    val title: String,
    val description: String,
    val icon: ImageVector,
    val bandRange: String,
    val accentColor: Color
)
