/*
 * Shows the ad banner across the full width, pinned to the bottom center, and passes it the
 * current collapsible text; it also writes a debug log line every time this function composes.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import android.util.Log

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evlerix.practice.test.preparation.ui.components.AdComponent.AdMobBanner

@Composable
fun BannerContent(collapsibleState: State<String>) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Reading the state's value here makes this scope recompose whenever that state
            // changes.
            AdMobBanner(
                collapsibleText = collapsibleState.value
            )
        }
        Log.d("APP_DEBUG", "AppContainer: AdMobBanner is visible.")
}
