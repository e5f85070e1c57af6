/*
 * Wraps one itemSpeaking with a flag marking whether it is completed.
 */
package com.evlerix.practice.test.preparation.api

data class SpeakingSection(
    val data: itemSpeaking,
    val isCompleted: Boolean
)
