/*
 * Draws a back-arrow icon whose tap sends the back navigation through StoreModel.showAdsApp
 * instead of navigating directly. Clearing the banner state and popping the NavController back
 * stack both happen inside the callback passed to showAdsApp, so they run only if and when that
 * call invokes it.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun ListItemSpeakingBackIcon(
    activity: Activity?,
    model: StoreModel,
    controller: NavController
) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable {
                // With a null activity the tap does nothing. No callback is registered and the
                // screen stays put.
                activity?.let {
                    model.showAdsApp(it) {
                        // The banner state is set to false before popBackStack, while this screen
                        // is still current.
                        model.updateAreStateBanner(false)
                        controller.popBackStack()
                        Log.d("APP_DEBUG", "Back icon clicked, navigate back")
                    }
                }
            }
    )
}
