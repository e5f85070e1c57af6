/*
 * Checks that a new user first sees the splash text and can then reach the main screen with all
 * five tabs.
 */
package com.evlerix.practice.test.preparation

import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun startsWithTheSplash() {
        waitFor("TOEFL Practice Test")
    }

    @Test
    fun reachesTheMainScreenWithItsFiveTabs() {
        toMain()
        listOf("Home", "Learn", "Practice", "Vocabulary", "Profile").forEach { waitFor(it) }
    }
}
