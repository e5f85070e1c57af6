package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

/**
 * One entry of the language lists: the label shown and the BCP 47 code saved and applied.
 */
data class Language(
    val name: String,
    val code: String
)
