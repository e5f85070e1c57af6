/*
 * Replays a list of UI steps against the app and reports what each step left on screen. run parses
 * the steps and performs each kind: a wait, back, typing, or a click by label, optionally the one
 * below an anchor label. After each step it calls show, which prints Compose texts, WebView text,
 * dialog texts and new toasts, then saves a screenshot. A click first looks among a showing
 * dialog's plain views, then scrolls vertical lists until the target appears. toastsShown carries
 * the toast count from one show call to the next, so each new toast is reported once.
 */
package com.evlerix.practice.test.preparation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import contentstub.ContentServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app's start for a person (README): runs the app from MainActivity under Robolectric with the
 * content stand-in, runs the steps given in -Dclicks (comma-separated, in order; README lists their
 * forms), lets 300 ms pass after each, prints the visible texts, the shown WebViews' HTML text,
 * new toasts and a shown dialog's texts, and writes target/screens/step-N.png. Every audio URL
 * plays as 60 s of audio. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    /**
     * The init block runs when the test instance is built, before the rule launches the activity,
     * so the proxy is set before any content request; -Dlog sends Robolectric's log to standard
     * output.
     */
    init {
        ContentServer.useAsProxy()
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Blank entries are dropped, so an unset property or a trailing comma yields no steps, and
        // only step 0 is shown.
        val steps = System.getProperty("clicks", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        rule.waitForIdle()
        show(0, "start")
        steps.forEachIndexed { i, step ->
            if (step.startsWith("wait:")) {
                pass(step.removePrefix("wait:").toLong())
            } else if (step == "back") {
                rule.activity.onBackPressedDispatcher.onBackPressed()
            } else if (step.startsWith("type:")) {
                // "type:1:hello" types into the second editable node; limit 2 keeps any further
                // colons inside the text, and a step without a second colon makes the
                // destructuring throw.
                val (n, text) = step.removePrefix("type:").split(":", limit = 2)
                rule.onAllNodes(hasSetTextAction())[n.toInt()].also { runCatching { it.performScrollTo() } }
                    .performTextInput(text)
            } else {
                // "Save@Settings" targets the first "Save" below the "Settings" label; without @
                // the anchor is null and the text itself is the target.
                val (text, anchor) = step.split("@", limit = 2).let { it[0] to it.getOrNull(1) }
                val target = labelled(anchor ?: text)
                // Each poll lets 100 ms pass and succeeds in one of three cases: a dialog view
                // matches (only when there is no anchor), the target is already in the tree, or
                // some vertical scroller, tried from last to first, can scroll to it.
                rule.waitUntil(20_000) {
                    pass(100)
                    (anchor == null && dialogView(text) != null) || rule.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() ||
                        rule.onAllNodes(vertical).fetchSemanticsNodes().indices.reversed()
                            .any { runCatching { rule.onAllNodes(vertical)[it].performScrollToNode(target) }.isSuccess }
                }
                // When there is no anchor, a matching dialog view is clicked in preference to any
                // Compose node.
                val view = if (anchor == null) dialogView(text) else null
                if (view != null) view.performClick() else {
                    val nodes = rule.onAllNodes(labelled(text))
                    val index = if (anchor == null) 0 else {
                        val top = rule.onAllNodes(target)[0].also { runCatching { it.performScrollTo() } }
                            .fetchSemanticsNode().positionInRoot.y
                        // Among the matching nodes, picks the nearest one lying lower than the
                        // anchor. With the anchor at y=400 and matches at 300, 520 and 800, it
                        // picks 520. With no match below the anchor, minBy throws.
                        nodes.fetchSemanticsNodes().withIndex().filter { it.value.positionInRoot.y > top }
                            .minBy { it.value.positionInRoot.y }.index
                    }
                    // Scrolling fails for a node outside any scroller, so the failure is swallowed
                    // and the click goes ahead.
                    nodes[index].also { runCatching { it.performScrollTo() } }.performClick()
                }
            }
            // Waiting for idle and then 300 ms before recording makes the step's effects part of
            // its output.
            rule.waitForIdle()
            pass(300)
            show(i + 1, step)
        }
    }

    /**
     * Requiring a vertical axis range means horizontal scrollers are never tried.
     */
    private val vertical = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /**
     * Matching by substring on either text or content description also reaches icons that have
     * only a description.
     */
    private fun labelled(label: String) = hasText(label, substring = true) or hasContentDescription(label, substring = true)

    /**
     * Advances the main looper and the Compose clock by the same amount, so posted handlers and
     * Compose time move in step.
     */
    private fun pass(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.mainClock.advanceTimeBy(ms)
    }

    /**
     * The toast count at the last show call; a rise means at least one new toast, and only the
     * latest one's text is printed.
     */
    private var toastsShown = 0

    /** A shown view of the latest dialog (e.g. a native ad's close button) whose label contains [label]. */
    private fun dialogView(label: String): View? {
        // Hidden subtrees are skipped whole; a view is checked before its children, and the first
        // match in depth-first order is returned.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view.contentDescription?.contains(label) == true || (view as? TextView)?.text?.contains(label) == true -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Only the latest dialog is searched, and only while it is showing; otherwise the result
        // is null.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it) }
    }

    private fun show(n: Int, step: String) {
        println("== step $n: $step")
        // An empty substring matches every node that has text; the unmerged tree keeps each text
        // separate instead of merged into its parent.
        rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach {
            it.config.getOrNull(SemanticsProperties.Text)?.forEach { text -> println("   ${text.text}") }
            it.config.getOrNull(SemanticsProperties.EditableText)?.takeIf { it.isNotEmpty() }?.let { text -> println("   $text") }
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        fun walk(view: View, inDialog: Boolean) {
            if (!view.isShown) return
            // Only HTML loaded through loadDataWithBaseURL is read, and style blocks are removed
            // so that CSS is not printed as text.
            if (view is WebView) shadowOf(view).lastLoadDataWithBaseURL?.data?.let { html ->
                val body = html.replace(Regex("(?s)<style.*?</style>"), "")
                Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT).lines().map { it.trim() }.filter { it.isNotEmpty() }
                    .forEach { println("   web: $it") }
            }
            if (inDialog) (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { println("   dialog: $it") }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), inDialog) }
        }
        walk(rule.activity.window.decorView, false)
        dialog?.let { walk(it, true) }
        ShadowToast.shownToastCount().let { count ->
            if (count > toastsShown) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
            toastsShown = count
        }
        val view = rule.activity.window.decorView
        // The bitmap has the activity window's size; the dialog is drawn after the activity, so it
        // lies over it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).let { canvas ->
            view.draw(canvas)
            dialog?.draw(canvas)
        }
        // mkdirs creates the folder when it is missing, and each run overwrites the file for the
        // same step number.
        val file = File("target/screens/step-$n.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot ${file.path})")
    }
}
