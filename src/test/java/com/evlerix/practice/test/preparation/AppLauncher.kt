package com.evlerix.practice.test.preparation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import contentstub.ContentServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start for a person (README): runs the app from MainActivity under Robolectric with the
 * content stand-in, clicks the texts given in -Dclicks (comma-separated, in order, each the first
 * text that contains it, or a dialog's view labelled with it; "wait:MS" lets time pass, "back"
 * presses Back), prints the visible texts after each step and writes target/screens/step-N.png.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    init {
        ContentServer.useAsProxy()
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        val steps = System.getProperty("clicks", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        rule.waitForIdle()
        show(0, "start")
        steps.forEachIndexed { i, step ->
            if (step.startsWith("wait:")) {
                val ms = step.removePrefix("wait:").toLong()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
                rule.mainClock.advanceTimeBy(ms)
            } else if (step == "back") {
                rule.activity.onBackPressedDispatcher.onBackPressed()
            } else {
                rule.waitUntil(20_000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    rule.onAllNodesWithText(step, substring = true).fetchSemanticsNodes().isNotEmpty() ||
                        dialogView(step) != null
                }
                dialogView(step)?.performClick()
                    ?: rule.onAllNodesWithText(step, substring = true)[0].performClick()
            }
            rule.waitForIdle()
            show(i + 1, step)
        }
    }

    /** A shown view of the latest dialog (e.g. a native ad's close button) whose label contains [label]. */
    private fun dialogView(label: String): View? {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view.contentDescription?.contains(label) == true || (view as? TextView)?.text?.contains(label) == true -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it) }
    }

    private fun show(n: Int, step: String) {
        println("== step $n: $step")
        rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach {
            it.config.getOrNull(SemanticsProperties.Text)?.forEach { text -> println("   ${text.text}") }
        }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).let { canvas ->
            view.draw(canvas)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.draw(canvas)
        }
        val file = File("target/screens/step-$n.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot ${file.path})")
    }
}
