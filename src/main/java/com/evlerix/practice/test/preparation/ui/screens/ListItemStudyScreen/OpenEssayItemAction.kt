/*
 * Builds a click handler for an essay row: VIP users open the essay directly, while others first
 * see an ad and are then sent to the essay or the VIP screen.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

fun openEssayItemAction(
    storeModel: StoreModel,
    item: itemEssay,
    onNavigationToItem: () -> Unit,
    activity: Activity?,
    vipUser: State<Boolean>,
    index: Int,
    onNavigateVip: () -> Unit,
    totalFreeEssay: State<Int>
): () -> Unit = {
    if (vipUser.value){
        storeModel.updateLessonEssay(item)
        onNavigationToItem()
    } else{
        // A non-VIP user with a null activity gets no ad and no navigation.
        activity?.let {
            storeModel.showAdsApp(activity) {
                // The comparison is strict, so with totalFreeEssay at 3, indexes 0 to 3 open
                // freely and index 4 goes to VIP.
                if (index>totalFreeEssay.value) {
                    FirebaseAnalyticsManager.logEvent("open_vip_from_essay_screen")
                    onNavigateVip()
                } else {
                    storeModel.updateLessonEssay(item)
                    onNavigationToItem()
                }
            }
        }
    }
}
