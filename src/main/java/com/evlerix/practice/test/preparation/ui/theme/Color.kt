/*
 * Brand blue and white that the light colour scheme is built from.
 */
package com.evlerix.practice.test.preparation.ui.theme

import androidx.compose.ui.graphics.Color

val ColorPrimary = Color(0xFF4A90E2)
val colorWhiteCustom = Color(0xFFFFFFFF)
