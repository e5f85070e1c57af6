/*
 * Renders one reading row of a lazy list and decides what tapping it does. A VIP user opens the
 * item directly. Other users first go through showAdsApp and then either open the item or are sent
 * to the VIP screen, depending on the row's index. A row counts as completed when its contentid is
 * in the completed set.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class ReadingItemContent(
    private val items: List<itemReading>,
    private val vipUser: State<Boolean>,
    private val storeModel: StoreModel,
    private val onNavigationToItem: () -> Unit,
    private val activity: Activity?,
    private val totalFreeReading: State<Int>,
    private val onNavigateToVip: () -> Unit,
    private val completedReadingIds: State<Set<String>>,
    private val totalReading: State<Int>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        val isCompleted = item.contentid in completedReadingIds.value

        // The VIP flag and the free count are read when the row is tapped, not when it is
        // composed, so the latest values decide the outcome.
        val onClick: () -> Unit = {
            if (vipUser.value) {
                // The item is stored in the model before navigation is triggered.
                storeModel.updateLessonReading(item)
                onNavigationToItem()
            } else {
                // A non-VIP tap with a null activity does nothing.
                activity?.let {
                    storeModel.showAdsApp(activity) {
                        // The index is zero-based and the check is inclusive. With
                        // totalFreeReading 3, indexes 0 to 3 open (four rows), and index 4 goes to
                        // VIP.
                        if (index <= totalFreeReading.value) {
                            storeModel.updateLessonReading(item)
                            onNavigationToItem()
                        } else {
                            FirebaseAnalyticsManager.logEvent("open_vip_from_reading_screen")
                            onNavigateToVip()
                        }
                    }
                }
            }
        }

        ReadingItemView(item, index, totalReading.value, isCompleted, totalFreeReading.value, vipUser.value, onClick)
    }
}
