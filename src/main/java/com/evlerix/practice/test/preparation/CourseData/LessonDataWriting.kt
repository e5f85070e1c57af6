/*
 * Holds one writing lesson's image, paragraph, question, answer, title and content id as plain
 * strings.
 */
package com.evlerix.practice.test.preparation.CourseData

data class LessonDataWriting(
    val image:String,
    val paragraph: String,
    val question: String,
    val answer: String,
    val title : String,
    val contentid:String
)
