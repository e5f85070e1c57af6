/*
 * Draws one feedback card for a reading question: a rounded box filled with a vertical gradient,
 * holding a status icon, the question number, the user's answer and the correct answer. All values
 * come from constructor fields and are only read while drawing, so a caller builds one instance
 * per question and calls FeedbackContent inside a Column.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class IeltsReadingFeedbackContent(
    private val cardBackgroundColor: List<Color>,
    private val userAnswer: String,
    private val isCorrect: Boolean,
    private val correctAnswer: String?,
    private val feedbackIcon: ImageVector,
    private val iconColor: Color,
    private val index: Int,
) {
    /**
     * This is an extension on ColumnScope, so it can only be called from a Column's content
     * lambda. The receiver is otherwise unused because the card opens its own Column.
     */
    @Composable
    fun ColumnScope.FeedbackContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(colors = cardBackgroundColor),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The screen-reader label comes from isCorrect, not from the icon passed in. The
                // 8dp end padding sits inside the 24dp size, leaving 16dp of width for the glyph
                // and serving as the gap before the label.
                Icon(
                    imageVector = feedbackIcon,
                    contentDescription = if (isCorrect) "Correct" else "Incorrect",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = iconColor
                )
                // index is zero-based, so index 0 shows "Question 1:".
                Text(
                    text = "Question ${index + 1}:",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Spacer(modifier = Modifier.height(6.dp))

            // A blank answer such as "" or "  " shows "(Empty)". A wrong answer is drawn in the
            // error color.
            Text(
                text = "Your Answer: ${userAnswer.ifBlank { "(Empty)" }}",
                color = if (isCorrect) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Only null becomes "N/A"; an empty string prints as-is, unlike the blank check for
            // userAnswer.
            Text(
                text = "Correct Answer: ${correctAnswer ?: "N/A"}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
