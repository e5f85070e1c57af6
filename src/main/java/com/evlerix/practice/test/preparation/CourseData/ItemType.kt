/*
 * Lists five lesson kinds, each paired with a fixed keyName string, such as
 * "completed_reading_ids" for READING.
 */
package com.evlerix.practice.test.preparation.CourseData

enum class ItemType(val keyName: String) {
    READING("completed_reading_ids"),
    ESSAY("completed_essay_ids"),
    LISTENING("completed_listening_ids"),
    SPEAKING("completed_speaking_ids"),
    WRITING("completed_writing_ids")
}
