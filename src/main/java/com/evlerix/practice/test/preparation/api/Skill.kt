/*
 * Pairs a skill name and string key with an optional icon.
 */
package com.evlerix.practice.test.preparation.api

import androidx.compose.ui.graphics.vector.ImageVector

data class Skill(
    val name: String,
    val icon: ImageVector?,
    val key: String
)
