/*
 * Wraps content in MaterialTheme with one fixed light scheme; nothing picks a dark scheme.
 */
package com.evlerix.practice.test.preparation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here keep the lightColorScheme defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = ColorPrimary,
    onPrimary = colorWhiteCustom,
    background = colorWhiteCustom,
    surface = colorWhiteCustom
)

/**
 * The Compose side of the manifest's Theme.ToeflKotlin: one light scheme built on ColorPrimary.
 */
@Composable
fun ToeflKotlinTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content
    )
}
