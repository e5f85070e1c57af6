/*
 * Holds one listening lesson as nine string fields, including audio, answerList, answer and
 * contentid.
 */
package com.evlerix.practice.test.preparation.CourseData

data class LessonDataListening(
    val image: String,
    val question: String,
    val answerList: String,
    val topic: String,
    val questionType: String,
    val title: String,
    val audio: String,
    val answer: String,
    val contentid: String
)
