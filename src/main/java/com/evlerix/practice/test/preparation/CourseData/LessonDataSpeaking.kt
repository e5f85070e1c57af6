/*
 * Holds one speaking lesson as seven string fields, including should_say, vocab and contentid.
 */
package com.evlerix.practice.test.preparation.CourseData

data class LessonDataSpeaking(
    val image: String,
    val question: String,
    val should_say: String,
    val answer: String,
    val vocab: String,
    val title: String,
    val contentid: String
)
