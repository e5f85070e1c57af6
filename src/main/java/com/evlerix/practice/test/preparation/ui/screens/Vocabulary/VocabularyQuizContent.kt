/*
 * Shows one step of a vocabulary quiz: a results screen once the quiz is complete, otherwise a
 * progress bar, a counter, the current question card and a single action button. The caller owns
 * the quiz state (index, score, selected option, result flag and completion flag), and this
 * composable both reads it and changes it. QuizCardContent receives selectedOption and showResult,
 * so a choice made in the card enables the button here. The button works in two phases: grade the
 * selected answer, then advance or finish. Finishing marks the quiz words as known through
 * storeModel.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.twotone.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
import com.evlerix.practice.test.preparation.api.Question
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Start color of the horizontal gradient painted behind the action button.
 */
private val primaryBlue = Color(0xFF4A90E2)
/**
 * End color of the same gradient, drawn from left to right after primaryBlue.
 */
private val accentTeal = Color(0xFF50E3C2)

/**
 * ============================================================
 *  Quiz Content + Card Content + Buttons
 * ============================================================
 */
@Composable
internal fun VocabularyQuizContent(
    questions: List<Question>,
    currentQuestion: Question?,
    currentQuestionIndex: MutableIntState,
    score: MutableIntState,
    selectedOption: MutableState<String?>,
    showResult: MutableState<Boolean>,
    quizCompleted: MutableState<Boolean>,
    vibrator: Vibrator,
    quizWords: List<Word>,
    storeModel: StoreModel,
    paddingValues: PaddingValues
) {
    // ==========================================
    // 1. BACKGROUND
    // ==========================================
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(paddingValues)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The results screen replaces the quiz. onRetry resets all five shared states, so the
        // quiz restarts at the first question with a zero score, and the word states already saved
        // stay as they are.
        if (quizCompleted.value) {
            // 2. QUIZ COMPLETED
            QuizResult(
                score = score.intValue,
                total = questions.size,
                onRetry = {
                    currentQuestionIndex.intValue = 0
                    score.intValue = 0
                    selectedOption.value = null
                    showResult.value = false
                    quizCompleted.value = false
                }
            )
        } else {
            // 3. CURRENT QUESTION
            currentQuestion?.let { question ->
                // MIDDLE: Main Content Card
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start // Align items in this column
                ) {
                    // Progress bar and question counter
                    CustomProgressBar(
                        (currentQuestionIndex.intValue + 1).toFloat() / questions.size,
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                    )

                    // Separates the progress bar from the question counter below it.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The counter is 1-based, so index 0 of a 10-question list reads as the
                    // question_quiz string followed by 1/10. This matches the progress fraction
                    // above, which is 0.1 at that point.
                    Text(
                        text = "${stringResource(R.string.question_quiz)} ${currentQuestionIndex.intValue + 1}/${questions.size}",
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.align(Alignment.Start) // ← align the text to the start
                    )

                    // Keeps the counter visually attached to the card.
                    Spacer(modifier = Modifier.height(8.dp))

                    // The card has a fixed 450dp height rather than wrapping its content, so the
                    // card's layout must fit the question and options in that space.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(450.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                    ) {
                        // The card gets the same selectedOption and showResult objects as the
                        // button, so a pick in the card shows up in the button's enabled state and
                        // label.
                        QuizCardContent(question, selectedOption, showResult)
                    }
                }

                // FOOTER: Buttons
                Spacer(
                    modifier = Modifier.height(20.dp)
                )

                // The brush is remembered, so the same gradient object is reused on every
                // recomposition instead of being rebuilt each time.
                val buttonBrush = remember {
                    Brush.horizontalGradient(
                        colors = listOf(primaryBlue, accentTeal)
                    )
                }

                // The button is enabled only when an option is picked or a result is showing.
                // Before any pick it stays disabled, so the grading branch never runs without an
                // answer.
                Button(
                    // First press checks the selected answer, the next one moves on or finishes the quiz
                    onClick = {
                        if (!showResult.value) {
                            // showResult turns true as soon as an answer exists, so a later press
                            // takes the advance branch. Each question is therefore graded and
                            // scored at most once.
                            selectedOption.value?.let { answer ->
                                showResult.value = true
                                // The selected option string is compared exactly with
                                // question.correctAnswer.
                                if (answer == question.correctAnswer) {
                                    // The score counts correct first answers. With 10 questions
                                    // and 7 right picks, the results screen receives 7 and 10.
                                    score.intValue++
                                } else {
                                    // VibrationEffect needs API 26 (O). Older devices fall back to
                                    // the plain duration overload.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // A wrong answer gives a single 100 ms buzz at the
                                        // device's default strength.
                                        vibrator.vibrate(
                                            VibrationEffect.createOneShot(
                                                100,
                                                VibrationEffect.DEFAULT_AMPLITUDE
                                            )
                                        )
                                    } else {
                                        // vibrate(long) is deprecated on newer APIs but is the
                                        // only call available below O, so the warning is
                                        // suppressed here.
                                        @Suppress("DEPRECATION")
                                        vibrator.vibrate(100)
                                    }
                                }
                            }
                        } else {
                            // Compares against the last valid index. With 5 questions, indices 0
                            // to 3 move forward and index 4 finishes the quiz.
                            if (currentQuestionIndex.intValue < questions.size - 1) {
                                currentQuestionIndex.intValue++
                                selectedOption.value = null
                                // Clearing selectedOption and showResult puts the next question
                                // back in phase one. The button then stays disabled until a new
                                // option is picked.
                                showResult.value = false
                            } else {
                                // Setting quizCompleted makes the next recomposition show
                                // QuizResult in place of the question.
                                quizCompleted.value = true
                                // Every word in quizWords is saved as KNOWN, whatever the final
                                // score.
                                quizWords.forEach { word ->
                                    storeModel.setWordState(word.id, WordStudyState.KNOWN)
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(
                            bottom = 0.dp
                        )
                        .background(buttonBrush, RoundedCornerShape(12.dp)),
                    enabled = selectedOption.value != null || showResult.value,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Centers the label and arrow because contentPadding is zero and the button
                    // fills the width.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {

                        // The label follows the same branching as onClick. It reads Continue
                        // before grading, then Next Question or Finish Test by the same last-index
                        // test.
                        Text(
                            text = if (!showResult.value)
                                "Continue"
                            else
                                if (currentQuestionIndex.intValue < questions.size - 1)
                                    "Next Question"
                                else
                                    "Finish Test",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // The arrow is tinted white so it stays visible on the gradient whatever
                        // the theme colors are.
                        Icon(
                            Icons.AutoMirrored.TwoTone.ArrowForward,
                            contentDescription = "Submit Button",
                            tint = Color.White
                        )
                    }
                }
                // Adds bottom spacing that matches the 20dp gap above the button.
                Spacer(modifier = Modifier.height(20.dp))
            } ?: run {
                // Nothing is shown without a current question
            }
        }
    }
}
