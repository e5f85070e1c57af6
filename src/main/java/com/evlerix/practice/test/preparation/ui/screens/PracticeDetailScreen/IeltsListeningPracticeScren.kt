/*
 * Runs a timed listening practice. It reads the current exercise from StoreModel, parses its
 * question HTML and answer list, and plays its audio through one MediaPlayer while the user
 * answers true/false/not-given dropdowns and fill-in blanks. Answers are held inside the parsed
 * question items, so checkAndShowResultsListening can score them by position once the user
 * confirms Submit or the 30-minute countdown reaches zero. Either path records the content id and
 * the completed section in StoreModel, reveals an Answer tab in the pager, and opens a score
 * dialog whose Close hands control back through onCompletedPractice. A Canvas slider seeks the
 * player, and a switch swaps between two local color schemes.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import android.media.MediaPlayer
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.components.parseAnswerList
import com.evlerix.practice.test.preparation.ui.components.parseQuestionsHtml
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Light Mode Colors
private val lightModeSurface = Color.White
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5) // Slightly off-white background
private val lightModeOutline = Color(0xFFE0E0E0) // Border color for inputs in light mode
private val lightModeOutlineVariant = Color(0xFFE0E0E0) // General thin dividers/borders

// Dark Mode Colors
private val darkModeSurface = Color(0xFF1C1C1E) // Very dark gray/near black
private val darkModeOnSurface = Color.White // White for text
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E) // Slightly lighter dark gray
private val darkModeOutline = Color(0xFF4A4A4C) // Border color for inputs in dark mode
private val darkModeOutlineVariant = Color(0xFF4A4A4C) // General thin dividers/borders

/**
 * Light scheme used while the theme switch is off; primary and secondary come from primaryBlue and
 * accentTeal, and the rest from the constants above.
 */
private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,
    surface = lightModeSurface,
    onSurface = lightModeOnSurface,
    surfaceContainerLow = lightModeSurfaceContainerLow,
    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant
)

/**
 * Dark counterpart with the same primary and secondary, so flipping the switch changes only
 * surfaces, text and outlines.
 */
private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,
    surface = darkModeSurface,
    onSurface = darkModeOnSurface,
    surfaceContainerLow = darkModeSurfaceContainerLow,
    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant
)

/**
 * Holds all screen state in plain remembered Compose state, so that state is lost when this
 * composable leaves the composition; the practice content itself comes from StoreModel flows.
 */
@Composable
fun IeltsListeningPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice: () -> Unit
) {
    // Collected as state, so a new exercise emitted by StoreModel recomposes the screen and
    // re-keys the parse, answer and audio steps below.
    val listeningData by storeModel.practiceListening.collectAsState()
    // Used only when marking the listening section complete.
    val currentExamID by storeModel.currentExamID.collectAsState()

    var isAudioReady by remember { mutableStateOf(false) }
    var showResultDialog by remember { mutableStateOf(false) }
    // Number of matches written by the scoring callback; the result dialog shows it over
    // correctAnswers.size.
    var score by remember { mutableStateOf(0) }
    var resultFeedback by remember { mutableStateOf(listOf<String>()) }

    // Font Size state
    var currentFontSize by remember { mutableFloatStateOf(16f) } // Initial font size

    var isDarkMode by remember { mutableStateOf(false) } // Current theme state

    // One player is created per composition and kept across recompositions; each audio change
    // reuses it after reset, and the DisposableEffect below releases it.
    val player = remember { MediaPlayer() }
    var isPlaying by remember { mutableStateOf(false) }
    var audioLoading by remember { mutableStateOf(true) }
    // Set from the prepared player. It stays 0 when there is no audio, which also gives the slider
    // a 0..0 range.
    var audioDuration by remember { mutableStateOf(0) } // Total duration in milliseconds
    // Sampled from the player about once a second while playing, and set directly when the user
    // drags the slider.
    var currentPlaybackPosition by remember { mutableStateOf(0) } // Current position in milliseconds

    // Tab Navigation States
    var showAnswerTab by remember { mutableStateOf(false) } // State to control "Answer" tab visibility

    // Timer State
    val initialTimeSeconds = 30 * 60 // 30 minutes
    // Starts at 1800 seconds and is remembered without keys, so it keeps its value across
    // recompositions and effect relaunches.
    var timeLeftSeconds by remember { mutableIntStateOf(initialTimeSeconds) }
    var showSubmitConfirmationDialog by remember { mutableStateOf(false) }
    // Only the Submit confirmation sets this to false; that change re-keys the timer effect, which
    // cancels the running countdown.
    var isTimerRunning by remember { mutableStateOf(true) } // To control timer state

    // Determine the current color scheme based on the toggle
    val currentColorScheme = if (isDarkMode) CustomDarkColorScheme else CustomLightColorScheme

    // Define tab titles based on visibility of the Answer tab
    val tabTitles = remember(showAnswerTab) {
        // These titles double as page keys: the pager dispatches on these exact strings, so
        // renaming one means changing the matching when branch below.
        if (showAnswerTab) listOf("Questions", "Answer") else listOf("Questions")
    }
    // pageCount reads tabTitles.size, so the pager grows from one page to two once showAnswerTab
    // turns true after a submission.
    val pagerState = rememberPagerState(
        pageCount = { tabTitles.size }
    )
    val coroutineScope = rememberCoroutineScope()

    // Re-parsed only when the question HTML changes. The parsed items also carry the user's
    // answers, so those answers survive recomposition and pager page changes for as long as this
    // result is kept.
    val parsedQuestionsData = remember(listeningData.question) {
        parseQuestionsHtml(listeningData.question)
    }

    // Answers are matched to questions by list position, so the parsed question order and answer
    // order must line up.
    val correctAnswers = remember(listeningData.answerList) {
        parseAnswerList(listeningData.answerList)
    }

    // Timer Logic
    LaunchedEffect(isTimerRunning, isAudioReady) {
        // The countdown does not run while isAudioReady is false, so it starts only after the
        // player has been prepared.
        if (isTimerRunning && isAudioReady) {
            // Changing isTimerRunning or isAudioReady cancels this loop at its delay. A relaunch
            // resumes from the remaining seconds because timeLeftSeconds is kept in state. For
            // example, 1800 one-second steps reach zero after about 30 minutes of running time.
            while (timeLeftSeconds > 0) {
                delay(1000L) // 1 second delay
                timeLeftSeconds--
            }
            // Reached when the countdown runs out. It runs the same steps as the Submit confirm
            // button below (score, save the content id, show the Answer tab, mark the section
            // done); the result dialog's Close then calls the callback, so a change to one path
            // should be made in the other.
            if (timeLeftSeconds == 0) {
                // Automatically submit when time runs out
                checkAndShowResultsListening(
                    // Pass the individual parsed questions, not the wrapper
                    questions = parsedQuestionsData.questions,
                    correctAnswers = correctAnswers
                ) { s, feedback ->
                    score = s
                    resultFeedback = feedback
                    showResultDialog = true
                }
                storeModel.saveCompletedItemContentId(listeningData.contentid,ItemType.LISTENING);
                showAnswerTab =true
                storeModel.markSectionAsCompleted(currentExamID, SectionType.LISTENING)
            }
        }
    }

    // Keyed on the audio source string, so each new exercise audio resets and re-prepares the same
    // player, while ordinary recompositions do not.
    LaunchedEffect(listeningData.audio) {
        isPlaying = false
        audioLoading = true
        // reset returns the player to its idle state, the only state in which setDataSource is
        // allowed, so a player that already held audio can take a new source.
        player.reset() // Reset the MediaPlayer
        if (listeningData.audio.isNotEmpty()) { // Ensure audio URI is not empty
            try {
                player.setDataSource(listeningData.audio)
                // prepareAsync returns immediately; readiness, the duration and the end of loading
                // arrive only through the prepared listener.
                player.prepareAsync()
                player.setOnPreparedListener {
                    isAudioReady = true
                    audioLoading = false
                    audioDuration = it.duration // Get total duration
                }
                // When playback ends, clearing isPlaying stops the position-polling loop, and both
                // the player and the displayed position go back to the start.
                player.setOnCompletionListener {
                    isPlaying = false
                    currentPlaybackPosition = 0 // Reset position to start
                    player.seekTo(0) // Move slider back to start
                }

            } catch (e: Exception) {
                // A source that cannot be set or prepared is printed and only ends the loading
                // state; this path never sets isAudioReady.
                e.printStackTrace()
                audioLoading = false
            }
        } else {
            // If audio is empty, set loading to false immediately and reset duration/position
            audioLoading = false
            audioDuration = 0
            currentPlaybackPosition = 0
        }
    }

    // Effect to update playback position
    LaunchedEffect(isPlaying) {
        // Re-keyed on isPlaying, the loop runs only while playing and ends when pause or
        // completion sets the flag false, leaving the last sampled position on screen. Because it
        // samples once a second, the shown position can lag the player by up to a second.
        while (isPlaying) {
            currentPlaybackPosition = player.currentPosition
            delay(1000) // Update position every second
        }
    }


    // Keyed on Unit, so it is set up once. The player is released only when the screen leaves the
    // composition, and it must not be used after that.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // Applies the chosen scheme while passing the outer typography and shapes through, so only
    // colors change with the switch; every MaterialTheme.colorScheme read below gets these colors.
    MaterialTheme(
        colorScheme = currentColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        // The top bar shows the countdown and the theme switch, the bottom bar holds Submit, and
        // the body holds the audio controls, tabs and pager.
        Scaffold(
            topBar = {
                // Row for timer and theme switch
                Row(
                    Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Timer
                    Text(
                        text = formatTimeForTimer(timeLeftSeconds),
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )

                    // The weighted spacer takes the free width, which pushes the switch to the end
                    // of the row.
                    Spacer(Modifier.weight(1f))

                    // Theme switch
                    Switch(
                        checked = isDarkMode,
                        onCheckedChange = { isDarkMode = it }
                    )
                }
            },
            bottomBar = {
                // Submit Button (Sticky to bottom)
                Row(Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp, vertical = 10.dp)) {
                    // Opens the confirmation dialog only; scoring happens in that dialog's confirm
                    // button.
                    Button(
                        onClick = {
                            showSubmitConfirmationDialog = true
                        },
                        modifier =Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = primaryBlue)
                    ) {
                        Text("Submit", color = Color.White)
                    }
                }
            }
        ) { paddingValues ->
            Column(Modifier
                .fillMaxSize()
                .padding(paddingValues)) {
                // Global Audio Controls (Play/Pause, Seek Bar, Duration)

                IconButton(
                    onClick = {
                        // Only a prepared player can start: not while loading, nor with no or a failed source
                        if (audioLoading || !isAudioReady) return@IconButton
                        if (isPlaying) {
                            // Pausing keeps the player's position, so the next start continues
                            // from there.
                            player.pause()
                            isPlaying = false
                        } else {
                            // Starts from the current position, which a slider seek may have
                            // moved; setting isPlaying starts the position polling.
                            player.start()
                            isPlaying = true
                        }
                    }
                ) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = if (isPlaying) "Pause Global Audio" else "Play Global Audio"
                    )
                }
                // Disabled while the audio is loading
                CustomAudioSlider(
                    value = currentPlaybackPosition.toFloat(),
                    range = 0f..audioDuration.toFloat(),
                    onValueChange = { newValue ->
                        currentPlaybackPosition = newValue.toInt()
                        player.seekTo(newValue.toInt())
                    },
                    activeColor = MaterialTheme.colorScheme.primary,
                    inactiveColor = MaterialTheme.colorScheme.outline,
                    thumbColor = MaterialTheme.colorScheme.primary,
                    enabled = !audioLoading
                )

                // Position and Duration Row
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    // Current Position
                    Text(
                        formatTime(currentPlaybackPosition),
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )

                    Spacer(Modifier.width(8.dp))


                    // Total Duration
                    Text(
                        formatTime(audioDuration),
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                }

                Spacer(Modifier.height(4.dp))

                // Connect TabRow with HorizontalPager
                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // All tabs sit in one Row inside the TabRow. Each tab's selected state comes
                    // from the pager's current page, so swiping the pager also moves the
                    // highlight.
                    Row(
                        verticalAlignment = Alignment.CenterVertically

                    ){
                        tabTitles.forEachIndexed { index, title ->
                            Tab(
                                text = { Text(title, fontWeight = FontWeight.Medium) },
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    // Scroll to the clicked tab's page
                                    coroutineScope.launch {
                                        // Jumps to the page without animation; the pager state
                                        // change then updates selectedTabIndex.
                                        pagerState.scrollToPage(index)
                                    }
                                }
                            )
                        }
                    }

                }

                Spacer(Modifier.height(4.dp))


                // HorizontalPager for Tab Content
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f) // Fill remaining height
                ) { page ->
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        // Dispatches on the title rather than the page index, so the Questions
                        // page renders the same whether or not the Answer tab exists.
                        when (tabTitles[page]) {
                            "Questions" -> {
                                Column(
                                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Row(){
                                        // List of Questions
                                        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                                            // Each question is numbered from its list index plus
                                            // one. The same index is used to look up its correct
                                            // answer when scoring and on the Answer page.
                                            parsedQuestionsData.questions.forEachIndexed { index, questionItem ->
                                                when (questionItem) {
                                                    is QuestionItem.TrueFalseNotGiven -> {
                                                        // Start numbering from 1
                                                        TrueFalseNotGivenQuestionListening(questionItem, index + 1)
                                                    }
                                                    is QuestionItem.FillInTheBlank -> {
                                                        // Start numbering from 1
                                                        FillInTheBlankQuestionListening(questionItem, index + 1)
                                                    }
                                                }
                                                // Add a small spacer after each question, except the last one
                                                if (index < parsedQuestionsData.questions.size - 1) {
                                                    Spacer(Modifier.height(8.dp))
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            "Answer" -> {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                ) {
                                    Text(
                                        "Correct Answers:",
                                        style = TextStyle(
                                            fontSize = 14.sp,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontWeight = FontWeight.SemiBold
                                        ),
                                        modifier = Modifier.padding(vertical = 8.dp)
                                    )
                                    // Lists the answer at the same index as each question. This
                                    // page exists only after a submission or a timeout, the two
                                    // places that set showAnswerTab.
                                    parsedQuestionsData.questions.forEachIndexed { index, questionItem ->
                                        val qNum = index + 1
                                        // When there are fewer parsed answers than questions, the
                                        // questions without a match show "N/A" here.
                                        val correctAnswer = correctAnswers.getOrNull(index) ?: "N/A"
                                        Row(
                                            modifier = Modifier.padding(vertical = 4.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                "$qNum. ",
                                                style = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface)
                                            )
                                            // Both question kinds render their answer the same
                                            // way.
                                            when (questionItem) {
                                                is QuestionItem.TrueFalseNotGiven -> {
                                                    Text(
                                                        text = correctAnswer,
                                                        style = TextStyle(fontSize = 14.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                                                    )
                                                }
                                                is QuestionItem.FillInTheBlank -> {
                                                    Text(
                                                        text = correctAnswer,
                                                        style = TextStyle(fontSize = 14.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Confirming runs the same steps as the timeout path in the timer effect and also
            // stops the timer; Cancel or tapping outside only closes this dialog.
            if (showSubmitConfirmationDialog) {
                AlertDialog(
                    onDismissRequest = { showSubmitConfirmationDialog = false },
                    text = { Text("Submit your answers?") },
                    confirmButton = {
                        TextButton(onClick = {
                            showSubmitConfirmationDialog = false
                            // Submit and score the answers
                            checkAndShowResultsListening(
                                // Pass the individual parsed questions, not the wrapper
                                questions = parsedQuestionsData.questions,
                                correctAnswers = correctAnswers
                            ) { s, feedback ->
                                score = s
                                resultFeedback = feedback
                                showResultDialog = true
                            }
                            storeModel.saveCompletedItemContentId(listeningData.contentid,ItemType.LISTENING);
                            showAnswerTab =true
                            storeModel.markSectionAsCompleted(currentExamID, SectionType.LISTENING)
                            isTimerRunning = false // Stop the timer when submitted
                        }) { Text("Submit", color = MaterialTheme.colorScheme.primary) }
                    },
                    dismissButton = {
                        TextButton(onClick = { showSubmitConfirmationDialog = false }) { Text("Cancel") }
                    }
                )
            }

            // Shows the score and the feedback for each question; Close leaves the practice.
            if (showResultDialog) {
                // Tapping outside hides this dialog without calling onCompletedPractice; only
                // Close leaves the practice.
                AlertDialog(
                    onDismissRequest = { showResultDialog = false },
                    text = {
                        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // The score counts matches over the questions list, while the
                            // denominator is the size of the parsed answer list. For example, 10
                            // answers with 7 matches shows "Your Score: 7 / 10".
                            Text(
                                "Your Score: $score / ${correctAnswers.size}",
                                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                            )
                            // One line per question, in question order, as built by
                            // checkAndShowResultsListening.
                            resultFeedback.forEach { Text(it, style = TextStyle(fontSize = 12.sp)) }
                        }
                    },
                    confirmButton = {
                        TextButton(onClick = { showResultDialog = false; onCompletedPractice() }) { Text("Close", color = MaterialTheme.colorScheme.primary) }
                    }
                )
            }
        }
    }
}

/**
 * Draws a track, a filled part and a thumb on a Canvas, and turns horizontal drags into values in
 * range through calculateNewValue. It never changes the value itself, so the caller must feed the
 * new value back for the thumb to move.
 */
@Composable
fun CustomAudioSlider(
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    inactiveColor: Color,
    thumbColor: Color,
    enabled:Boolean = true
) {
    // Stroke width of both track lines, which are drawn on the vertical center.
    val trackHeight = 4.dp
    // The Box is twice this radius tall, so the thumb just fits vertically; clipToBounds cuts off
    // the outer half of the thumb at either end of the track.
    val thumbRadius = 10.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(thumbRadius * 2) // Ensure enough height for thumb
            .clipToBounds() // Clip content if it goes beyond bounds
    ) {
        // Lets the thumb glide to each new value instead of jumping, for drags as well as the
        // once-a-second position updates.
        val animatedValue = animateFloatAsState(targetValue = value, label = "sliderValue").value

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(enabled) {
                    // pointerInput is keyed on enabled, so toggling it restarts this block; while
                    // disabled, the block returns at once and no drag is handled.
                    if(!enabled){
                        return@pointerInput
                    }
                    // detectDragGestures reports a start only after the pointer moves past touch
                    // slop, so a tap without movement does not seek. The start offset and each
                    // later position are mapped to a value and reported.
                    detectDragGestures(
                        onDragStart = { offset ->
                            val newValue = calculateNewValue(offset.x, size.width, range)
                            onValueChange(newValue)
                        },
                        onDragEnd = { },
                        onDragCancel = { },
                        onDrag = { change, _ ->
                            val newValue = calculateNewValue(change.position.x, size.width, range)
                            onValueChange(newValue)
                        }
                    )
                }
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            // The track and thumb share this vertical center. The thumb's x below is the value's
            // fraction of the range times the width; for example, 60000 in 0..240000 on an 800-px
            // canvas gives 200 px.
            val centerY = canvasHeight / 2f

            // Calculate the x-position of the thumb based on the current value
            val thumbX = ((animatedValue - range.start) / (range.endInclusive - range.start)) * canvasWidth

            // Draw inactive track
            drawLine(
                color = inactiveColor,
                start = Offset(0f, centerY),
                end = Offset(canvasWidth, centerY),
                strokeWidth = trackHeight.toPx()
            )

            // Draw active track
            drawLine(
                color = activeColor,
                start = Offset(0f, centerY),
                end = Offset(thumbX, centerY),
                strokeWidth = trackHeight.toPx()
            )

            // Draw thumb
            drawCircle(
                color = thumbColor,
                radius = thumbRadius.toPx(),
                center = Offset(thumbX, centerY)
            )
            // Add a white border to the thumb
            drawCircle(
                color = Color.White.copy(alpha = 0.8f),
                radius = thumbRadius.toPx() * 0.7f, // Slightly smaller than main thumb
                center = Offset(thumbX, centerY),
                style = Stroke(width = 2.dp.toPx())
            )
        }
    }
}

/**
 * Maps a pointer x position to a value in range by its fraction of the slider width.
 */
private fun calculateNewValue(
    positionX: Float,
    sliderWidthPx: Int,
    range: ClosedFloatingPointRange<Float>
): Float {
    // Clamping keeps drags past either edge at the range ends. For example, x 150 on a 300-px
    // slider gives 0.5, which in 0..240000 returns 120000, while x -20 gives 0 and returns the
    // range start.
    val progress = (positionX / sliderWidthPx).coerceIn(0f, 1f)
    return range.start + progress * (range.endInclusive - range.start)
}

// Helper function to format milliseconds to MM:SS
private fun formatTime(milliseconds: Int): String {
    // Integer division drops the leftover milliseconds, so 125999 ms shows as 02:05.
    val totalSeconds = milliseconds / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // %02d pads single digits, and minutes are not wrapped into hours: 3725000 ms becomes 62:05.
    return "%02d:%02d".format(minutes, seconds)
}


/**
 * Shows one true/false/not-given question as a read-only field with a dropdown of the item's
 * options. The choice is written into the item's selectedOption state, which is where scoring
 * reads it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrueFalseNotGivenQuestionListening(
    questionItem: QuestionItem.TrueFalseNotGiven,
    questionNumber: Int,
) {
    // The menu's open state lives here, so it resets when this composable leaves the pager page;
    // the chosen option, stored in the item, does not.
    var expanded by remember { mutableStateOf(false) }

    val selectedOption = questionItem.selectedOption

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Text(
            text = "$questionNumber. ${questionItem.text}",
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        // Tapping the anchored field toggles the menu, while the trailing icon only opens it.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth()
        ) {
            // Read-only, so the value changes only through the menu items and the no-op
            // onValueChange never matters.
            OutlinedTextField(
                value = selectedOption.value,
                onValueChange = { /* Not directly changing here */ },
                readOnly = true, // Always read-only in TrueFalseNotGiven
                trailingIcon = {
                    IconButton(onClick = { expanded = true }) {
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = "Dropdown",
                            tint = LocalContentColor.current
                        )
                    }
                },
                textStyle = LocalTextStyle.current.copy(
                    fontSize = LocalTextStyle.current.fontSize,
                    color = MaterialTheme.colorScheme.onSurface
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface
                ),
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            )
            // The menu background uses surfaceContainerHigh, which neither custom scheme sets, so
            // it comes from the lightColorScheme or darkColorScheme defaults.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.background(MaterialTheme.colorScheme.surfaceContainerHigh)
            ) {
                // Each option stores its own string as the answer and closes the menu; scoring
                // compares that string case-insensitively.
                questionItem.options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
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
 * Shows one blank with its surrounding text in a row. Typed text goes straight into the item's
 * inputValue state, where scoring reads it.
 */
@Composable
fun FillInTheBlankQuestionListening(
    questionItem: QuestionItem.FillInTheBlank,
    questionNumber: Int,
) {
    // Held by the item rather than remembered here, so typed text survives this composable leaving
    // the pager page.
    val inputValue = questionItem.inputValue

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The surrounding text is trimmed for display only; scoring never reads it.
            Text(
                text = "$questionNumber. ${questionItem.textBeforeInput.trim()}",
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .weight(0.5f, fill = false)
            )
            Spacer(Modifier.width(4.dp))
            // The field's weight of 1 out of a total of 2 gives it half the row width left after
            // the spacers. The texts on either side take at most a quarter each and shrink when
            // short, because of fill = false.
            OutlinedTextField(
                value = inputValue.value,
                onValueChange = { newValue ->
                    inputValue.value = newValue
                },
                textStyle = LocalTextStyle.current.copy(
                    fontSize = LocalTextStyle.current.fontSize,
                    color = MaterialTheme.colorScheme.onSurface
                ),
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                label = {
                    if (inputValue.value.isEmpty()) {
                        // The label disappears once anything is typed, so it acts like a
                        // placeholder.
                        Text(
                           "Your Answer",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface
                )
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = questionItem.textAfterInput.trim(),
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .weight(0.5f, fill = false)
            )
        }
    }
}

/**
 * Scores answers against correct answers by position and calls onResult once, synchronously, with
 * the match count and one feedback line per question. It does not touch UI state itself.
 */
fun checkAndShowResultsListening(
    questions: List<QuestionItem>,
    correctAnswers: List<String>,
    onResult: (score: Int, feedback: List<String>) -> Unit // Current callback for dialog
) {
    var correctCount = 0
    val resultFeedback = mutableListOf<String>()

    questions.forEachIndexed { index, question ->
        val qNum = index + 1
        // The expected answer is lowercased but not trimmed. A question with no answer at its
        // index gets null, which never equals a string, so it counts as incorrect and its feedback
        // shows "Correct: null".
        val correctAnswerForQuestion = correctAnswers.getOrNull(index)?.lowercase()

        when (question) {
            is QuestionItem.TrueFalseNotGiven -> {
                // The dropdown value is only lowercased, so selecting "True" against a stored
                // "true" counts as a match; an untouched dropdown is compared with whatever
                // initial value the item holds.
                val userAnswer = question.selectedOption.value.lowercase()
                if (userAnswer == correctAnswerForQuestion) {
                    correctCount++
                    resultFeedback.add("Question $qNum: Correct ($userAnswer)")
                } else {
                    resultFeedback.add("Question $qNum: Incorrect (Your answer: $userAnswer, Correct: $correctAnswerForQuestion)")
                }
            }
            is QuestionItem.FillInTheBlank -> {
                // Only the typed side is trimmed as well as lowercased, so "  Library " matches a
                // stored "library".
                val userAnswer = question.inputValue.value.trim().lowercase()
                if (userAnswer == correctAnswerForQuestion) {
                    correctCount++
                    resultFeedback.add("Question $qNum: Correct ($userAnswer)")
                } else {
                    resultFeedback.add("Question $qNum: Incorrect (Your answer: $userAnswer, Correct: $correctAnswerForQuestion)")
                }
            }
        }
    }
    // Reports after the loop, so the caller receives the count and all feedback lines together.
    onResult(correctCount, resultFeedback)
}
