/*
 * Covers the Home, Learn and Profile tabs for a non-VIP user. Progress is seeded directly through
 * storeModel (one completed reading lesson, completed exam sections), and the numbers are then
 * read back on screen. tab() clicks the selectable bottom-bar item, so the same word elsewhere on
 * screen is not matched. The Profile test registers mail and browser activities with Robolectric's
 * package manager, so the help and privacy intents have a target and can be inspected.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.viewModel.SectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 4-6: the Home, Learn and Profile tabs of a non-VIP user (a tall screen shows every item). */
@Config(qualifiers = "w411dp-h2000dp")
class HomeLearnProfileTest : AppTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable()).performClick()

    private fun completeOneReadingLesson() {
        // Saves one reading content id, then polls for up to 5 s until the total completed count
        // reaches 1, so the screens below see the update.
        storeModel.saveCompletedItemContentId("reading-1", ItemType.READING)
        rule.waitUntil(5_000) { pass(100); storeModel.totalCompletedLessons.value == 1 }
    }

    @Test
    fun homeShowsProgressFeatureCardsAndTheVipCard() {
        toMain()
        completeOneReadingLesson()
        waitFor("Your progress")
        // 1 completed lesson out of 60, since five courses have 12 lessons each.
        rule.onNodeWithText("1").assertExists()
        rule.onNodeWithText("60").assertExists()
        waitFor("No recent courses yet")
        waitFor("Upgrade to VIP")
        rule.onNodeWithText("Start").performClick()
        waitFor("Nouns & Articles")
    }

    @Test
    fun learnShowsFiveCoursesWithCountsAndProgressAndACardOpensItsListAndBecomesRecent() {
        toMain()
        completeOneReadingLesson()
        tab("Learn")
        // Five course cards, each listing 12 lessons.
        rule.waitUntil(5_000) { pass(100); rule.onAllNodesWithText("12 lessons").fetchSemanticsNodes().size == 5 }
        // 1 of the reading course's 12 lessons is 8.3%, shown as 8%.
        waitFor("8% Completed")
        click("Continue learning")
        waitFor("Reading")
        // Opening the list loads the reading items into storeModel.
        rule.waitUntil(5_000) { pass(100); storeModel.dataReading.value.isNotEmpty() }
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tab("Home")
        waitFor("Reading")
        // After a course has been opened, Home lists it as recent instead of showing the empty
        // message.
        assertFalse(shows("No recent courses yet"))
    }

    @Test
    fun profileOpensVipShowsStatsAndItsSettingsWork() {
        // Registers activities that accept a mailto SENDTO intent and an https VIEW intent, so the
        // intents sent from Profile have an activity to resolve to.
        val mail = ComponentName("mail.example", "mail.example.Compose")
        val browser = ComponentName("browser.example", "browser.example.Browse")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        toMain()
        completeOneReadingLesson()
        // Marks every section of exam_1 completed, which Profile reports as 1 completed.
        SectionType.entries.forEach { storeModel.markSectionAsCompleted("exam_1", it) }
        tab("Profile")
        waitFor("Lessons completed")
        waitFor("1 lessons")
        waitFor("1 completed")

        click("Upgrade now")
        waitFor("Unlock VIP")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Notifications")

        // The only toggleable node on Profile starts on, and one click turns it off.
        rule.onNode(isToggleable()).assertIsOn().performClick()
        rule.onNode(isToggleable()).assertIsOff()

        click("Help & feedback")
        // Takes the next recorded activity start from Robolectric's shadow application, which
        // should be the intent from the click just before.
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto", it.data?.scheme)
        }
        click("Privacy policy")
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://privacy.example/policy/", it.dataString)
        }

        click("Language")
        waitFor("Choose your language")
        // Choosing this entry must both save the language and set the app-wide locale list to ja.
        click("日本語")
        assertEquals("ja", LanguageManager.getSavedLanguage(app))
        assertEquals("ja", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
