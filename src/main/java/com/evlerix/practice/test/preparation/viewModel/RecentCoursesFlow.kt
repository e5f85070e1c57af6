/*
 * Adapts a Flow of preferences into a Flow of recent course lists by wrapping each downstream
 * collector in RecentCoursesCollector for decoding.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import com.evlerix.practice.test.preparation.api.Course

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentCoursesFlow(private val upstream: Flow<Preferences>, private val model: StoreModel) :
    Flow<List<Course>> {
    override suspend fun collect(collector: FlowCollector<List<Course>>) {
        // There is no buffering or filtering, so every upstream snapshot produces one emitted
        // list.
        upstream.collect(RecentCoursesCollector(collector, model))
    }

}
