/*
 * Shows a reading lesson inside an elevated card with rounded corners that takes 90% of the
 * parent's width and 80% of its height, then hands the lesson to ReadingContent. The class holds
 * no state of its own. The font size and the dialog flag belong to the caller and are passed
 * straight through, so any change ReadingContent makes to them is seen by whoever created them.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.CourseData.LessonDataReading

/**
 * Surface wrapper that handles outer styling.
 *
 * This component is responsible for:
 * - Applying width/height constraints
 * - Creating the surface background
 * - Setting shape and elevation
 * - Delegating content to ReadingContent
 */
class ReadingSurface(
    private val lessonData: LessonDataReading,
    private val currentFontSize: MutableFloatState,
    private val showAnswerDetailDialog: MutableState<Boolean>
) {
    /**
     * As an operator invoke, an instance renders when called like a function, ReadingSurface(data,
     * size, flag)(), from inside another composable.
     */
    @Composable
    operator fun invoke() {

        // The background and the Surface shape both use a 12dp radius, so the painted surface
        // colour stays inside the same rounded outline that the 12dp shadow follows.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .fillMaxHeight(0.8f)
                .background(
                    MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(12.dp)
                ),
            shape = RoundedCornerShape(12.dp),
            shadowElevation = 12.dp,
        ) {
            // Delegate to content layer
            ReadingContent(
                lessonData = lessonData,
                currentFontSize = currentFontSize,
                showAnswerDetailDialog = showAnswerDetailDialog,
            )
        }
    }
}
