/*
 * Holds the image, title and description shown on one onboarding page.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val image: ImageVector,
    val title: String,
    val description: String
)
