/*
 * Copies each emitted last-clicked topic id, null included, into the model's _lastClickedTopicId
 * holder and logs the value read back from it.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

class LastClickedTopicIdCollector(private val model: StoreModel) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        model._lastClickedTopicId.value = value
        Log.d("StoreModel", "Initial last clicked topic loaded from DataStore: ${model._lastClickedTopicId.value}")
    }

}
