/*
 * Checks the grammar topics reached from the Home card and one topic's lesson, then the VIP
 * purchase screen. That part covers a failed purchase, a granted one that sets storeModel's VIP
 * flag and unlocks reading lessons, and a restore after the flag is cleared. The tall screen
 * qualifier keeps the topic list laid out, so top() can compare positions without scrolling.
 */
package com.evlerix.practice.test.preparation

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Job 4 (grammar topics and a topic's lesson) and job 5 (the VIP screen with the billing stand-in). */
@Config(qualifiers = "w411dp-h2000dp")
class GrammarVipTest : AppTest() {
    /**
     * Top edge in root coordinates, where a smaller value means higher on screen.
     */
    private fun top(text: String) = waitFor(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * An empty substring matches every node that has text. The result is every text string in the
     * unmerged tree.
     */
    private fun texts() = rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun homeGrammarCardListsTopicsByBandAndATopicShowsItsLessonFromTheProvider() {
        toMain()
        rule.onNodeWithText("Start").performClick()
        // Band headings and topics must appear from top to bottom in this order. Sorting the
        // measured tops and comparing them to the original list checks that.
        val bands = listOf("Tenses", "Score 71-90", "Inversion", "Band 91+ (Advance)", "Nominalization").map { top(it) }
        assertEquals(bands.sorted(), bands)
        // Passive Voice sits above the Score 71-90 heading, so it is listed under an earlier band.
        assertTrue(top("Passive Voice") < top("Score 71-90"))

        click("Passive Voice")
        waitFor("Passive Voice: Emphasizing the Action")
        waitFor("Active: Subject + Verb + Object (e.g., Scientists discovered a new species.)")
        // No text may keep Markdown markers (leading #, ** or "* " bullets), so the lesson content
        // must be rendered, not shown raw.
        assertTrue(texts().none { it.startsWith("#") || "**" in it || it.startsWith("* ") })
    }

    @Test
    fun vipScreenShowsBothPlansBuyingIsUnpaidUntilGrantedThenVipAndRestoreFindsIt() {
        toMain()
        click("Upgrade now")
        waitFor("Weekly Plan")
        waitFor("$2.99 / week")
        waitFor("Yearly Plan")
        waitFor("$29.99 / year")

        // Before any purchase is granted, Continue ends in the failure message and the user stays
        // non-VIP.
        click("Continue")
        waitFor("Purchase cancelled or failed.")
        assertFalse(storeModel.vipUser.value)

        // Once this product id is granted, buying the weekly plan succeeds.
        BillingClient.grantPurchaseForTest("com.examplestudio.toeflpracticetest.weekly")
        click("Weekly Plan")
        click("Continue")
        // pass runs inside the condition so the purchase flow can progress while this polls for up
        // to 10 s.
        rule.waitUntil(10_000) { pass(100); storeModel.vipUser.value && shows("Your progress") }
        assertFalse(shows("Upgrade now"))
        rule.onNode(hasText("Learn") and isSelectable()).performClick()
        val top = top("Passages with test-style questions")
        val starts = rule.onAllNodesWithText("Start learning")
        // Picks the first Start learning button, in node order, that lies below the reading course
        // description. indexOfFirst returns -1 if none is below, and the lookup then fails.
        starts[starts.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > top }].performClick()
        waitFor("Vertical Farming")
        // A VIP user sees no Locked markers in the lesson list.
        assertEquals(0, rule.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().size)

        // The app forgets the purchase; the VIP screen's restore finds it again.
        storeModel.updateVipUser(false)
        // The back press is posted to the activity's UI thread, then 500 ms pass so the screen
        // settles.
        rule.activity.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        pass(500)
        rule.onNode(hasText("Home") and isSelectable()).performClick()
        click("Upgrade now")
        click("Restore purchases")
        // Restore must set the VIP flag again from the purchase granted earlier.
        rule.waitUntil(10_000) { pass(100); storeModel.vipUser.value }
    }
}
