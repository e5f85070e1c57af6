/*
 * Draws a rounded, shadowed panel sized to part of the available space and passes its four
 * constructor values unchanged to IeltsReadingSurfaceBody, which renders inside it. The two
 * MutableState values are shared with whoever built this object, so any write to score or
 * showResultDialog is visible to that caller.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData

/**
 * Implementing a composable function type lets an instance be passed anywhere a composable lambda
 * slot is expected.
 */
internal class IeltsReadingSurfaceContent(
    private val correctAnswers: List<String>,
    private val score: MutableState<Int>,
    private val parsedQuestionsData: ParsedQuestionsData,
    private val showResultDialog: MutableState<Boolean>
) : @Composable () -> Unit {

    /**
     * The background modifier uses the same 12 dp corners as the Surface shape, so its fill stays
     * inside the panel's rounded outline.
     */
    @Composable
    override fun invoke() {
        // Fractions of the incoming max size: a 400×800 dp window gives 360×640 dp.
        // Zero tonal elevation keeps the colour untinted; only the 12 dp shadow shows.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .fillMaxHeight(0.8f)
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(12.dp)
                ),
            shape = RoundedCornerShape(12.dp),
            tonalElevation = 0.dp,
            shadowElevation = 12.dp,
            border = null,
            content = {
                IeltsReadingSurfaceBody(correctAnswers, score, parsedQuestionsData, showResultDialog)
            }
        )
    }
}
