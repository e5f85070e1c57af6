/*
 * Follows a new user's first start from the splash through language choice, onboarding, the ad and
 * the VIP intro to main, and checks what a later start and a VIP start skip. The tests read
 * StoreModel state and logged FirebaseAnalytics events alongside the screen. Events are counted as
 * differences from a value taken at the start, so earlier events don't matter. Automatic clock
 * advance is turned off only while timing the VIP intro's close icon.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Counts logged analytics events by name; callers subtract a count taken earlier, since the log
 * may hold events from before the test.
 */
private fun eventCount(name: String) = FirebaseAnalytics.getLoggedEvents().count { it.name == name }

/** Jobs 1 and 2 for a new, non-VIP user. */
class StartTest : AppTest() {
    @Test
    fun startLoadsTheDataMovesOnOnceAndTheAppAppliesTheSavedLanguage() {
        val finishedBefore = eventCount("finish_splash_screen")
        waitFor("Select your language")
        // 60 is five courses of 12 lessons, as the next line checks course by course.
        rule.waitUntil(20_000) { pass(100); storeModel.overallTotalLessons.value == 60 }
        assertEquals(List(5) { 12 }, storeModel.dataCourses.value.map { it.lessons })
        // Past the splash's 20 s fallback: the splash still finished only once.
        pass(21_000)
        assertEquals(1, eventCount("finish_splash_screen") - finishedBefore)

        val app = ApplicationProvider.getApplicationContext<Application>()
        LanguageManager.saveLanguage(app, "ja")
        // Locales are cleared first, so the assertion below can only pass if onCreate applies the
        // saved language.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        (app as App).onCreate()
        assertEquals("ja", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun firstRunGoesThroughLanguageOnboardingAdAndVipIntroAndALaterStartSkipsTheLanguageList() {
        waitFor("Select your language")
        click("English")
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("en", LanguageManager.getSavedLanguage(app))
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        pass(4_000)
        click("Continue")
        waitFor("Conquer the IELTS")
        click("Continue")
        waitFor("Learn at your own pace")
        click("Continue")
        click("Start learning")
        // The close icon (top left, in the 56 dp header) comes 3 s after the VIP intro shows.
        rule.mainClock.autoAdvance = false
        clickDialogView(R.id.close_button)
        waitFor("Unlock VIP")
        val header = rule.density.run { 56.dp.toPx() }
        // Clickable nodes that are laid out (non-zero height) and whose bottom lies within the
        // header; only the close icon should match.
        fun closeIcons() = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.height > 0 && it.boundsInRoot.bottom <= header }
        pass(2_800)
        assertEquals(0, closeIcons().size)
        pass(300)
        assertEquals(1, closeIcons().size)
        rule.mainClock.autoAdvance = true
        rule.onAllNodes(hasClickAction())[0].performClick()
        waitFor("Your progress")
        // A lesson completed in this run, for the later start below.
        storeModel.saveCompletedItemContentId("reading-1", ItemType.READING)
        // Saving is asynchronous, so the test waits for the set to read back before leaving the
        // activity.
        rule.waitUntil(5_000) { pass(100); storeModel.dataCompletedReading.value == setOf("reading-1") }
        // Back from main leaves the app instead of returning to the VIP intro.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        pass(500)
        assertFalse(shows("Unlock VIP"))
        assertTrue(rule.activity.isFinishing)

        // A later start: the splash loads the completed ids, and onboarding follows, not the list.
        ActivityScenario.launch(MainActivity::class.java).use { later ->
            waitFor("Conquer the IELTS")
            assertFalse(shows("Select your language"))
            lateinit var laterModel: StoreModel
            // A ViewModelProvider on the new activity gives that activity's own StoreModel,
            // separate from the first run's storeModel.
            later.onActivity { laterModel = ViewModelProvider(it)[StoreModel::class.java] }
            // The set must be loaded by the later start's own model, which shows the id was
            // persisted and not only held in memory.
            rule.waitUntil(20_000) { pass(100); laterModel.dataCompletedReading.value == setOf("reading-1") }
        }
    }
}

/** Job 2's VIP intro left by Back rather than by its close icon. */
class VipIntroBackTest : AppTest() {
    @Test
    fun backOnTheVipIntroGoesOnToMainAsTheCloseIconDoes() {
        waitFor("Select your language")
        click("English")
        pass(4_000)
        listOf("Continue", "Continue", "Continue", "Start learning").forEach { click(it) }
        clickDialogView(R.id.close_button)
        waitFor("Unlock VIP")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Your progress")
        // The second Back, from main, finishes the activity rather than showing the intro again.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        pass(500)
        assertTrue(rule.activity.isFinishing)
    }
}

/** Job 2 for a VIP user: after onboarding, main at once (no ad, no VIP intro). */
class VipStartTest : AppTest(vip = true) {
    @Test
    fun vipUserGoesFromOnboardingStraightToMain() {
        // Counted before toMain, so only this start's navigation event is compared.
        val toMainBefore = eventCount("splash_screen_navigate_to_main")
        toMain()
        waitFor("Your progress")
        assertFalse(shows("Unlock VIP"))
        assertTrue(storeModel.vipUser.value)
        // The extra second leaves time for a duplicate navigation event, which the count below
        // would catch.
        pass(1_000)
        assertEquals(1, eventCount("splash_screen_navigate_to_main") - toMainBefore)
    }
}
