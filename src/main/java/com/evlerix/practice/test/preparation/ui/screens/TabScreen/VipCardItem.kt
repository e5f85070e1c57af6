/*
 * Renders the VIP card as a lazy-list item and wires up its purchase click. The click is logged to
 * analytics, then, if an activity is present, StoreModel.showAdsApp runs with a callback that
 * navigates to the VIP screen.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import android.util.Log

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class VipCardItem(
    private val activity: Activity?,
    private val storeModel: StoreModel,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        VIPCard(
            onPurchaseClicked = {
                FirebaseAnalyticsManager.logEvent("onclick_upgrade_vip")
                activity?.let {activity ->
                    storeModel.showAdsApp(activity) {
                        navHostController.navigate("vip_screen")
                        Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
                    }
                }
            }
        )
    }
}
