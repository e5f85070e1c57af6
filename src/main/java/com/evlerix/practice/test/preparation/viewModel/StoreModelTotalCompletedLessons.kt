/*
 * Counts completed lessons across the five categories by adding the sizes of their completed-id
 * sets. For example, sets of 2, 0, 3, 1 and 0 ids give 6.
 */
package com.evlerix.practice.test.preparation.viewModel

internal class StoreModelTotalCompletedLessons {
    suspend operator fun invoke(
        listEssay: Set<String>,
        listReading: Set<String>,
        listListening: Set<String>,
        listSpeaking: Set<String>,
        listWriting: Set<String>
    ): Int {
        return listEssay.size + listReading.size + listListening.size +
                listSpeaking.size + listWriting.size
    }
}
