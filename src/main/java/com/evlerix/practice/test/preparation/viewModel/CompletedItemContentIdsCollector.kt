/*
 * Receives each emitted set of completed content ids and stores it in the model's flow for this
 * item type, logging the loaded set.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.CourseData.ItemType

import kotlinx.coroutines.flow.FlowCollector

class CompletedItemContentIdsCollector(
    private val model: StoreModel,
    private val itemType: ItemType
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // Assigning value replaces the previous set instead of merging.
        model.getCompletedSetFlowForType(itemType).value = value
        Log.d("APP_DEBUG", "Loaded completed ${itemType.name} items: $value")
    }

}
