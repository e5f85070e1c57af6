/*
 * Renders the writing item at one index of a lazy list. On each call it reads the completion set,
 * the totals and the VIP flag from their State holders, so the item recomposes when any of them
 * changes. A click handler built from the same holders is remembered and passed with those values
 * to ListItemCard.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class ListItemWritingContent(
    private val items: List<itemWriting>,
    private val vipUserDelegate: State<Boolean>,
    private val storeModel: StoreModel,
    private val onNavigationToItem: () -> Unit,
    private val activity: Activity,
    private val totalFreeWritingDelegate: State<Int>,
    private val onNavigateToVip: () -> Unit,
    private val completedWritingIdsDelegate: State<Collection<Any?>>,
    private val totalWritingDelegate: State<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        val completedWritingIds = completedWritingIdsDelegate.value
        // An empty completed collection marks every item as not completed.
        val isCompleted = item.contentid in completedWritingIds

        val totalWriting = totalWritingDelegate.value
        val totalFreeWriting = totalFreeWritingDelegate.value
        val isVipUser = vipUserDelegate.value

        // Keep the same click handler across recompositions while its inputs are unchanged
        val onClick = remember(
            vipUserDelegate,
            storeModel,
            item,
            onNavigationToItem,
            activity,
            index,
            totalFreeWritingDelegate,
            onNavigateToVip
        ) {
            // The handler is keyed on the State holders, not their values, so it is not rebuilt
            // when only the held values change.
            ListItemWritingOnClick(
                storeModel,
                item,
                onNavigationToItem,
                activity,
                vipUserDelegate,
                index,
                onNavigateToVip,
                totalFreeWritingDelegate
            )
        }

        ListItemCard(
            item,
            index,
            totalWriting,
            isCompleted,
            totalFreeWriting,
            isVipUser,
            onClick
        )
    }


}
