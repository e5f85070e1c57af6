/*
 * Builds the tap handler for one speaking list item. The handler either opens that lesson or sends
 * the user to the VIP screen. VIP users open the lesson at once. Other users go through
 * StoreModel.showAdsApp, and the free-limit check runs inside its callback.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

fun ListItemSpeakingOpenClick(
    storeModel: StoreModel,
    item: itemSpeaking,
    onNavigationToItem: () -> Unit,
    activity: Activity?,
    vipUser: State<Boolean>,
    index: Int,
    onNavigateToVip: () -> Unit,
    totalFreeSpeaking: State<Int>
): () -> Unit {
    return {
        // Check if user is VIP
        if(vipUser.value) {
            // updateLessonSpeaking always runs before onNavigationToItem, on both the VIP and free
            // paths.
            storeModel.updateLessonSpeaking(item)
            onNavigationToItem()
        } else {
            // Show ads for free users
            activity?.let {
                storeModel.showAdsApp(activity = it) {
                    // The comparison is inclusive. With totalFreeSpeaking at 3, indexes 0 through
                    // 3 open the lesson and index 4 goes to VIP. The limit is read when the
                    // callback runs, not when the tap happens.
                    if (index <= totalFreeSpeaking.value) {
                        storeModel.updateLessonSpeaking(item)
                        onNavigationToItem()
                    } else {
                        // Item is in VIP-only section, navigate to VIP screen
                        FirebaseAnalyticsManager.logEvent("open_vip_from_speaking_screen")
                        onNavigateToVip()
                    }
                }
            }
        }
    }
}
