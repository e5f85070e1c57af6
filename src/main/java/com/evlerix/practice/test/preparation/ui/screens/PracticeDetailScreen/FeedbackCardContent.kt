/*
 * Renders the feedback for one answered question as a card with a vertical gradient background. A
 * header row shows a tinted status icon and a question label, followed by the user's answer and
 * the correct answer. Every value is fixed when the class is built, and the invoke operator draws
 * the UI; it needs a ColumnScope receiver, so it must be called inside a Column's content.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.background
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

/**
 * The cardBackgroundColor list is passed unchanged to Brush.verticalGradient, so its colors run
 * from top to bottom.
 */
private class FeedbackCardContent(
    private val cardBackgroundColor: List<Color>,
    private val userAnswer: String,
    private val isCorrect: Boolean,
    private val correctAnswer: String?,
    private val feedbackIcon: ImageVector,
    private val iconColor: Color,
    private val index: Int
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // Background comes before padding, so the gradient fills the whole card, including the
        // 14dp inset; swapping the order would leave that inset transparent.
        val cardModifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(cardBackgroundColor),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(14.dp)
        Column(modifier = cardModifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The end padding sits inside the 24dp size, so 8dp of the icon's own box becomes
                // the gap before the label, leaving the glyph 16dp wide.
                Icon(
                    imageVector = feedbackIcon,
                    contentDescription = if (isCorrect) "Correct" else "Incorrect",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = iconColor
                )
                // The index is zero-based, so index 0 shows "Question 1:".
                Text(
                    text = "Question ${index + 1}:",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // A wrong answer is drawn in the theme's error color.
            val userAnswerColor =
                if (isCorrect) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme
                    .error
            // ifBlank also catches whitespace-only input, so "  " shows as "(Empty)".
            Text(
                text = "Your Answer: ${userAnswer.ifBlank { "(Empty)" }}",
                style = MaterialTheme.typography.bodyMedium,
                color = userAnswerColor
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Only a null shows "N/A"; a blank non-null correctAnswer is shown as it is.
            Text(
                text = "Correct Answer: ${correctAnswer ?: "N/A"}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
