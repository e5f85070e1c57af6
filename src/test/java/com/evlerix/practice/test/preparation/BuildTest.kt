/*
 * Robolectric tests that need no screen driving. One reads a string resource by a fixed integer id
 * and expects "Home", so it fails whenever the generated id for that entry changes. The other
 * feeds a short HTML fragment to parseQuestionsHtml and checks how it is split into introduction
 * HTML and typed question items.
 */
package com.evlerix.practice.test.preparation

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.components.parseQuestionsHtml
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun resourceKeepsItsFirstCommitId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Home", context.getString(2131624017))
    }

    @Test
    fun questionHtmlSplitsIntoIntroDropdownAndFillIn() {
        // The fragment has a plain intro paragraph, one question holding a select element and one
        // holding a text input. The strong number prefixes are expected to be gone from the parsed
        // question text.
        val parsed = parseQuestionsHtml(
            "<p>Read the passage.</p>" +
                "<p><strong>1.</strong> Owls hunt at night. <select id=\"q1\"><option>True</option>" +
                "<option>False</option></select></p>" +
                "<p><strong>2.</strong> The nest is made of <input type=\"text\" id=\"q2\"> twigs.</p>"
        )
        assertEquals("<p>Read the passage.</p>", parsed.introductionHtml.trim())
        val dropdown = parsed.questions[0] as QuestionItem.TrueFalseNotGiven
        assertEquals(listOf("True", "False"), dropdown.options)
        assertEquals("Owls hunt at night.", dropdown.text)
        val blank = parsed.questions[1] as QuestionItem.FillInTheBlank
        // Text on each side of the input is compared trimmed, so the spaces around the input
        // element appear in neither half.
        assertEquals("The nest is made of" to "twigs.", blank.textBeforeInput to blank.textAfterInput)
    }
}
