/*
 * Describes one question with its options and answer; relatedWordId defaults to null.
 */
package com.evlerix.practice.test.preparation.api

data class Question(
    val type: QuestionType,
    val questionText: String,
    val options: List<String>,
    val correctAnswer: String,
    val relatedWordId: Int? = null
)
