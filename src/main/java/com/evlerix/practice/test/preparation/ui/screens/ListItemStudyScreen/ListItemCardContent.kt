/*
 * Shared lesson-card UI for the study lists. LessonItemCard works out the difficulty label and
 * lock state from the row index, then wraps ListItemCardContent in a white rounded card. The
 * content draws the title, the label, an optional completed mark and ListItemCardButton, with a
 * lock icon layered on top. The card and the button call the same onClick, so locking changes only
 * what is shown; the caller's onClick decides what a locked tap does.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.R

// Short description shown as the first row of a lesson list.
@Composable
fun ListItemHeader(text: String) {
    // Padded only on the top and sides; the list's 20 dp item spacing separates it from the first
    // card.
    Text(
        text = text,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp),
        color = textLight,
        fontSize = 14.sp,
        lineHeight = 21.sp
    )
}

/**
 * Lesson card of the reading, writing and essay lists, with the same rules as the listening and
 * speaking cards: difficulty by position in thirds of the total, and locked past the free limit
 * for non-VIP users.
 */
@Composable
fun LessonItemCard(
    title: String,
    index: Int,
    total: Int,
    isCompleted: Boolean,
    totalFree: Int,
    isVip: Boolean,
    onClick: () -> Unit
) {
    // Integer division: with total 30, indices 0–9 are easy, 10–19 medium and 20 onward difficult.
    // With total 2, total/3 is 0, so index 0 is medium and index 1 difficult. A total of 0 shows
    // the literal "Unknown" instead of a string resource.
    val difficultyLabel = when {
        total == 0 -> "Unknown"
        index < total / 3 -> stringResource(R.string.text_easy)
        index < total * 2 / 3 -> stringResource(R.string.text_medium)
        else -> stringResource(R.string.text_difficult)
    }
    // Strict greater-than: with totalFree 5, indices 0–5 are open and index 6 is the first locked
    // one. This matches the index <= totalFree test ListItemWritingOnClick uses to let a tap
    // through.
    val isLocked = !isVip && index > totalFree
    // The shadow is drawn from the same 16 dp rounded shape, and clickable comes after clip, so
    // the ripple stays inside the corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .shadow(6.dp, shape = RoundedCornerShape(16.dp), clip = true)
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // A locked card uses 40 dp of end padding instead of 20, which keeps the title clear of
        // the 20 dp lock icon and its 12 dp padding, 32 dp in all.
        ListItemCardContent(
            padding = PaddingValues(start = 25.dp, top = 20.dp, end = if (isLocked) 40.dp else 20.dp, bottom = 20.dp),
            title = title, onClick = onClick, isLocked = isLocked, difficulty = difficultyLabel, isCompleted = isCompleted
        )
    }
}

/**
 * Body of a lesson card: title, difficulty label, completed mark and the start/review button. A
 * locked item shows a lock in the top end corner, inside the end padding the caller widens for it.
 */
@Composable
fun ListItemCardContent(
    padding: PaddingValues,
    title: String,
    onClick: () -> Unit,
    isLocked: Boolean,
    difficulty: String,
    isCompleted: Boolean
) {
    // A Box, so the lock icon can overlay the top end corner without taking space in the column.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // At most two lines; longer titles end in an ellipsis.
            Text(
                text = title,
                color = textDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = difficulty,
                    modifier = Modifier
                        .background(buttonBlueLight, RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = primaryBlue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The check icon and its label appear only for completed lessons; otherwise the
                // row holds just the difficulty label.
                if (isCompleted) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = accentTeal
                    )
                    Text(
                        text = stringResource(R.string.text_completed),
                        color = accentTeal,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // Fixed 40 dp height for the button row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                // Gets the same onClick as the card, so a tap on the button and a tap on the card
                // do the same thing.
                ListItemCardButton(onClick = onClick, completed = isCompleted)
            }
        }
        // Drawn after the column, so it sits on top of it.
        if (isLocked) {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = "Locked",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(20.dp),
                tint = textLight
            )
        }
    }
}
