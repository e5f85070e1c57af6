/*
 * Draws a back-arrow icon. Tapping it asks StoreModel to show an ad. Clearing the banner flag and
 * popping the navigation back stack happen only inside the callback passed to showAdsApp, so both
 * wait until that call invokes it.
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

class ReadingBackIcon(
    private val activity: Activity?,
    private val model: StoreModel,
    private val controller: NavController
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable {
                    // With a null activity a tap does nothing: no ad is requested and the screen
                    // does not navigate back.
                    activity?.let {
                        model.showAdsApp(activity) {
                            // The banner flag is cleared before popBackStack, so it is already
                            // false when the previous screen shows.
                            model.updateAreStateBanner(false)
                            controller.popBackStack()

                            Log.d("APP_DEBUG", "Back icon clicked, navigate back")
                        }
                    }
                }
        )
    }
}
