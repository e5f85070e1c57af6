/*
 * Draws a back-arrow icon that, on tap, first shows an ad through storeModel.showAdsApp, and only
 * inside that ad's completion callback clears the banner flag and pops the back stack; the click
 * lambda is remembered against all three parameters, so it is rebuilt only when one of them
 * changes.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun BackNavigationIcon(
    activity: Activity?,
    storeModel: StoreModel,
    navController: NavController
) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable(
                onClick = remember(activity, storeModel, navController) {
                    {
                        // With a null activity the tap does nothing: no ad is shown and no
                        // navigation happens.
                        activity?.let { it ->
                            storeModel.showAdsApp(it) {
                                storeModel.updateAreStateBanner(false)
                                navController.popBackStack()
                                Log.d("APP_DEBUG", "Back icon clicked, navigate back")
                            }
                        }
                    }
                },
            )
    )
}
