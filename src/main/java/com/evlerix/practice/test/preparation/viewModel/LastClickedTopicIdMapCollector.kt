package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the stored last clicked topic id.
class LastClickedTopicIdMapCollector(
    private val collector: FlowCollector<String?>,
    private val model: StoreModel
) : FlowCollector<Preferences> {
    /**
     * Emits null when the key is absent, and forwards every snapshot even if the id is unchanged.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[model.LAST_CLICKED_TOPIC_KEY])
    }
}
