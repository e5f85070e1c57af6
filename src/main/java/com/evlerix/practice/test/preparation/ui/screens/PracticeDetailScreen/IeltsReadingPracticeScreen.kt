/*
 * Runs a timed reading practice for the item the StoreModel exposes. The passage sits in a left
 * panel and the questions in a right one, under a top bar with a countdown, text-size, layout and
 * light/dark controls. The question and answer strings are parsed once, and QuestionContent stores
 * the user's choices in the parsed questions; on submit, checkAndShowResultsListening scores them
 * against the answer list. Two paths finish the practice, each marking the reading section
 * complete, saving the content id and calling onCompletedPractice: OK on the result dialog after a
 * confirmed submit, or the countdown reaching zero, which skips scoring.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.parseAnswerList
import com.evlerix.practice.test.preparation.ui.components.parseQuestionsHtml
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.DisplayMode
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

// --- Theme ---
private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue, onPrimary = Color.White, secondary = accentTeal, onSecondary = Color.White,
    surface = Color(0xFFFFFFFF), onSurface = Color(0xFF333333), surfaceContainerLow = Color(0xFFF0F2F5),
    outline = Color(0xFFE0E0E0), outlineVariant = Color(0xFFE0E0E0)
)
/**
 * Dark counterpart of the light scheme: primary and secondary colours are the same, and only the
 * surface, container and outline colours change, so the top bar and submit button keep their look
 * in both themes.
 */
private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue, onPrimary = Color.White, secondary = accentTeal, onSecondary = Color.White,
    surface = Color(0xFF1C1C1E), onSurface = Color.White, surfaceContainerLow = Color(0xFF2C2C2E),
    outline = Color(0xFF4A4A4C), outlineVariant = Color(0xFF4A4A4C)
)

// --- Main Composable ---
@Composable
fun IeltsReadingPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice:() ->Unit,
) {

    // --- Collect State from ViewModel ---
    val currentReadingItem by storeModel.practiceReading.collectAsState()

    // Exam id passed to markSectionAsCompleted on both finishing paths, read at the moment each
    // path runs.
    val currentExamID by storeModel.currentExamID.collectAsState()


    // Rebuilt on every recomposition from the collected item; it feeds the title, the passage
    // panel and the question and answerList strings parsed below.
    val reading  = LessonDataReading(
        image = currentReadingItem.image,
        answerDetail = currentReadingItem.answerDetail,
        question = currentReadingItem.question,
        paragraph = currentReadingItem.paragraph,
        answerList = currentReadingItem.answerList,
        type = currentReadingItem.type,
        topic = currentReadingItem.topic,
        questionType = currentReadingItem.questionType,
        title = currentReadingItem.title,
        contentid = currentReadingItem.contentid

        )

    // --- Local UI state ---
    val parsedQuestions = remember { parseQuestionsHtml(reading.question) }
    // Like the question parse above, this remember has no key, so both parses run only on first
    // composition and a later change of the collected item does not re-parse them; this list's
    // size is the score's denominator.
    val parsedAnswerList = remember { parseAnswerList(reading.answerList) }
    // Opened after a confirmed submit and closed only by its OK button, which also finishes the
    // practice.
    val showResultDialog = remember { mutableStateOf(false) }
    // Number of correct answers written by the scoring callback; it stays 0 until a submit is
    // confirmed.
    val score = remember { mutableStateOf(0) }
    // Text size in sp shared by both panels; A- and A+ change it in steps of 2.
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    // Changed only by the layout button in the top bar, which advances it one mode per tap.
    val displayMode = remember { mutableStateOf(DisplayMode.COLUMN_STACK) }
    // Held by this screen alone, so it starts light again whenever the screen re-enters
    // composition.
    val isDarkTheme = remember { mutableStateOf(false) }
    // Picked on each recomposition, so flipping the switch re-themes everything inside the
    // MaterialTheme below.
    val activeTheme = if (isDarkTheme.value) CustomDarkColorScheme else CustomLightColorScheme
    // Thời gian đếm ngược, ví dụ 1 giờ
    val timeLeft = remember { mutableIntStateOf(3600) }
    val coroutineScope = rememberCoroutineScope()
    // Set by SUBMIT; the confirmation dialog shows while it is true.
    val showSubmitConfirmationDialog = remember { mutableStateOf(false) }
    // Key of the timer effect below; setting it to false on submit stops the countdown.
    val isTimerRunning = remember { mutableStateOf(true) }

    // LaunchedEffect để quản lý bộ đếm thời gian
    LaunchedEffect(isTimerRunning.value) {
        // When the key flips to false, Compose cancels the running loop at its delay and starts
        // this block again, which then does nothing, so timeLeft stays at the value it had.
        if (isTimerRunning.value) {
            // Counts down one per second, so from 3600 it takes about an hour to reach 0; each
            // change redraws the clock in the top bar.
            while (timeLeft.intValue > 0) {
                // The wait comes before the decrement, so the clock first changes one second after
                // the screen appears.
                delay(1000L)
                timeLeft.intValue -= 1
            }

            // Reached only when the loop ends on its own, since cancellation throws out of delay;
            // steps of 1 from a positive start land exactly on 0.
            if (timeLeft.intValue == 0) {
                Log.d("APP_DEBUG", "Time is up! Submitting answers automatically.")
                // The timeout path finishes without computing a score or showing the result
                // dialog; these three calls mirror the result dialog's OK button.
                storeModel.markSectionAsCompleted(currentExamID, SectionType.READING)
                storeModel.saveCompletedItemContentId(currentReadingItem.contentid,ItemType.READING )
                onCompletedPractice()
            }
        }
    }

    // Wraps everything so that MaterialTheme.colorScheme lookups inside read the chosen scheme,
    // while typography and shapes are taken unchanged from the enclosing theme.
    MaterialTheme(
        colorScheme = activeTheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Fixed width, so the weighted title next to it gets all the space between
                    // this group and the controls.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.width(120.dp)
                    ) {
                        Icon(Icons.Default.Assessment, contentDescription = "Assessment", tint = Color.White)
                        Spacer(Modifier.width(8.dp))
                        // Shows the remaining seconds through formatTime, e.g. 3599 reads "Time
                        // 59:59".
                        Text(
                            "Time ${formatTime(timeLeft.intValue)}",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    }
                    // weight(1f) gives the title whatever width the two side groups leave, and it
                    // is centred within that.
                    Text(
                        reading.title,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Decreases only while above 10: from the default 16 it goes 14, 12, 10
                        // and then stops.
                        TextButton(onClick = {
                            if (currentFontSize.floatValue > 10f) currentFontSize.floatValue -= 2f
                        }) {
                            Text("A-", color = Color.White)
                        }
                        TextButton(onClick = { currentFontSize.floatValue += 2f }) {
                            Text("A+", color = Color.White)
                        }
                        // Cycle through the available passage/question layouts
                        IconButton(onClick = {
                            val modes = DisplayMode.values()
                            displayMode.value = modes[(displayMode.value.ordinal + 1) % modes.size]
                        }) {
                            Icon(Icons.Default.ViewColumn, contentDescription = "Display mode", tint = Color.White)
                        }
                        // This icon only mirrors the current theme; the Switch beside it does the
                        // toggling.
                        Icon(
                            if (isDarkTheme.value) Icons.Default.DarkMode else Icons.Default.LightMode,
                            contentDescription = "Theme",
                            tint = Color.White
                        )
                        Spacer(Modifier.width(8.dp))
                        // The handler ignores the new checked value and flips the state, which has
                        // the same effect for a two-state switch.
                        Switch(checked = isDarkTheme.value, onCheckedChange = { isDarkTheme.value = !isDarkTheme.value })
                    }
                }
            },
            bottomBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp, horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // Pill-shaped background for the submit button, coloured with the active
                    // theme's primary.
                    Surface(
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(50),
                        shadowElevation = 1.dp
                    ) {
                        // Only opens the confirmation; nothing is scored and the timer keeps
                        // running until the user confirms.
                        TextButton(onClick = { showSubmitConfirmationDialog.value = true }) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    "SUBMIT",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                Spacer(Modifier.width(8.dp))
                                Icon(
                                    Icons.Default.Check,
                                    contentDescription = "Submit",
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
        ) { innerPadding ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // Left panel: passage goes on leftside
                Surface(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    color = MaterialTheme.colorScheme.surface
                ) {
                    // The text size goes in as a lambda, so the current value is read whenever
                    // `ReadingPassageColumn` calls it, not captured here.
                    ReadingPassageColumn(
                        lessonData = reading,
                        provideFontSize = { currentFontSize.floatValue }
                    )
                }
                // Right panel: question on rightside
                Surface(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    color = MaterialTheme.colorScheme.surfaceContainerLow
                ) {
                    // The answers are kept in the parsed question items, which the score reads.
                    QuestionContent(
                        currentFontSize = currentFontSize,
                        parsedQuestionsData = parsedQuestions
                    )
                }
            }

            // Confirming stops the timer first, so the result shows the time left at submit, then
            // scores the parsed questions and opens the result dialog; the callback's second
            // argument is ignored and only the correct count is kept.
            if (showSubmitConfirmationDialog.value) {
                AlertDialog(
                    onDismissRequest = { showSubmitConfirmationDialog.value = false },
                    title = { Text("Submit") },
                    text = { Text("Do you want to submit your answers?") },
                    confirmButton = {
                        TextButton(onClick = {
                            showSubmitConfirmationDialog.value = false
                            isTimerRunning.value = false
                            checkAndShowResultsListening(parsedQuestions.questions, parsedAnswerList) { correct, _ ->
                                score.value = correct
                            }
                            showResultDialog.value = true
                        }) {
                            Text("Submit")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showSubmitConfirmationDialog.value = false }) {
                            Text("Cancel")
                        }
                    }
                )
            }

            // Shows the score over the number of parsed answers, e.g. 7 correct of 13 reads
            // "Score: 7/13", followed by the frozen time left.
            if (showResultDialog.value) {
                // The empty onDismissRequest means back presses and outside taps leave it open; OK
                // is the only way out, and it runs the completion calls before
                // onCompletedPractice.
                AlertDialog(
                    onDismissRequest = {},
                    title = { Text("Result") },
                    text = {
                        Text("Score: ${score.value}/${parsedAnswerList.size}\nTime left: ${formatTime(timeLeft.intValue)}")
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            showResultDialog.value = false
                            storeModel.markSectionAsCompleted(currentExamID, SectionType.READING)
                            storeModel.saveCompletedItemContentId(currentReadingItem.contentid, ItemType.READING)
                            onCompletedPractice()
                        }) {
                            Text("OK")
                        }
                    }
                )
            }
        }
    }
}
// Helper function để định dạng thời gian
private fun formatTime(seconds: Int): String {
    // Whole minutes with no split into hours: 3600 s gives 60 minutes and shows "60:00".
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong())
    // Seconds left after removing the whole minutes: 125 s is 2 minutes, leaving 5, so the result
    // is "02:05".
    val remainingSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes)
    // %02d pads each part to at least two digits; minutes above 99 print in full.
    return String.format("%02d:%02d", minutes, remainingSeconds)
}
