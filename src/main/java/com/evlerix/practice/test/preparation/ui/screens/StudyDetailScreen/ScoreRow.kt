/*
 * Shows a centred row with a trophy icon, a localized score label and a "score/total" fraction.
 * The total is the number of entries in correctAnswers, which is read only for its size. The score
 * comes from a MutableState owned by the caller, so when the caller updates it, recomposition
 * refreshes the fraction.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.R

/**
 * Score Row Component.
 * Displays the score achievement with trophy icon and score fraction.
 */
class ScoreRow(
    private val correctAnswers: List<String>,
    private val score: MutableState<Int>
) {
    /**
     * Because invoke is an extension on ColumnScope, it can only be called with a Column's content
     * scope as receiver, for example with(scoreRow) { invoke() } inside a Column. With a score of
     * 7 and ten entries in correctAnswers, the fraction reads "7/10". An empty list shows "7/0" as
     * plain text, since no division is done. The icon's 8dp end padding is applied after the 24dp
     * size, so the gap before the label falls inside that 24dp box.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Row for score (Trophy and text in same row)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Trophy Icon
            Icon(
                imageVector = Icons.Filled.EmojiEvents,
                contentDescription = "Score Icon",
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 8.dp),
                tint = accentTeal
            )

            // Score label text
            Text(
                text = stringResource(R.string.text_your_score),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold
            )

            // Score Fraction
            Text(
                text = "${score.value}/${correctAnswers.size}",
                style = MaterialTheme.typography.titleLarge,
                color = primaryBlue,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
