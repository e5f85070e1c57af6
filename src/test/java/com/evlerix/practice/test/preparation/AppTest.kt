/*
 * Base for the job tests: each test launches MainActivity on a fresh state and then steers it with
 * these helpers. The RuleChain runs freshState before the compose rule launches the activity, so
 * the proxy, billing state and cleared DataStore are in place when the app starts. The waiting
 * helpers poll with pass, advancing the looper and the Compose clock by 100 ms each round, and
 * throw on timeout. toMain follows the onboarding path, and for VIP users it skips the ad dialog
 * and the VIP intro.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import com.evlerix.practice.test.preparation.viewModel.dataStore
import contentstub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs the app from MainActivity under Robolectric with the content stand-in, for the job tests.
 * Each test starts as a new user: DataStore cleared, billing unpaid (unless [vip]), first run.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest(private val vip: Boolean = false) {
    /**
     * This is not a rule on its own: chain wraps it, so the activity launches only after
     * freshState.before has run.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    private val freshState = object : ExternalResource() {
        override fun before() {
            ContentServer.useAsProxy()
            BillingClient.resetForTest()
            if (vip) BillingClient.grantPurchaseForTest(VIP_PRODUCT)
            val app = ApplicationProvider.getApplicationContext<Application>()
            // runBlocking waits for the clear to finish, so it completes before the activity
            // starts.
            runBlocking { app.dataStore.edit { it.clear() } }
        }
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(freshState).around(rule)

    /**
     * Looked up through the activity's ViewModelProvider on every access, so it reflects the
     * current activity's instance.
     */
    val storeModel: StoreModel get() = ViewModelProvider(rule.activity)[StoreModel::class.java]

    /** Lets [ms] of time pass for the main looper's handlers and for Compose. */
    fun pass(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.mainClock.advanceTimeBy(ms)
    }

    /** Waits (letting app time pass) until a node whose text contains [text] shows. */
    fun waitFor(text: String, timeoutMs: Long = 20_000): SemanticsNodeInteraction {
        // Matching is by substring, so a short label also matches longer texts that contain it;
        // the first match in tree order is returned.
        rule.waitUntil(timeoutMs) {
            pass(100)
            rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        return rule.onAllNodesWithText(text, substring = true)[0]
    }

    /**
     * Checks once, without waiting or letting time pass.
     */
    fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String) {
        waitFor(text).performClick()
        rule.waitForIdle()
    }

    fun clickDescription(description: String) {
        rule.waitUntil(20_000) {
            pass(100)
            rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onAllNodesWithContentDescription(description)[0].performClick()
        rule.waitForIdle()
    }

    /** Clicks a plain Android view (e.g. inside a native ad dialog) by its id. */
    fun clickDialogView(id: Int) {
        rule.waitUntil(20_000) {
            pass(100)
            // The null-safe chain keeps polling while no dialog exists, until the latest dialog
            // has this view visible.
            ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.visibility == View.VISIBLE
        }
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        rule.waitForIdle()
    }

    /**
     * A new user's way from the splash to the main screen (language, onboarding, ad, VIP intro);
     * [atPreHomeAd] runs while the pre-home native ad dialog shows.
     */
    fun toMain(atPreHomeAd: () -> Unit = {}) {
        waitFor("Select your language")
        click("English")
        pass(4_000)
        click("Continue")
        click("Continue")
        click("Continue")
        click("Start learning")
        if (!vip) {
            // The first dialog to show after onboarding is the one whose close button is clicked
            // below.
            rule.waitUntil(20_000) { pass(100); ShadowDialog.getLatestDialog()?.isShowing == true }
            atPreHomeAd()
            clickDialogView(R.id.close_button)
            pass(3_000)
            // The VIP intro's close icon (top left, shown after 3 s) is its first clickable node.
            rule.waitUntil(5_000) { pass(100); rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasClickAction())[0].performClick()
        }
        waitFor("Home")
    }

    companion object {
        /**
         * The product id whose purchase is granted before launch when vip is true.
         */
        const val VIP_PRODUCT = "com.examplestudio.toeflpracticetest.yearly"
    }
}
