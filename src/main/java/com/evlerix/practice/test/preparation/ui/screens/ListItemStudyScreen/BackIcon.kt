/*
 * Draws a back arrow that, when tapped, calls storeModel.showAdsApp with the current activity.
 * Only inside that call's callback does it clear the banner flag and pop the navigation back
 * stack.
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

class BackIcon(
    private val activity: Activity?,
    private val storeModel: StoreModel,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable {
                    // If activity is null, a tap does nothing: no ad call, no banner change and no
                    // navigation.
                    activity?.let { act ->
                        storeModel.showAdsApp(act) {
                            // These steps run only when showAdsApp invokes this callback. The
                            // banner flag is cleared before the back stack is popped.
                            storeModel.updateAreStateBanner(false)
                            navController.popBackStack()
                            Log.d("APP_DEBUG", "Back icon clicked, navigate back")
                        }
                    }
                }
        )
    }
}
