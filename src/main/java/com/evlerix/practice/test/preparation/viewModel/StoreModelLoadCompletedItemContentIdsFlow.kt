/*
 * Presents a Preferences flow as a flow of completed-id sets for one item type. Each collect
 * subscribes upstream through a new per-type parsing collector.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import com.evlerix.practice.test.preparation.CourseData.ItemType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoreModelLoadCompletedItemContentIdsFlow(
    private val flow: Flow<Preferences>,
    private val itemType: ItemType,
    private val model: StoreModel,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        flow.collect(StoreModelLoadCompletedItemContentIdsCollector(collector, itemType, model))
    }
}
