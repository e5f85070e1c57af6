/*
 * Switches through the bottom-bar tabs and checks when the ad banner appears. The banner is an
 * Android View, not a Compose node, so it is found by searching the activity's view tree for
 * AdView instances.
 */
package com.evlerix.practice.test.preparation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config

/** Job 3: the main shell's bottom bar and the banner for a non-VIP user (a tall screen shows every item). */
@Config(qualifiers = "w411dp-h2000dp")
class MainShellTest : AppTest() {
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable())

    private fun bannerShows(): Boolean {
        // Depth-first collection of this view and every descendant that is an AdView. isShown
        // below also requires each ancestor to be visible and the view to be attached.
        fun View.banners(): List<View> =
            listOf(this).filter { it is AdView } + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).banners() } } ?: emptyList())
        return rule.activity.window.decorView.banners().any { it.isShown }
    }

    @Test
    fun bottomBarSwitchesTheTabsAndTheBannerShowsOnScreensThatTurnItOn() {
        toMain()
        // Each tab label maps to text that only its screen shows. Home comes last, so the loop
        // ends back on the starting tab.
        mapOf(
            "Learn" to "IELTS", "Practice" to "Full Exam", "Vocabulary" to "Known words",
            "Profile" to "Notifications", "Home" to "Your progress"
        ).forEach { (label, content) ->
            tab(label).performClick()
            waitFor(content)
            tab(label).assertIsSelected()
        }
        // None of the main tabs shows the banner.
        assertFalse(bannerShows())

        tab("Learn").performClick()
        click("Start learning")
        // Opening a lesson list turns the banner on. It can appear after a delay, so this polls
        // for up to 5 s.
        rule.waitUntil(5_000) { pass(100); bannerShows() }
    }
}
