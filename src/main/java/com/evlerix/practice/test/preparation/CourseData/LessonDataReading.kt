/*
 * Holds one reading lesson as ten string fields, among them paragraph, answerList, answerDetail,
 * questionType and contentid.
 */
package com.evlerix.practice.test.preparation.CourseData

data class LessonDataReading(
    val image: String,
    val answerDetail: String,
    val question: String,
    val paragraph: String,
    val answerList: String,
    val type: String,
    val topic: String,
    val questionType: String,
    val title: String,
    val contentid: String
)
