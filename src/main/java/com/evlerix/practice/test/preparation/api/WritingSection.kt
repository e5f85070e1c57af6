/*
 * Wraps one itemWriting with a flag marking whether it is completed.
 */
package com.evlerix.practice.test.preparation.api

data class WritingSection(
    val data: itemWriting,
    val isCompleted: Boolean
)
