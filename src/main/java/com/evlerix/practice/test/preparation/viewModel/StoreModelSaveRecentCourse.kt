/*
 * Records a course as the most recently opened. The persisted list holds at most two courses,
 * newest first, and no two share a route. The updated list is stored as JSON and copied into the
 * model's in-memory recent-courses state.
 */
package com.evlerix.practice.test.preparation.viewModel

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.reflect.TypeToken

import com.evlerix.practice.test.preparation.api.Course

internal class StoreModelSaveRecentCourse(
    private val model: StoreModel,
    private val course: Course
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val currentJson = preferences[model.RECENT_COURSES_KEY]
        val type = object : TypeToken<List<Course>>() {}.type
        // With no stored JSON, the list starts empty.
        val currentList: MutableList<Course> = if (currentJson != null) {
            model.gsonRecent.fromJson(currentJson, type)
        } else {
            mutableListOf()
        }

        // Remove any earlier entry for the same route
        currentList.removeAll { it.route == course.route }

        // Put the course at the front
        currentList.add(0, course)

        // Keep only the two most recent
        val trimmedList = currentList.take(2)

        // With [A, B] stored, reopening B gives [B, A]; opening C instead gives [C, A, B], which
        // is trimmed to [C, A].
        preferences[model.RECENT_COURSES_KEY] = model.gsonRecent.toJson(trimmedList)
        model._dataCoursesRecent.value = trimmedList
    }
}
