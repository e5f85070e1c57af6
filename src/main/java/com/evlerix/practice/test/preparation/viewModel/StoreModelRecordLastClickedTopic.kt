/*
 * Writes the topic id into the given mutable preferences under the model's last-clicked-topic key,
 * overwriting any earlier value.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreModelRecordLastClickedTopic(
    private val model: StoreModel,
    private val topicId: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[model.LAST_CLICKED_TOPIC_KEY] = topicId
    }
}
