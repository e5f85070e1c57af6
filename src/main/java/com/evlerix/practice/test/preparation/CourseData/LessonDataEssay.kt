/*
 * Holds one essay lesson as six string fields, with contentid among them.
 */
package com.evlerix.practice.test.preparation.CourseData

data class LessonDataEssay(
    val image: String,
    val paragraph: String,
    val question: String,
    val answer: String,
    val title: String,
    val contentid: String
)
