/*
 * Six fully opaque Compose colors, visible only inside this file, named for text, accent and
 * answer states.
 */
package com.evlerix.practice.test.preparation.api

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB, so the leading FF sets full alpha.
 */
private val primaryBlue = Color(0xFF007BFF)
private val textDark    = Color(0xFF333333)
private val textLight   = Color(0xFF777777)
private val correctGreen= Color(0xFF4CAF50)
private val wrongRed    = Color(0xFFF44336)
private val neutralGray = Color(0xFF9E9E9E)
