/*
 * Draws a 48 dp icon tinted primaryBlue that shows either play or pause. Both the glyph and its
 * content description come from a single shared boolean state.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PlayPauseIcon(
    private val isPlaying: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // isPlaying.value is read during composition, so the icon recomposes whenever the state
        // flips. True shows Pause and false shows PlayArrow, and the description follows the same
        // branch.
        Icon(
            imageVector = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
            contentDescription = if (isPlaying.value) "Pause" else "Play",
            modifier = Modifier.size(48.dp),
            tint = primaryBlue
        )
    }
}
