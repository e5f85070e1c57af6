/*
 * Names the states of the splash flow, with one singleton object for each state.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

sealed class AppState {
    object Loading : AppState()
    object Onboarding : AppState()
    object LanguageSelection : AppState()
    object OnPreviousHome : AppState()
    object MainApp : AppState()
}
