/*
 * Drives each section of the first practice exam for a VIP user through AppTest's compose rule.
 * startSection goes from the main screen to the Practice tab and presses the index-th Start
 * button. Each test then checks the timer and content, answers or waits, and submits through a
 * dialog. sectionMarkedCompleted checks the return to the Practice list. Exam prompts and model
 * answers are in WebViews, not Compose nodes, so html() reads what Robolectric recorded as last
 * loaded into them. The timer checks expect pass(ms) to let that much time elapse.
 */
package com.evlerix.practice.test.preparation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Practice exams (jobs 13-17), opened from the Practice tab by a VIP user. */
class ExamTest : AppTest(vip = true) {

    /** Opens the first exam's section: 0 listening, 1 reading, 2 speaking, 3 writing, 4 essay. */
    private fun startSection(index: Int) {
        toMain()
        click("Practice")
        waitFor("TOEFL Practice Test 1")
        // The index follows the order of the Start buttons on the Practice screen. Lower buttons
        // can be off screen, so each is scrolled to before the click.
        rule.onAllNodesWithText("Start")[index].performScrollTo().performClick()
    }

    /** Clicks [text] inside the open dialog. */
    private fun confirm(text: String) {
        waitFor(text)
        // The same label can also be on a node behind the dialog, such as the screen's own Submit
        // button. The matcher therefore only accepts a clickable node that has a dialog ancestor.
        rule.onNode(hasText(text) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        rule.waitForIdle()
    }

    /** The HTML the shown WebViews (HtmlText) have loaded. */
    private fun html(): String {
        // Depth-first walk of the view tree that collects every WebView, including nested ones.
        fun webViews(v: View): List<WebView> = when (v) {
            is WebView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Lets 100 ms pass first so freshly shown HtmlText views have loaded their data.
        pass(100)
        // A WebView with nothing loaded adds an empty string. The pages are joined with
        // joinToString's default separator, so callers only test whether some text is contained.
        return webViews(rule.activity.window.decorView).joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
    }

    /** Back on the Practice tab, the section just done is marked completed. */
    private fun sectionMarkedCompleted() {
        waitFor("TOEFL Practice Test 1")
        waitFor("Completed")
    }

    @Test
    fun readingExamScoresTheAnswersAndKeepsTheResultUntilDismissed() {
        startSection(1)
        waitFor("Time 60:00")
        waitFor("Urban Beekeeping")
        assertTrue(html().contains("rooftops of large cities"))
        // Three seconds later the minute text must have moved from 60:00 into 59:5x, which shows
        // the countdown is running.
        pass(3_000)
        waitFor("Time 59:5")
        // Question 1 (True) and question 4 (variety) right, the rest unanswered: 2 of 5.
        waitFor("1. Beekeeping has moved").performScrollTo()
        // Index 0 is the first dropdown that still reads Select, which is question 1.
        rule.onAllNodesWithText("Select")[0].performScrollTo().performClick()
        click("True")
        rule.onAllNodesWithText("Your Answer")[0].performScrollTo().performTextInput("variety")
        click("SUBMIT")
        waitFor("Do you want to submit your answers?")
        confirm("Submit")
        waitFor("Score: 2/5")
        // The score is checked again after five more seconds to show the result dialog stays open
        // until OK is pressed.
        pass(5_000)
        waitFor("Score: 2/5")
        confirm("OK")
        sectionMarkedCompleted()
    }

    @Test
    fun listeningExamPlaysTheAudioAndShowsTheResultPerQuestion() {
        // Registers a 60 000 ms duration for the exam's audio source with Robolectric's media
        // player shadow, so the source can be prepared. This is why 01:00 is shown as the track
        // length.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("http://service.example/audio/riverside_library.mp3"),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        startSection(0)
        waitFor("01:00")
        waitFor("30:00")
        clickDescription("Play Global Audio")
        clickDescription("Pause Global Audio")
        // Dragging the paused slider (just above the time labels) to three quarters of its width shows 00:45.
        val label = waitFor("00:00").fetchSemanticsNode().boundsInRoot
        val width = rule.onRoot().fetchSemanticsNode().boundsInRoot.width
        val y = label.top - 10 * rule.density.density
        rule.onRoot().performTouchInput {
            down(Offset(5f, y))
            moveTo(Offset(width * 0.5f, y))
            moveTo(Offset(width * 0.75f, y))
            up()
        }
        waitFor("00:45")
        pass(2_000)
        // After two seconds the 30-minute exam timer reads 29:5x.
        waitFor("29:5")
        rule.onAllNodesWithText("Your Answer")[0].performScrollTo().performTextInput("Sundays")
        click("Submit")
        waitFor("Submit your answers?")
        confirm("Submit")
        // Only "Sundays" matches, so the score is 1 of 5. The result lists the matched answer
        // lowercased.
        waitFor("Your Score: 1 / 5")
        waitFor("Question 1: Correct (sundays)")
        // An unanswered question is reported with an empty user answer.
        waitFor("Question 2: Incorrect (Your answer: , Correct: eight)")
        assertTrue(rule.onAllNodesWithText("Answer").fetchSemanticsNodes().isNotEmpty())
        confirm("Close")
        sectionMarkedCompleted()
    }

    @Test
    fun listeningExamWithoutItsAudioKeepsPlayOff() {
        // No media info for the audio URL: setting the player's source fails.
        startSection(0)
        waitFor("30:00")
        clickDescription("Play Global Audio")
        // Play cannot start, so the button never turns into Pause.
        assertTrue(rule.onAllNodesWithContentDescription("Pause Global Audio").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun speakingExamSubmitShowsTheModelAnswer() {
        startSection(2)
        waitFor("A Book You Enjoyed")
        waitFor("15:00")
        assertTrue(html().contains("Describe a book you have read"))
        click("Submit")
        waitFor("Do you want to submit and see the answer?")
        confirm("Submit")
        waitFor("Finish")
        // After submitting, the WebViews hold the model answer instead of only the prompt.
        assertTrue(html().contains("The Old Man and the Sea"))
        click("Finish")
        sectionMarkedCompleted()
    }

    @Test
    fun writingExamEndsWhenTheTimerRunsOut() {
        startSection(3)
        waitFor("Letter: A Noisy Neighbour")
        waitFor("20:00")
        assertTrue(html().contains("making a lot of noise late at night"))
        // Twenty one-minute passes use up the 20:00 timer. The exam then ends without a Submit tap
        // and shows Finish.
        repeat(20) { pass(60_000) }
        waitFor("00:00")
        waitFor("Finish")
        assertTrue(html().contains("Dear Mr Harris"))
        click("Finish")
        sectionMarkedCompleted()
    }

    @Test
    fun essayExamCancelKeepsTheExamAndSubmitShowsTheModelAnswer() {
        startSection(4)
        waitFor("Working from Home")
        waitFor("40:00")
        assertTrue(html().contains("Do the advantages of this development outweigh the disadvantages?"))
        click("Submit")
        // Cancel only closes the dialog. The timer keeps running and Finish stays absent.
        confirm("Cancel")
        pass(2_000)
        waitFor("39:5")
        assertFalse(shows("Finish"))
        click("Submit")
        confirm("Submit")
        waitFor("Finish")
        assertTrue(html().contains("its benefits are greater than its drawbacks"))
        click("Finish")
        sectionMarkedCompleted()
    }
}
