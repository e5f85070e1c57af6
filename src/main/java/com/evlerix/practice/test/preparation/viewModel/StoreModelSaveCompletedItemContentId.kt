/*
 * Adds one content id to the stored set of completed items for an item type. The JSON array is
 * parsed from the given mutable preferences and the id is added. On change, the set is written
 * back and pushed to the model's in-memory flow for that type.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.reflect.TypeToken

import com.evlerix.practice.test.preparation.CourseData.ItemType

internal class StoreModelSaveCompletedItemContentId(
    private val itemType: ItemType,
    private val model: StoreModel,
    private val contentId: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val key = StoreModel.PreferencesKeys.getKeyForType(itemType)
        // An absent key counts as an empty array, so the first completion starts a new set.
        val currentJson = preferences[key] ?: "[]"
        val type = object : TypeToken<MutableSet<String>>() {}.type
        val currentSet: MutableSet<String> =
            model.gson.fromJson(currentJson, type) ?: mutableSetOf()

        // add returns false for a duplicate, so saving "q1" twice leaves storage and the flow
        // unchanged on the second call.
        if (currentSet.add(contentId)) {
            preferences[key] = model.gson.toJson(currentSet)
            Log.d(
                "APP_DEBUG",
                "Saved completed ${itemType.name} item: $contentId. Current: $currentSet"
            )

            // Update in-memory state
            model.getCompletedSetFlowForType(itemType).value = currentSet
        } else {
            Log.d(
                "APP_DEBUG",
                "Item $contentId already in completed ${itemType.name} set."
            )
        }
    }
}
