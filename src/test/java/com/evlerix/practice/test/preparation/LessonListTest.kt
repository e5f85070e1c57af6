/*
 * LessonAppTest adds navigation helpers for the Learn tab's course lists. LessonListTest runs the
 * same checks over all five courses: paging, difficulty labels and the free/locked boundary for a
 * non-VIP user. openCourse finds a course by its description and presses the nearest Start
 * learning button below it. scrollTo waits for a lazily loaded card by retrying the scroll.
 * pages() and waitForPage read lesson HTML out of WebViews. Each Course pairs the titles a test
 * visits with a Flow of the ids loaded into storeModel, so paging can be watched while the UI
 * scrolls.
 */
package com.evlerix.practice.test.preparation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Ways through the Learn tab's lesson lists, for the list and lesson tests. */
abstract class LessonAppTest : AppTest() {
    /** From the main screen: the Learn tab, then the button of the course card with this description. */
    fun openCourse(description: String) {
        click("Learn")
        // The first scrollable node is the Learn list. Scrolling brings the description into
        // composition so its bounds can be read.
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(description))
        val top = waitFor(description).fetchSemanticsNode().boundsInRoot.top
        val buttons = rule.onAllNodesWithText("Start learning")
        // Of the Start learning buttons below the description, the one with the smallest top is
        // the one on that card. minBy throws if no button is below.
        buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > top }
            .minBy { it.value.boundsInRoot.top }.let { buttons[it.index].performClick() }
        rule.waitForIdle()
    }

    /** The card of the lesson titled [title] in the open list. */
    fun card(title: String) = hasText(title) and hasClickAction()

    /** Scrolls the open list to the card of [title], waiting until it has loaded. */
    fun scrollTo(title: String) = rule.onNode(card(title)).also {
        rule.waitUntil(20_000) {
            pass(100)
            // performScrollToNode throws while the card is not yet in the list. runCatching turns
            // that into a retry every 100 ms, for up to 20 s.
            runCatching { rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(card(title)) }.isSuccess
        }
    }

    fun back() {
        // The back press runs on the UI thread, then 500 ms pass for the navigation to settle.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        pass(500)
    }

    /** The HTML pages (lesson HTML is shown in WebViews) currently on screen. */
    fun pages(): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // A WebView that never loaded data is skipped. Only the last load of each WebView is
            // seen.
            if (view is WebView) shadowOf(view).lastLoadDataWithBaseURL?.let { found += it.data }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(rule.activity.window.decorView)
        return found
    }

    fun waitForPage(text: String) = rule.waitUntil(20_000) { pass(100); pages().any { text in it } }
}

/** Lesson lists (job 6); the stand-in has 12 items per module. */
class LessonListTest : LessonAppTest() {
    /** A list: its Learn card, its titles at 0, 9 and 11, at its free count and just past it, its loaded ids. */
    private class Course(
        val description: String, val first: String, val tenth: String, val last: String,
        val lastFree: String, val firstLocked: String, val ids: () -> Flow<List<String>>
    )

    /**
     * Declared as a getter, so storeModel's flows are read each time a test uses the list, not
     * when the class is built.
     */
    private val courses get() = listOf(
        Course("Passages with test-style questions", "Urban Beekeeping", "Recycling Plastic",
            "Libraries in the Digital Age", "Working from Home", "Vertical Farming") {
            /**
             * Each flow maps the loaded items to their content ids, so page sizes and duplicates
             * can be counted.
             */
            storeModel.dataReading.map { l -> l.map { it.contentid } }
        },
        Course("Recordings with questions to answer as you listen", "Welcome to Riverside Library", "Reducing Waste on Campus",
            "Visiting a National Park", "Planning a Presentation", "Community Festival") {
            storeModel.dataListening.map { l -> l.map { it.contentid } }
        },
        Course("Speaking questions with sample answers", "A Book You Enjoyed", "A Teacher You Remember",
            "A Sport You Enjoy", "A Festival", "Helping Someone") {
            storeModel.dataSpeaking.map { l -> l.map { it.contentid } }
        },
        Course("Writing tasks with model answers", "Letter: A Noisy Neighbour", "Chart: Travel to Work",
            "Letter: Recommending a Restaurant", "Letter: A Course Change", "Letter: Complaint about a Bus Service") {
            storeModel.dataWriting.map { l -> l.map { it.contentid } }
        },
        Course("Essay topics with sample essays", "Working from Home", "Older People",
            "Space Exploration", "Learning Foreign Languages", "Public Transport") {
            storeModel.dataEssay.map { l -> l.map { it.contentid } }
        },
    )

    @Test
    fun readingListLabelsLessonsByTheirThirdOfTheTotalAndOpensOne() {
        toMain()
        openCourse("Passages with test-style questions")
        // Labels go Easy, Medium and Hard down the list, by which third of the total each lesson's
        // position falls in.
        scrollTo("Urban Beekeeping").assert(hasText("Easy"))
        scrollTo("Coral Reefs under Pressure").assert(hasText("Medium"))
        scrollTo("Watching Volcanoes").assert(hasText("Hard"))
        scrollTo("Urban Beekeeping").performClick()
        waitFor("Reading Passage")
        waitForPage("Over the last twenty years")
    }

    @Test
    fun eachListLoadsTenThenTheRestAtItsEndWithNoneTwice() {
        toMain()
        courses.forEach { course ->
            val loaded = mutableListOf<List<String>>()
            // Dispatchers.Unconfined starts collecting at once in the calling thread, so the
            // initial empty list is recorded as well as every later emission.
            val watch = CoroutineScope(Dispatchers.Unconfined).launch { course.ids().collect { loaded += it } }
            openCourse(course.description)
            waitFor(course.first)
            scrollTo(course.tenth)
            scrollTo(course.last)
            // Cancelled before the assertions, so the next course does not add to this course's
            // list.
            watch.cancel()
            // Exactly three emissions: empty, the first 10, then all 12 once the last title is
            // scrolled into view.
            assertEquals(listOf(0, 10, 12), loaded.map { it.size })
            // All 12 ids are distinct, so the second load repeats none of the first ten.
            assertEquals(12, loaded.last().distinct().size)
            back()
        }
    }

    @Test
    fun eachListOpensUpToItsFreeCountAndSendsANonVipPastItToVip() {
        toMain()
        courses.forEach { course ->
            openCourse(course.description)
            // The first locked title is just past the free count. Clicking it opens the VIP screen
            // instead of the lesson.
            scrollTo(course.firstLocked).assert(hasContentDescription("Locked")).performClick()
            waitFor("Unlock VIP")
            back()
            scrollTo(course.lastFree).assert(!hasContentDescription("Locked")).performClick()
            // The list card vanishing shows that the lesson screen has replaced the list. The
            // title is then found again as the lesson's heading.
            rule.waitUntil(10_000) { pass(100); rule.onAllNodes(card(course.lastFree)).fetchSemanticsNodes().isEmpty() }
            waitFor(course.lastFree)
            // Two backs: lesson to list, then list to Learn.
            back()
            back()
        }
    }
}
