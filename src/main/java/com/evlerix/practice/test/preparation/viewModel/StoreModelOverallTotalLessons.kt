/*
 * Adds the five per-category lesson totals into one overall count; for example, 3, 4, 5, 2 and 1
 * give 15.
 */
package com.evlerix.practice.test.preparation.viewModel

internal class StoreModelOverallTotalLessons {
    suspend operator fun invoke(
        essayTotal: Int,
        readingTotal: Int,
        listeningTotal: Int,
        speakingTotal: Int,
        writingTotal: Int,
    ): Int =
        essayTotal + readingTotal + listeningTotal + speakingTotal + writingTotal
}
