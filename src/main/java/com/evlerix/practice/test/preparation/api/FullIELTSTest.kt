/*
 * Groups one exam's listening, reading, speaking, writing and essay sections under its exam id.
 */
package com.evlerix.practice.test.preparation.api

data class FullIELTSTest(
    val examId: String,
    val listening: ListeningSection,
    val reading: ReadingSection,
    val speaking: SpeakingSection,
    val writing: WritingSection,
    val essay: EssaySection
)
