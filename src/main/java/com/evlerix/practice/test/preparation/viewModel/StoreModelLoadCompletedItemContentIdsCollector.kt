/*
 * Turns each Preferences snapshot into the set of completed content ids for one item type. The
 * JSON stored under that type's key is parsed with Gson, and the result is emitted downstream.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import com.evlerix.practice.test.preparation.CourseData.ItemType

import kotlinx.coroutines.flow.FlowCollector

class StoreModelLoadCompletedItemContentIdsCollector(
    private val collector: FlowCollector<Set<String>>,
    private val itemType: ItemType,
    private val model: StoreModel,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is missing, an empty JSON array is parsed, so the first snapshot yields an
        // empty set.
        val json = value[StoreModel.PreferencesKeys.getKeyForType(itemType)] ?: "[]"
        val type = CompletedItemContentIdsTypeToken().type
        collector.emit(model.gson.fromJson<Set<String>?>(json, type) ?: emptySet())
    }
}
