/*
 * Draws a full-size, rounded, gradient-filled clickable box, usable only inside a Row because it
 * extends RowScope, whose label depends on whether the item is completed.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.R

@Composable
fun RowScope.ListItemCardButton(
    onClick: () -> Unit,
    completed: Boolean
) {
    val gradientBrush = Brush.horizontalGradient(
        colors = listOf(accentTeal, primaryBlue)
    )

    val shape = RoundedCornerShape(12.dp)

    // Modifier order matters here: the background is painted with the shape, then clip keeps the
    // click ripple inside the rounded corners, and padding comes after clickable, so the touch
    // area covers the whole box while only the text is inset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = gradientBrush,
                shape = shape
            )
            .clip(shape)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // A completed item shows the review label, and any other item shows the start-practice
        // label.
        Text(
            text = stringResource(id = if (completed) R.string.text_review else R.string.text_start_practice),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
