/*
 * Draws the total vocabulary progress card as a lazy list item and, on click, picks four random
 * words not marked KNOWN for a review quiz. The card reads the known count, total word count and
 * last clicked topic from the passed-in State holders; the click handler writes the chosen words
 * and the dialog flag into the passed-in MutableState values.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.WordStudyState

class TotalVocabularyProgressItem(
    private val allWords: State<List<Word>>,
    private val wordStates: State<Map<Int, WordStudyState>>,
    private val context: Context,
    private val knownWordCount: MutableState<Int>,
    private val lastClickedTopicId: State<String?>,
    private val wordsForReviewQuiz: MutableState<List<Word>>,
    private val showReviewQuizDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TotalVocabularyProgressCard(
            modifier = Modifier.fillMaxWidth(),
            knownCount = knownWordCount.value,
            totalCount = allWords.value.size,
            topicText = lastClickedTopicId.value ?: stringResource(id = R.string.topic_no_recent),
            onClick = remember(allWords, wordStates, context) { { onTotalProgressClick() } }
        )
    }

    private fun onTotalProgressClick() {
        Log.d("APP_DEBUG", "Clicked on Total Vocabulary Progress Card")
        // A word whose id has no entry in wordStates counts as unknown too.
        val unknownWordsList = allWords.value.filter {
            wordStates.value[it.id] != WordStudyState.KNOWN
        }
        // Shuffling before take gives a random sample: with 10 unknown words 4 distinct ones are
        // picked, with 3 the list stays at 3 and the toast is shown.
        val quizWords = unknownWordsList.shuffled().take(4)
        if (quizWords.size < 4) {
            Toast.makeText(context, "Need at least 4 unknown words to review!", Toast.LENGTH_SHORT).show()
        } else {
            wordsForReviewQuiz.value = quizWords
            showReviewQuizDialog.value = true
        }
    }
}
