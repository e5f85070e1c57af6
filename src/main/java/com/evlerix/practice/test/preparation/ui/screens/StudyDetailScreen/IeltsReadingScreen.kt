/*
 * Builds an IELTS reading practice screen in Compose. The main composable reads the current
 * reading lesson from the store model, parses its question markup and answer list, and keeps the
 * screen's state: font size, dark mode, display mode, dialog flags and score. It passes that state
 * to the top bar, bottom bar and content composables. The two question composables write the
 * user's answers straight into state holders carried by each QuestionItem, and checkAnswers later
 * reads those same holders to score them by position against the parsed answers. A dark mode flag
 * swaps between the two custom color schemes, and a back press goes through the store model's ad
 * call before the navigation stack is popped.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.components.parseAnswerList
import com.evlerix.practice.test.preparation.ui.components.parseQuestionsHtml
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Both schemes below use these two public colors for their primary and secondary roles.
 */
val primaryBlue = Color(0xFF4A90E2)
val accentTeal = Color(0xFF50E3C2)
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
/**
 * Outline and outlineVariant share one value here, and again in dark mode.
 */
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * Roles not named here, such as surfaceContainerHigh and onSurfaceVariant used below, keep the
 * Material light defaults.
 */
private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,
    surface = lightModeSurface,
    onSurface = lightModeOnSurface,
    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant,

    surfaceContainerLow = lightModeSurfaceContainerLow,
)

/**
 * As with the light scheme, unnamed roles fall back to the Material dark defaults.
 */
private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,
    surface = darkModeSurface,
    onSurface = darkModeOnSurface,
    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant,

    surfaceContainerLow = darkModeSurfaceContainerLow,
)

@Composable
fun IeltsReadingScreen(
    storeModel: StoreModel,
    navController: NavController
) {
    val context = LocalContext.current
    val activity = context as? Activity
    // collectAsState recomposes the screen on each new lesson the store model emits.
    val currentCourseReading = storeModel.lessonReading.collectAsState()
    // A new field-by-field copy is built on every recomposition; the top bar and content get this
    // copy, while the bottom bar gets the State object itself.
    val mCurrentCourseReading = LessonDataReading(
        image = currentCourseReading.value.image,
        answerDetail = currentCourseReading.value.answerDetail,
        question = currentCourseReading.value.question,
        paragraph = currentCourseReading.value.paragraph,
        answerList = currentCourseReading.value.answerList,
        type = currentCourseReading.value.type,
        topic = currentCourseReading.value.topic,
        questionType = currentCourseReading.value.questionType,
        title = currentCourseReading.value.title,
        contentid = currentCourseReading.value.contentid
    )
    // remember has no key, so parsing runs only on first composition, and later lesson emissions
    // do not re-parse questions or answers.
    val questions = remember { parseQuestionsHtml(mCurrentCourseReading.question) }
    // Entry i of this list is treated as the answer to question i, so both lists must keep the
    // same order.
    val correctAnswers = remember { parseAnswerList(mCurrentCourseReading.answerList) }
    val showResultDialog = remember { mutableStateOf(false) }
    val correctAnswersCount = remember { mutableStateOf(0) }
    var detailedResults by remember { mutableStateOf<List<String>>(emptyList()) }
    // Font size starts at 16 and is shared as a mutable holder with the top bar and content, which
    // can read and change it.
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    val displayMode = remember { mutableStateOf(DisplayMode.COLUMN_STACK) }
    val showAnswerDetailDialog = remember { mutableStateOf(false) }
    // Dark mode is a local flag that starts off, not a system setting, and it resets whenever this
    // screen leaves composition.
    val isDarkMode = remember { mutableStateOf(false) }
    val colorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme

    // The remember keys keep one lambda instance for BackHandler until the activity, store model
    // or controller changes.
    val onBackPressed = remember(activity, storeModel, navController) {
        {
            // When the context is not an Activity, the lambda does nothing, and because
            // BackHandler has taken the press, no navigation happens either.
            if (activity != null) {
                // Navigation runs inside the callback, so the screen is popped only when
                // showAdsApp invokes it.
                storeModel.showAdsApp(activity) {
                    navController.popBackStack()
                    Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
                }
            }
        }
    }

    BackHandler(onBack = onBackPressed)

    // The Unit key makes the analytics event fire once each time the screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent(
            "open_reading_screen")
    }
    // Only the color scheme changes here, so every composable below resolves
    // MaterialTheme.colorScheme to the light or dark set.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography, // Kế thừa Typography mặc định
        shapes = MaterialTheme.shapes // Kế thừa Shapes mặc định
    ) {
        Scaffold(
            topBar = {
                IeltsReadingTopBar(
                    lessonData = mCurrentCourseReading,
                    currentFontSize = currentFontSize,
                    isDarkMode = isDarkMode,
                    displayMode = displayMode
                )
            },
            bottomBar = {
                IeltsReadingBottomBar(
                    storeModel = storeModel,
                    currentCourseReading = currentCourseReading,
                    showAnswerDetailDialog = showAnswerDetailDialog,
                    onFinish = {
                        checkAnswers(questions.questions, correctAnswers) { count, results ->
                            correctAnswersCount.value = count
                            // The count and results are stored before the flag is flipped, so the
                            // dialog's first frame already sees the new score.
                            detailedResults = results
                            showResultDialog.value = true
                        }
                    }
                )
            }
        ) { paddingValues ->
            IeltsReadingContent(
                paddingValues = paddingValues,
                displayMode = displayMode,
                mCurrentCourseReading = mCurrentCourseReading,
                currentFontSize = currentFontSize,
                questions = questions,
                showAnswerDetailDialog = showAnswerDetailDialog,
                showResultDialog = showResultDialog,
                correctAnswers = correctAnswers,
                correctAnswersCount = correctAnswersCount
            )
        }
    }
}

/**
 * Shows a numbered statement with a read-only dropdown of three options; a choice is written into
 * the item's own selectedOption holder, which is how checkAnswers later sees it, and index is
 * displayed exactly as the caller passes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrueFalseNotGivenQuestion(questionItem: QuestionItem.TrueFalseNotGiven, index: Int) {
    var expanded by remember { mutableStateOf(false) }
    val selectedOption = questionItem.selectedOption

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Text(
            text = "$index. ${questionItem.text}",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface
        )

        Spacer(modifier = Modifier.height(8.dp))

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth()
        ) {
            // onValueChange ignores typing, so the field's text changes only through a menu pick;
            // menuAnchor ties the menu's position to this field.
            OutlinedTextField(
                value = selectedOption.value,
                onValueChange = { },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.onSurface, fontSize = LocalTextStyle.current.fontSize),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )
            // The background uses surfaceContainerHigh, which neither custom scheme sets, so it
            // comes from the Material default for the active mode.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.background(MaterialTheme.colorScheme.surfaceContainerHigh)
            ) {
                // checkAnswers lowercases these labels, so "Not Given" is compared as "not given",
                // and the answer list must match that spelling apart from case.
                val options = listOf("True", "False", "Not Given")
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = option, color = MaterialTheme.colorScheme.onSurface) },
                        onClick = {
                            selectedOption.value = option
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Lays out one gap as text, input and text in a row; the input takes weight 1 while each side text
 * takes up to weight 0.5 without filling, so short side text leaves the rest of the row to the
 * input.
 */
@Composable
fun FillInTheBlankQuestion(blank: QuestionItem.FillInTheBlank, index: Int) {
    val inputValue = blank.inputValue
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "$index. ${blank.textBeforeInput.trim()}",
                modifier = Modifier.weight(0.5f, fill = false),
                color = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.width(4.dp))
            OutlinedTextField(
                value = inputValue.value,
                onValueChange = { inputValue.value = it },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                readOnly = false,
                textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.onSurface, fontSize = LocalTextStyle.current.fontSize),
                singleLine = true,
                label = { if (inputValue.value.isEmpty()) Text("Your Answer", color = MaterialTheme.colorScheme.onSurfaceVariant) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = blank.textAfterInput.trim(),
                modifier = Modifier.weight(0.5f, fill = false),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * Scores each question against the answer at the same index, then reports the count and a
 * per-question history through onResult, which is called synchronously exactly once.
 */
fun checkAnswers(
    questions: List<QuestionItem>,
    correctAnswers: List<String>,
    onResult: (Int, List<String>) -> Unit
) {
    var correctCount = 0
    val giveAnswersHistory = mutableListOf<String>()

    questions.forEachIndexed { index, question ->
        val correctAnswer = correctAnswers.getOrNull(index)?.lowercase()
        // Any QuestionItem of another kind adds nothing to the count or the history.
        when (question) {
            is QuestionItem.TrueFalseNotGiven -> {
                // The dropdown value is only lowercased, not trimmed, because it always comes from
                // the fixed option labels.
                val selectedAnswer = question.selectedOption.value.lowercase()
                if (selectedAnswer == correctAnswer) {
                    // History lines number questions from 1, so index 0 is reported as "Question
                    // 1".
                    correctCount++
                    giveAnswersHistory.add("Question ${index + 1}: Correct ($selectedAnswer)")
                } else {
                    giveAnswersHistory.add("Question ${index + 1}: Incorrect (Your answer: $selectedAnswer, Correct: $correctAnswer)")
                }
            }
            is QuestionItem.FillInTheBlank -> {
                // The typed text is trimmed and lowercased but the expected answer is only
                // lowercased, so typing " Paris " matches "PARIS", while an expected answer stored
                // as "Paris " can never match.
                val selectedAnswer = question.inputValue.value.trim().lowercase()
                if (selectedAnswer == correctAnswer) {
                    correctCount++
                    giveAnswersHistory.add("Question ${index + 1}: Correct ($selectedAnswer)")
                } else {
                    giveAnswersHistory.add("Question ${index + 1}: Incorrect (Your answer: $selectedAnswer, Correct: $correctAnswer)")
                }
            }
        }
    }
    // For an empty question list this reports 0 and an empty history.
    onResult(correctCount, giveAnswersHistory)
}
