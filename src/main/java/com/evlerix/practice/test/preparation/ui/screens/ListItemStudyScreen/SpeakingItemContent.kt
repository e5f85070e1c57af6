/*
 * Renders one row of a lazy list of speaking items. Each call takes the row index, reads the
 * shared State holders into plain values for the view, and pairs them with a remembered click
 * handler before handing everything to SpeakingItemView.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class SpeakingItemContent(
    private val items: List<itemSpeaking>,
    private val vipUser: State<Boolean>,
    private val storeModel: StoreModel,
    private val onNavigationToItem: () -> Unit,
    private val activity: Activity,
    private val totalFreeSpeaking: State<Int>,
    private val onNavigateToVip: () -> Unit,
    private val completedSpeakingIds: State<Set<String>>,
    private val totalSpeaking: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val speaking = items[index]
        // Reading value inside a composable subscribes this row, so it recomposes when the
        // completed set changes.
        val isCompleted = completedSpeakingIds.value.contains(speaking.contentid)
        val totalSpeaking = totalSpeaking.value
        val totalFreeSpeaking = totalFreeSpeaking.value
        val isVip = vipUser.value

        // The click handler keeps the free-speaking state itself, not the value read above
        val onClick = remember(
            storeModel,
            speaking,
            onNavigationToItem,
            activity,
            vipUser,
            index,
            onNavigateToVip,
            this.totalFreeSpeaking
        ) {
                ListItemSpeakingOpenClick(
                    storeModel,
                    speaking,
                    onNavigationToItem,
                    activity,
                    vipUser,
                    index,
                    onNavigateToVip,
                    this.totalFreeSpeaking
                )
        }

        // The view gets snapshot values, while clicks go through the handler built from the State
        // holders.
        SpeakingItemView(speaking, index, totalSpeaking, isCompleted, totalFreeSpeaking, isVip, onClick)

    }
}
