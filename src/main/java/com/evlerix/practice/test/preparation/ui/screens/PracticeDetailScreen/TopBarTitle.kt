/*
 * Shows the lesson's title as the top bar's heading.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.api.itemListening

@Composable
internal fun TopBarTitle(
    lessonData: itemListening,
) {
    // Limited to one bold line, a long title ends in an ellipsis instead of wrapping and making
    // the app bar taller.
    Text(
        text = lessonData.title,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
