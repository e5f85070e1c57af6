/*
 * Exercises the Vocabulary tab end to end on a tall screen, from the topic list to word cards to
 * the 12-question quiz, and checks StoreModel's known-word and quiz-word state behind what the
 * screen shows. The helpers pick among duplicate labels by index and wait for idle after each
 * click. The last test reads the word database from four threads at once to check its first-time
 * copy.
 */
package com.evlerix.practice.test.preparation

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.evlerix.practice.test.preparation.database.WordRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CyclicBarrier

/** Jobs 1-3: the Vocabulary tab, a topic's word cards, and the quiz (5 topics of 7 words in the asset DB). */
@Config(qualifiers = "w411dp-h2000dp")
class VocabularyTest : AppTest() {
    private fun vocabularyTab() {
        // The tab is found as a selectable node, so a "Vocabulary" title elsewhere is not clicked.
        rule.onNode(hasText("Vocabulary") and isSelectable()).performClick()
        // The total ends in "/ 35 words" whatever the known count, so this waits for the tab
        // itself.
        waitFor("/ 35 words")
    }

    private fun filter(label: String) {
        // The first clickable node with the label is the filter row's button, ahead of any card
        // button with the same text.
        rule.onAllNodes(hasText(label) and hasClickAction())[0].performClick()
        rule.waitForIdle()
    }

    /** The card's own button (the filter row has a "Known" button too). */
    private fun cardButton(label: String) {
        // Only "Known" appears twice, with the filter first, so the card's button is index 1;
        // other labels take index 0.
        rule.onAllNodes(hasText(label) and hasClickAction())[if (label == "Known") 1 else 0].performClick()
        rule.waitForIdle()
    }

    /** Opens Environment, marks its first word known and learns the next four, then starts the quiz. */
    private fun quizFromEnvironment(): List<String> {
        click("Environment")
        waitFor("pollution")
        cardButton("Known")
        waitFor("Known words: 1")
        repeat(4) { cardButton("Learn") }
        waitFor("You have learned 4 words")
        click("Start quiz")
        waitFor("Question 1/12")
        // The four words after pollution, learned in card order; callers check the quiz against
        // them.
        return listOf("sustainable", "habitat", "emission", "drought")
    }

    @Test
    fun tabShowsProgressLastTopicTopicsWithCountsAndTheReviewQuizzesWordsNotYetKnown() {
        toMain()
        vocabularyTab()
        waitFor("0 / 35 words")
        waitFor("Recent topic: No recent topic")
        listOf("Environment", "Education", "Health", "Technology", "Work").forEach { waitFor(it) }
        assertEquals(5, rule.onAllNodesWithText("7 words").fetchSemanticsNodes().size)

        click("Environment")
        waitFor("pollution")
        // Each mark moves on to the next card, so four clicks mark four different words.
        repeat(4) { cardButton("Known") }
        waitFor("Known words: 4")
        rule.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("4 / 35 words")
        waitFor("Recent topic: Environment")
        click("Review")
        waitFor("You have learned 4 words")
        click("Start quiz")
        waitFor("Question 1/12")
        val known = storeModel.knownWordIds.value
        assertEquals(4, storeModel.wordsForQuiz.value.size)
        assertTrue(storeModel.wordsForQuiz.value.none { it.id in known })
    }

    @Test
    fun topicCardsPageFilterAndMarkAndFourLearnedWordsOpenTheQuizWithThem() {
        toMain()
        vocabularyTab()
        click("Environment")
        waitFor("Words learned for the quiz: 0 / 4")
        filter("Known")
        waitFor("No words here yet")
        filter("All")
        waitFor("pollution")
        cardButton("Known")
        waitFor("Known words: 1")
        waitFor("sustainable")
        filter("Known")
        waitFor("pollution")
        // The Known filter shows only pollution, and Not yet shows only the remaining words.
        assertTrue(!shows("sustainable"))
        filter("Not yet")
        waitFor("sustainable")
        assertTrue(!shows("pollution"))

        repeat(4) { cardButton("Learn") }
        waitFor("Words learned for the quiz: 4 / 4")
        waitFor("You have learned 4 words")
        listOf("sustainable", "habitat", "emission", "drought").forEach { waitFor("$it - ") }
        click("Start quiz")
        waitFor("Question 1/12")
        assertEquals(listOf("sustainable", "habitat", "emission", "drought"), storeModel.wordsForQuiz.value.map { it.word })
    }

    @Test
    fun quizAsksTwelveQuestionsChecksEachScoresRetriesAndMakesTheWordsKnown() {
        toMain()
        vocabularyTab()
        val quizWords = quizFromEnvironment()
        // Maps each of the four quiz words to its meaning, the key to answering every question
        // kind.
        val meaning = storeModel.words.value.filter { it.word in quizWords }.associate { it.word to it.meaning }
        val kinds = mutableSetOf<String>()
        for (n in 1..12) {
            waitFor("Question $n/12")
            // The question is the first text node containing a double quote; its quoted parts are
            // the word or meaning asked about.
            val question = rule.onAllNodes(hasText("\"", substring = true)).fetchSemanticsNodes()
                .firstNotNullOf { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            val quoted = Regex("\"([^\"]*)\"").findAll(question).map { it.groupValues[1] }.toList()
            val answer = when {
                question.startsWith("What is the meaning") -> meaning.getValue(quoted[0]).also { kinds += "definition" }
                // A reverse lookup: the quoted meaning maps back to its word.
                question.startsWith("Which word means") -> meaning.entries.first { it.value == quoted[0] }.key.also { kinds += "word" }
                else -> (if (meaning[quoted[0]] == quoted[1]) "True" else "False").also { kinds += "true/false" }
            }
            // The first question is answered wrongly on purpose.
            val choice = if (n == 1) rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
                .first { it != answer && (it in meaning.values || it in meaning.keys || it == "True" || it == "False") }
            else answer
            // Any wrong choice that is still a quiz option (a word, a meaning, True or False)
            // makes question 1 wrong, so 11 of 12 are right.
            rule.onNodeWithText(choice).performClick()
            click("Continue")
            click(if (n < 12) "Next Question" else "Finish Test")
        }
        assertEquals(setOf("definition", "word", "true/false"), kinds)
        // One wrong answer out of 12 gives the 11 / 12 score.
        waitFor("11 / 12")
        // Finishing the quiz marks all four quiz words known, even with one answer wrong.
        assertTrue(quizWords.all { w -> storeModel.words.value.first { it.word == w }.id in storeModel.knownWordIds.value })

        click("Retake quiz")
        waitFor("Question 1/12")
    }

    /** The tab loads topics and words at once on a fresh install: each reader must find the copied database. */
    @Test
    fun screensOpeningTheFreshWordDatabaseAtOnceAllReadEveryWord() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Repeated 20 times to catch a race in the first copy of the database file.
        repeat(20) {
            app.getDatabasePath("ielts_vocab_topic.sqlite3").delete()
            // The barrier releases all four threads together, so their repositories open the
            // just-deleted database at once.
            val start = CyclicBarrier(4)
            val sizes = Collections.synchronizedList(mutableListOf<Any>())
            // Errors are kept as strings, so a failing reader shows up in the list instead of
            // ending its thread unseen.
            List(4) { Thread { start.await(); sizes += runCatching { WordRepository(app).getAllWords().size }.getOrElse { it.toString() } } }
                .onEach { it.start() }.forEach { it.join() }
            assertEquals(List(4) { 35 }, sizes)
        }
    }
}
