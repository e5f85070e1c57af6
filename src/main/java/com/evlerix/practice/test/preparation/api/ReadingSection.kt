/*
 * Pairs one itemReading value with a completion flag; equality compares both.
 */
package com.evlerix.practice.test.preparation.api

data class ReadingSection(
    val data: itemReading,
    val isCompleted: Boolean
)
