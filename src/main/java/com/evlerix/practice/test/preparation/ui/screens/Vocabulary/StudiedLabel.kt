/*
 * Shows the study action's label: a LEARNED word gets the studied-card string with a check mark,
 * while every other state shows the study-card prompt instead.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evlerix.practice.test.preparation.R

@Composable
fun RowScope.StudiedLabel(studyState: WordStudyState) {
    Text(
        text = if (studyState == WordStudyState.LEARNED)
            stringResource(R.string.text_studied_card) + " ✅"
        else
            stringResource(R.string.text_study_card)
    )
}
