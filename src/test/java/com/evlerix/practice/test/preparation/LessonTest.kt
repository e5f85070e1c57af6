/*
 * Opens each kind of lesson from its list with LessonAppTest's helpers and checks what it does.
 * Reading answers are scored against the answer list; listening audio plays, pauses and seeks; the
 * settings font size reaches the question text; speaking, writing and essay lessons have a
 * show-answer step. Most tests go back at the end and check that the list card reads Completed.
 * The audio tests rely on Robolectric's ShadowMediaPlayer: a registered source gives a 60 s track,
 * and without one Play never turns into Pause.
 */
package com.evlerix.practice.test.preparation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The lessons (jobs 7-11), opened from their lists. */
class LessonTest : LessonAppTest() {

    /** Picks [option] in the [index]-th dropdown still showing "Select". */
    private fun choose(index: Int, option: String) {
        // A dropdown with a chosen value no longer reads Select, so index counts only the
        // unanswered ones.
        rule.onAllNodesWithText("Select")[index].performScrollTo().performClick()
        // onNodeWithText needs exactly one node with the option text, which holds while only the
        // open menu shows it.
        rule.onNodeWithText(option).performClick()
        rule.waitForIdle()
    }

    @Test
    fun readingLessonScoresTheAnswersAgainstTheAnswerListAndIsMarkedCompleted() {
        toMain()
        openCourse("Passages with test-style questions")
        scrollTo("Urban Beekeeping").performClick()
        waitForPage("Over the last twenty years")
        // Numbered once, though the question HTML keeps its own "1.".
        rule.onNodeWithText("1. Beekeeping has moved from rural areas into cities.").assertExists()
        choose(0, "True")
        rule.onAllNodesWithText("Your Answer")[0].performScrollTo().performTextInput("variety")
        // The finish button carries this label as written, so it is matched as is.
        click("Kết thúc")
        waitFor("2/5")
        waitFor("Your answer: True")
        waitFor("Correct answer: Not Given")
        // Only the scrollable node inside the dialog is scrolled, not the lesson screen behind it.
        // Later result entries are reached that way.
        rule.onNode(hasScrollToNodeAction() and hasAnyAncestor(isDialog()))
            .performScrollToNode(hasText("Your answer: variety"))
            .performScrollToNode(hasText("Correct answer: flowers"))
        click("View answer")
        // View answer loads the answer passage into a WebView.
        waitForPage("a wide variety of flowers")
        click("Close")
        back()
        scrollTo("Urban Beekeeping").assert(hasText("Completed"))
    }

    @Test
    fun listeningLessonPlaysPausesAndSeeksItsAudioAndSubmissionShowsTheAnswers() {
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("http://service.example/audio/riverside_library.mp3"),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        toMain()
        openCourse("Recordings with questions to answer as you listen")
        scrollTo("Welcome to Riverside Library").performClick()
        waitFor("01:00")
        clickDescription("Play")
        // Three seconds of playback bring the position to 00:03. After Pause, a further three
        // seconds must leave it there.
        pass(3_000)
        clickDescription("Pause")
        waitFor("00:03")
        pass(3_000)
        assertTrue(shows("00:03"))
        // Dragging the slider (just above the time labels) to three quarters of its width seeks to 0:45.
        val label = waitFor("00:03").fetchSemanticsNode().boundsInRoot
        val width = rule.onRoot().fetchSemanticsNode().boundsInRoot.width
        // The touch row is 12 dp above the time label, where the slider lies. x is measured across
        // the width minus the label's left inset on each side. 0.75 of that span on a 60 s track
        // gives 00:45.
        val y = label.top - 12 * rule.density.density
        rule.onRoot().performTouchInput {
            down(Offset(label.left + 5, y))
            moveTo(Offset(label.left + (width - 2 * label.left) * 0.5f, y))
            moveTo(Offset(label.left + (width - 2 * label.left) * 0.75f, y))
            up()
        }
        waitFor("00:45")
        // The last scrollable node in tree order is scrolled until question 1 is composed, before
        // its answer field is typed into.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("1. The library is closed on"))
        rule.onAllNodesWithText("Your Answer")[0].performScrollTo().performTextInput("Sundays")
        click("Submission")
        waitFor("Welcome to Riverside Library - Answers")
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("weeks"))
        back()
        scrollTo("Welcome to Riverside Library").assert(hasText("Completed"))
    }

    @Test
    fun listeningLessonWithoutItsAudioKeepsPlayOffAndTheMenuFontSizeSizesTheQuestions() {
        // No media info for the audio URL: setting the player's source fails.
        toMain()
        openCourse("Recordings with questions to answer as you listen")
        scrollTo("Welcome to Riverside Library").performClick()
        waitFor("Audio Section")
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("1. The library is closed on"))
        clickDescription("Play")
        assertTrue(rule.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isEmpty())
        clickDescription("Settings")
        // The font size slider is the only node with a SetProgress action. Invoking it with 24
        // sets the value directly, without a drag.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(24f) }
        waitFor("Font Size: 24")
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText("1. The library is closed on")
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(24f, layouts.single().layoutInput.style.fontSize.value, 0.01f)
    }

    @Test
    fun speakingWritingAndEssayLessonsShowTheAnswerTabWhenAskedAndAreMarkedCompleted() {
        toMain()
        // Each row holds: course description, lesson title, text from the question page, label of
        // the button that reveals the answer, and text from the answer page.
        listOf(
            listOf("Speaking questions with sample answers", "A Book You Enjoyed", "Describe a book you have read",
                "Hiển thị đáp án", "The Old Man and the Sea"),
            listOf("Writing tasks with model answers", "Letter: A Noisy Neighbour", "Your neighbour has been making",
                "Done", "Dear Mr Harris"),
            listOf("Essay topics with sample essays", "Working from Home", "More and more people are working from home",
                "Nhận xét & Mẫu tham khảo", "In recent years, working from home"),
        ).forEach { (course, title, question, showAnswer, answer) ->
            openCourse(course)
            scrollTo(title).performClick()
            waitForPage(question)
            // Before the answer is asked for, there is no Answer tab and no page holds the answer
            // text.
            assertFalse(shows("Answer") || pages().any { answer in it })
            click(showAnswer)
            waitFor("Answer")
            waitForPage(answer)
            back()
            // After the answer has been shown and the lesson left, its list card must read
            // Completed.
            scrollTo(title).assert(hasText("Completed"))
            back()
        }
    }
}
