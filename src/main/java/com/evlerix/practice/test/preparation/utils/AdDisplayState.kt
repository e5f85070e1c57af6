/*
 * Keeps three process-wide flags in a Kotlin object, read and written through getters and setters.
 * All three start false and live only in memory, so they reset when the process restarts. Whoever
 * sets a flag must clear it again, or the app-open ad stays held back.
 */
package com.evlerix.practice.test.preparation.utils

/**
 * App-wide flags that AppOpenAdManager reads before it shows an app-open ad; any of them set
 * keeps the app-open ad back.
 */
object AdDisplayState {
    // Another full-screen ad (or a screen outside the app) is showing or about to show.
    private var otherFullScreenAdShowing = false

    // The view model holds the app-open ad back for now.
    private var stateOpenAdsFollowViewModel = false

    // The notification permission request is on screen.
    private var requestPermissionNotification = false

    fun isOtherFullScreenAdShowing(): Boolean = otherFullScreenAdShowing

    fun setOtherFullScreenAdShowing(showing: Boolean) {
        otherFullScreenAdShowing = showing
    }

    fun isStateOpenAdsFollowViewModel(): Boolean = stateOpenAdsFollowViewModel

    fun setStateOpenAdsFollowViewModel(state: Boolean) {
        stateOpenAdsFollowViewModel = state
    }

    fun isRequestPermissionNotification(): Boolean = requestPermissionNotification

    fun setRequestPermissionNotification(requesting: Boolean) {
        requestPermissionNotification = requesting
    }
}
