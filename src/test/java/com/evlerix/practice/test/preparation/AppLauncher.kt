package com.evlerix.practice.test.preparation

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import contentstub.ContentServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start for a person (README): runs the app from MainActivity under Robolectric with the
 * content stand-in, clicks the texts given in -Dclicks (comma-separated, in order; "wait:MS" lets
 * time pass), prints the visible texts after each step and writes target/screens/step-N.png.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    init {
        ContentServer.useAsProxy()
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
                rule.mainClock.advanceTimeBy(step.removePrefix("wait:").toLong())
            } else {
                rule.waitUntil(20_000) { rule.onAllNodesWithText(step).fetchSemanticsNodes().isNotEmpty() }
                rule.onAllNodesWithText(step)[0].performClick()
            }
            rule.waitForIdle()
            show(i + 1, step)
        }
    }

    private fun show(n: Int, step: String) {
        println("== step $n: $step")
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/step-$n.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot ${file.path})")
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("   ${it.text}") }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("   [${it.text}]") }
        node.children.forEach { printTexts(it) }
    }
}
