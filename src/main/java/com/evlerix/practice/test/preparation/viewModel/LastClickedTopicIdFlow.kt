/*
 * A cold Flow that yields the last clicked topic id from each preferences snapshot emitted by the
 * upstream flow.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastClickedTopicIdFlow(
    private val upstream: Flow<Preferences>,
    private val model: StoreModel
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect starts a new upstream collection, and an absent key is emitted as null.
        upstream.collect(LastClickedTopicIdMapCollector(collector, model))
    }
}
