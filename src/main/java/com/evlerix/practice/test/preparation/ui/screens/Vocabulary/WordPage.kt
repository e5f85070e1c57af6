/*
 * Builds one pager page for a word: it reads the word's stored study state, decides whether the
 * learn button is enabled, and wires the learn and known actions to save the new state through
 * storeModel before advancing.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.runtime.Composable
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun WordPage(
    page: Int,
    displayedWords: List<Word>,
    wordStates: Map<Int, WordStudyState>,
    isLearnButtonGloballyDisabled: Boolean,
    storeModel: StoreModel,
    advanceToNextPage: () -> Unit
) {
    val word = displayedWords[page]
    // Words missing from wordStates count as NOT_STUDIED.
    val studyState = wordStates[word.id] ?: WordStudyState.NOT_STUDIED
    // Even when learning is globally disabled, the button stays enabled for an already LEARNED
    // word so it can still be undone.
    val isButtonEnabled = !isLearnButtonGloballyDisabled || studyState == WordStudyState.LEARNED

    // Each action toggles its state back to NOT_STUDIED when already set, then moves on
    val onLearn = { w: Word ->
        val newState = if (studyState == WordStudyState.LEARNED) WordStudyState.NOT_STUDIED else WordStudyState.LEARNED
        storeModel.setWordState(w.id, newState)
        advanceToNextPage()
    }
    val onKnown = { w: Word ->
        val newState = if (studyState == WordStudyState.KNOWN) WordStudyState.NOT_STUDIED else WordStudyState.KNOWN
        storeModel.setWordState(w.id, newState)
        advanceToNextPage()
    }
    WordDetailCard(
        word = word,
        studyState = studyState,
        isLearnButtonEnabled = isButtonEnabled,
        onLearnClick = onLearn,
        onKnownClick = onKnown
    )
}
