/*
 * Turns each preferences snapshot into a list of Course objects and passes it downstream, one list
 * per snapshot.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.Preferences

import com.evlerix.practice.test.preparation.api.Course

import kotlinx.coroutines.flow.FlowCollector

// Decodes the JSON list of recent courses stored in preferences.
class RecentCoursesCollector(
    private val collector: FlowCollector<List<Course>>,
    private val model: StoreModel
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val jsonString = value[model.RECENT_COURSES_KEY]
        // A missing key yields an empty list rather than null.
        val recentCourses: List<Course> = if (jsonString != null) {
            val type = RecentCoursesTypeToken().type
            // Gson returns null for empty input or a JSON null, and the elvis keeps the result
            // non-null; malformed JSON throws out of emit.
            model.gsonRecent.fromJson(jsonString, type) ?: emptyList()
        } else {
            emptyList()
        }
        collector.emit(recentCourses)
    }
}
