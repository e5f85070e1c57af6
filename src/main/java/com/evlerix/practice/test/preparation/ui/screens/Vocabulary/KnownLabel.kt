/*
 * Shows the label for the known action, adding an emoji only when the word's state is KNOWN, so
 * the text reflects the current choice without changing the base string.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evlerix.practice.test.preparation.R

@Composable
fun RowScope.KnownLabel(studyState: WordStudyState) {
    Text(
        text = if (studyState == WordStudyState.KNOWN)
            stringResource(R.string.text_known) + " \uD83D\uDC4D"
        else
            stringResource(R.string.text_known)
    )
}
