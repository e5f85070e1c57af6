/*
 * Drives the Practice tab through the UI for a VIP and a non-VIP user. Each test reaches the main
 * screen, opens the tab and waits for the first exam title before acting. The completed-section
 * test writes the exam's section set straight into the activity's DataStore, so the "Completed"
 * mark comes from stored state rather than from finishing a section.
 */
package com.evlerix.practice.test.preparation

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.evlerix.practice.test.preparation.viewModel.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test

/** Practice tab (job 12): full exams from the content API, for VIP users. */
class PracticeTest : AppTest(vip = true) {

    private fun openPracticeTab() {
        toMain()
        click("Practice")
        waitFor("TOEFL Practice Test 1")
    }

    @Test
    fun listsExamsNumberedFromOneWithFiveSectionsAndStartOpensTheExam() {
        openPracticeTab()
        // Titles count from 1, so a zero-based title must not appear.
        assertFalse(shows("TOEFL Practice Test 0"))
        listOf("Listening", "Reading", "Speaking", "Writing", "Essay").forEach { waitFor(it) }
        // Sections in card order: Listening, Reading, ... ; Reading's Start opens the first reading item.
        rule.onAllNodesWithText("Start")[1].performClick()
        waitFor("Urban Beekeeping")
        waitFor("Time 60:00")
    }

    @Test
    fun aCompletedSectionIsMarkedAndItsViewOpensTheLesson() {
        openPracticeTab()
        runBlocking {
            // The set is written after the tab is already shown, so the "Completed" mark must come
            // from the screen following the DataStore, not only from its first read.
            rule.activity.dataStore.edit { it[stringSetPreferencesKey("exam_sections_exam_1")] = setOf("WRITING") }
        }
        waitFor("Completed")
        // The completed section's button (the second "Completed") opens the writing lesson of exam 1.
        rule.onAllNodesWithText("Completed")[1].performClick()
        waitFor("Letter: A Noisy Neighbour")
        // No 20:00 timer: a completed section opens as a lesson rather than as a timed exam
        // section.
        assertFalse(shows("20:00"))
    }
}

/** A non-VIP user sees the exams marked VIP, and a section's Start leads to the VIP screen. */
class PracticeNonVipTest : AppTest() {
    @Test
    fun startLeadsANonVipUserToTheVipScreen() {
        toMain()
        click("Practice")
        waitFor("TOEFL Practice Test 1")
        waitFor("VIP")
        assertFalse(shows("Unlock VIP"))
        click("Start")
        waitFor("Unlock VIP")
    }
}
