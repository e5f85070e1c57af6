package com.evlerix.practice.test.preparation.ui.components

/**
 * Holds the intro HTML shown above the list of questions.
 */
data class ParsedQuestionsData(
    val introductionHtml: String, // HTML content before the questions list
    val questions: List<QuestionItem> // Parsed question data
)
