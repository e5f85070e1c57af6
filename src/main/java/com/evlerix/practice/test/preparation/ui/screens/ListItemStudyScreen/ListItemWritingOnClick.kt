/*
 * Builds the tap handler for a writing row. The returned lambda reads the VIP and free-limit
 * holders at tap time, not when it is built. It stores the chosen lesson in StoreModel before
 * navigating.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Same rules as the speaking list: VIP users open any index directly; other users go through
 * showAdsApp first, and indices past the free limit go to the VIP screen.
 */
fun ListItemWritingOnClick(
    storeModel: StoreModel,
    item: itemWriting,
    onNavigationToItem: () -> Unit,
    activity: Activity?,
    vipUser: State<Boolean>,
    index: Int,
    onNavigateToVip: () -> Unit,
    totalFreeWriting: State<Int>
): () -> Unit {
    return {
        if (vipUser.value) {
            // The item is stored before navigating, here and in the ad branch, so it is set by the
            // time the destination opens.
            storeModel.updateLessonWriting(item)
            onNavigationToItem()
        } else {
            // With no Activity, a tap does nothing for non-VIP users.
            activity?.let {
                storeModel.showAdsApp(activity = it) {
                    // Inclusive: with a free limit of 5, indices 0–5 open and 6 goes to the VIP
                    // screen, which matches LessonItemCard's lock.
                    if (index <= totalFreeWriting.value) {
                        storeModel.updateLessonWriting(item)
                        onNavigationToItem()
                    } else {
                        FirebaseAnalyticsManager.logEvent("open_vip_from_writing_screen")
                        onNavigateToVip()
                    }
                }
            }
        }
    }
}
