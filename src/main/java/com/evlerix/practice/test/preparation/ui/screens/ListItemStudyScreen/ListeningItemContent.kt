package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class ListeningItemContent(
    private val items: List<itemListening>,
    private val vipUser: State<Boolean>,
    private val storeModel: StoreModel,
    private val onNavigationToItem: () -> Unit,
    private val activity: Activity?,
    private val totalFreeListening: State<Int>,
    private val onNavigateToVip: () -> Unit,
    private val completedListeningIds: State<List<String>>,
    private val totalLisening: State<Int>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items.
        val itemData = items[index]
        // Completion is matched by contentid against the stored list of ids.
        val isCompleted = completedListeningIds.value.contains(itemData.contentid)
        val totalListening = totalLisening.value
        val totalFreeListening = totalFreeListening.value
        val isVipUserState = vipUser.value
        
        // Memoize click handler
        val onClick: () -> Unit = remember(
            vipUser, storeModel, itemData, onNavigationToItem, activity, index,
            this@ListeningItemContent.totalFreeListening, onNavigateToVip
        ) {
            {
                // VIP status is read when clicked. VIP users skip the ad and can open any lesson.
                if (vipUser.value) {
                    storeModel.updateLessonListening(itemData)
                    onNavigationToItem()
                } else {
                    // For non-VIP users, nothing happens without an Activity. Otherwise the choice
                    // waits for the ad callback.
                    activity?.let { act ->
                        storeModel.showAdsApp(act) {
                            // The free limit is read when the callback runs. Indices 0 through the
                            // limit open, so a limit of 3 allows indices 0 to 3. Higher indices go
                            // to the VIP screen.
                            if (index <= this@ListeningItemContent.totalFreeListening.value) {
                                storeModel.updateLessonListening(itemData)
                                onNavigationToItem()
                            } else {
                                FirebaseAnalyticsManager.logEvent("open_vip_from_listening_screen")
                                onNavigateToVip()
                            }
                        }
                    }
                }
            }
        }
        
        ListeningItemView(
            itemData = itemData,
            index = index,
            totalListening = totalListening,
            isCompleted = isCompleted,
            totalFreeListening = totalFreeListening,
            isVipUser = isVipUserState,
            onClick = onClick
        )
    }
}
