/*
 * Drives the app along a new user's path and checks which ads appear and which analytics events
 * get logged, once as a non-VIP user and once as a VIP user. The private helpers do the
 * groundwork. They find visible "Ad" labels by walking the view trees of the activity and of every
 * showing dialog, switch bottom tabs, and detect an app-open ad by counting success lines in the
 * AppOpenAdManager log. Each test first notes how many events the analytics log already holds, so
 * eventsSince sees only that test's events. All timing rests on pass, which advances both the main
 * looper and the Compose clock.
 */
package com.evlerix.practice.test.preparation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.Lifecycle
import com.evlerix.practice.test.preparation.utils.AdDisplayState
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The ad stand-ins' "Ad" marks shown in the activity and its dialogs: "banner" or "native". */
private fun AppTest.ads(): List<String> {
    val found = mutableListOf<String>()
    fun walk(v: View, kind: String) {
        // Each view inherits the kind of its nearest AdView or NativeAdView ancestor, so an "Ad"
        // TextView nested anywhere inside a banner counts as "banner", and one outside any ad view
        // counts as "other".
        val k = when (v) { is AdView -> "banner"; is NativeAdView -> "native"; else -> kind }
        if (v is TextView && v.text == "Ad" && v.isShown) found += k
        if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it), k) }
    }
    walk(rule.activity.window.decorView, "other")
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView, "other") }
    // distinct keeps one entry per kind in order of first appearance, so two native ads on screen
    // still give a single "native".
    return found.distinct()
}

/**
 * Each poll lets 100 ms of app time pass before looking again; if no ad of that kind shows within
 * the 10 s limit, waitUntil throws and the test fails.
 */
private fun AppTest.waitForAd(kind: String) = rule.waitUntil(10_000) { pass(100); kind in ads() }

private fun AppTest.tab(label: String) {
    // Requiring a selectable node picks the tab itself rather than other text that carries the
    // same label.
    rule.onNode(hasText(label) and isSelectable()).performClick()
    pass(500)
}

private fun eventsSince(start: Int) = FirebaseAnalytics.getLoggedEvents().drop(start).map { it.name }

/** MainActivity leaves the foreground and comes back; true when the app-open ad showed then. */
private fun AppTest.appOpenAdShowsOnResume(): Boolean {
    // Comparing the count before and after the resume ignores success lines logged earlier in the
    // test.
    val before = ShadowLog.getLogsForTag("AppOpenAdManager").count { it.msg == "Ad showed successfully." }
    // Moving down to STARTED pauses the activity and moving back to RESUMED resumes it, without
    // recreating it.
    rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
    rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    pass(500)
    return ShadowLog.getLogsForTag("AppOpenAdManager").count { it.msg == "Ad showed successfully." } > before
}

/** Taps the Environment topic row (the progress card may name it too). */
private fun AppTest.openTopic() {
    waitFor("Environment")
    rule.onAllNodes(hasText("Environment"))[0].performClick()
    pass(500)
    waitFor("pollution")
}

/** Opens the Environment topic and goes back: two counted actions (each goes through showAdsApp). */
private fun AppTest.openTopicAndBack() {
    openTopic()
    rule.activity.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    pass(500)
    waitFor("Recent topic")
}

/** Job 6 (ads for a non-VIP user) and job 7 (screen events reach the analytics stand-in). */
@Config(qualifiers = "w411dp-h2000dp")
class AdsAnalyticsTest : AppTest() {
    @Test
    fun nonVipUserGetsBannerInterstitialAppOpenAndNativeAds() {
        val start = FirebaseAnalytics.getLoggedEvents().size
        waitFor("Select your language")
        waitForAd("native")
        toMain(atPreHomeAd = { waitForAd("native") })
        assertTrue(eventsSince(start).contains("show_full_interstitial_open_app"))
        assertTrue(appOpenAdShowsOnResume())

        tab("Learn")
        waitForAd("native")
        tab("Practice")
        waitFor("TOEFL Practice Test 4")
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(5)
        waitForAd("native")
        tab("Vocabulary")
        waitForAd("native")

        // Every third counted action shows the interstitial before the action goes on.
        openTopicAndBack()
        assertFalse(AdDisplayState.isOtherFullScreenAdShowing())
        openTopic()
        // Opening the topic again is the third counted action, so the full-screen ad flag must now
        // be set, where after the first two it was not.
        assertTrue(AdDisplayState.isOtherFullScreenAdShowing())
        waitForAd("banner")
    }

    @Test
    fun screensLogTheirEventsThroughTheManagerToTheAnalyticsStandIn() {
        val start = FirebaseAnalytics.getLoggedEvents().size
        toMain()
        tab("Learn")
        tab("Practice")
        tab("Profile")
        tab("Home")
        rule.onNodeWithText("Start").performClick()
        waitFor("Nouns & Articles")
        val expected = listOf(
            "finish_splash_screen", "user_selected_language", "click_close_previous_home",
            "LearnScreen_Viewed", "PracticeScreen_Viewed", "Profile_Viewed", "open_grammar_topic_screen"
        )
        // Filtering to the expected names and then taking distinct checks two things: each event
        // fired at least once, and their first occurrences come in this order. Other events and
        // repeats are ignored.
        assertEquals(expected, eventsSince(start).filter { it in expected }.distinct())
    }
}

/** Job 6 for a VIP user: no ad of any kind. */
@Config(qualifiers = "w411dp-h2000dp")
class AdsAnalyticsVipTest : AppTest(vip = true) {
    @Test
    fun vipUserGetsNoAds() {
        val start = FirebaseAnalytics.getLoggedEvents().size
        waitFor("Select your language")
        // One second of app time gives any ad the chance to load before the test asserts that none
        // shows.
        pass(1_000)
        assertEquals(emptyList<String>(), ads())
        toMain()
        assertFalse(eventsSince(start).contains("show_full_interstitial_open_app"))
        assertFalse(appOpenAdShowsOnResume())
        listOf("Learn", "Practice", "Vocabulary").forEach {
            tab(it)
            pass(1_000)
            // The tab label is the assertion message, so a failure names the tab that showed an
            // ad.
            assertEquals(it, emptyList<String>(), ads())
        }
        openTopicAndBack()
        openTopic()
        assertFalse(AdDisplayState.isOtherFullScreenAdShowing())
        assertEquals(emptyList<String>(), ads())
    }
}
