/*
 * Lays out a reading lesson in the mode held by displayMode, with the end-of-lesson dialog above
 * it. Both modes give the passage half and the question half weight 1f, so the two split the space
 * evenly. The question half draws the instructions and then the answer fields, both from the same
 * ParsedQuestionsData. The dialog depends on two flags the caller owns: showAnswerDetailDialog
 * decides whether it is open, and showResultDialog decides which page it shows.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.ParsedQuestionsData

/**
 * Passage and questions side by side (ROW_SPLIT) or one above the other (COLUMN_STACK). Once the
 * lesson is finished one dialog shows the result first and then the answer detail.
 */
@Composable
fun IeltsReadingContent(
    paddingValues: PaddingValues,
    displayMode: MutableState<DisplayMode>,
    mCurrentCourseReading: LessonDataReading,
    currentFontSize: MutableFloatState,
    questions: ParsedQuestionsData,
    showAnswerDetailDialog: MutableState<Boolean>,
    showResultDialog: MutableState<Boolean>,
    correctAnswers: List<String>,
    correctAnswersCount: MutableState<Int>
) {
    // displayMode is state, so writing another mode recomposes into the other layout; a new
    // DisplayMode value needs its own branch here.
    when (displayMode.value) {
        DisplayMode.ROW_SPLIT -> Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // In ROW_SPLIT the two weights share the width left after the divider, and
            // fillMaxHeight gives each side the full row height.
            Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                ReadingPassageContent(mCurrentCourseReading, currentFontSize)
            }
            VerticalDivider(color = MaterialTheme.colorScheme.outline)
            Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                QuestionInstructionsContent(questions, currentFontSize)
                AnswerQuestionsContent(currentFontSize, questions)
            }
        }

        DisplayMode.COLUMN_STACK -> Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                ReadingPassageContent(mCurrentCourseReading, currentFontSize)
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outline)
            Column(modifier = Modifier.weight(1f)) {
                QuestionInstructionsContent(questions, currentFontSize)
                AnswerQuestionsContent(currentFontSize, questions)
            }
        }
    }

    // The result is shown while showResultDialog is set; closing it leaves the answer detail.
    if (showAnswerDetailDialog.value) {
        // Any dismiss request clears both flags, so a later reopening shows the result page only
        // if the caller also sets showResultDialog again.
        Dialog(
            onDismissRequest = {
                showResultDialog.value = false
                showAnswerDetailDialog.value = false
            }
        ) {
            // Both builders return something that the trailing () then invokes. Clearing
            // showResultDialog while showAnswerDetailDialog stays set swaps this same dialog over
            // to ReadingSurface.
            if (showResultDialog.value) {
                IeltsReadingSurfaceContent(correctAnswers, correctAnswersCount, questions, showResultDialog)()
            } else {
                ReadingSurface(mCurrentCourseReading, currentFontSize, showAnswerDetailDialog)()
            }
        }
    }
}
