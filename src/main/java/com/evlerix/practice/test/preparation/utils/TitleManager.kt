/*
 * Titles for the topic list screens, one per skill, kept as const values that are inlined at
 * compile time.
 */
package com.evlerix.practice.test.preparation.utils

object TitleManager {
    const val listEssayTitle = "TOEFL Writing Task Topics"

    const val listSpeakingTitle = "TOEFL Speaking Topics"

    const val listReadingTitle = "TOEFL Reading Topics"

    const val listListeningTitle = "TOEFL Listening Topics"

    const val listWritingTitle = "TOEFL Writing Topics"

}
