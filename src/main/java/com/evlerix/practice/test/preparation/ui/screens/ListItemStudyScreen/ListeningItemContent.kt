/*
 * Builds one row of the listening list. It reads the item at index from list, checks its contentid
 * against the completed ids, and passes ListeningItemView a remembered click handler. A VIP tap
 * stores the lesson and navigates at once. A non-VIP tap waits for the showAdsApp callback, then
 * either opens the lesson or, past the free limit, logs an analytics event and opens the VIP
 * screen.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun ListeningItemsContent(
    index: Int,
    item: itemListening,
    list: List<itemListening>,
    isVip: Boolean,
    storeModel: StoreModel,
    onNavigationToItem: () -> Unit,
    activity: Activity?,
    totalFreeListening: Int,
    onNavigateToVip: () -> Unit,
    completedListeningIds: Collection<String>,
    totalListening: Int
) {
        // Row data comes from list[index], so an index outside list throws here.
        val itemData = list[index]
        // A row counts as completed only when its contentid appears in completedListeningIds.
        val isCompleted = completedListeningIds.contains(itemData.contentid)
        
        // Memoize click handler
        val onClick: () -> Unit = remember(
            isVip, storeModel, itemData, onNavigationToItem, activity, index,
            totalFreeListening, onNavigateToVip
        ) {
            {
                // VIP users skip the ad and can open any lesson.
                if (isVip) {
                    storeModel.updateLessonListening(itemData)
                    onNavigationToItem()
                } else {
                    // Without an activity, a non-VIP tap does nothing at all.
                    activity?.let { act ->
                        storeModel.showAdsApp(act) {
                            // Indices 0 through the limit open, so a limit of 3 allows indices 0 to
                            // 3. Higher indices go to the VIP screen.
                            if (index <= totalFreeListening) {
                                storeModel.updateLessonListening(itemData)
                                onNavigationToItem()
                            } else {
                                // The analytics event is logged before navigation to the VIP
                                // screen.
                                FirebaseAnalyticsManager.logEvent("open_vip_from_listening_screen")
                                onNavigateToVip()
                            }
                        }
                    }
                }
            }
        }
        
        // freeLimit receives the same totalFreeListening value that the click handler checks, so
        // the view and the handler use one limit.
        ListeningItemView(
            item = itemData,
            index = index,
            total = totalListening,
            isCompleted = isCompleted,
            freeLimit = totalFreeListening,
            isVip = isVip,
            onClick = onClick
        )
}
