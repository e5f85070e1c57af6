/*
 * Shows one listening lesson taken from StoreModel's lessonListening flow: an audio player bar at
 * the top, then a tabbed pager of questions, with the parsed answer list added once the user
 * submits. One MediaPlayer is created per screen and reloaded whenever the lesson's audio URL
 * changes. Its play flag, position and duration live in remembered state that the play button, a
 * polling effect and CustomAudioSlider all read and write. Submitting marks the item completed
 * through StoreModel, adds an Answer tab and scrolls the pager to it. Question rows write the
 * user's choices and typed text straight into the parsed question items, and a local theme lets
 * the settings menu switch dark mode and body font size for this screen only.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import android.app.Activity
import android.media.MediaPlayer
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.ui.components.QuestionItem
import com.evlerix.practice.test.preparation.ui.components.parseAnswerList
import com.evlerix.practice.test.preparation.ui.components.parseQuestionsHtml
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlin.ranges.ClosedFloatingPointRange

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Light Mode Colors
private val lightModeSurface = Color(0xFFFFFFFF) // Background chính
private val lightModeOnSurface = Color(0xFF333333) // Màu chữ chính
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5) // Nền của các khung đáp án
private val lightModeOutline = Color(0xFFE0E0E0) // Viền khung và các đường kẻ
private val lightModeOutlineVariant = Color(0xFFE0E0E0) // Viền cho các ô nhập/chọn đáp án

// Dark Mode Colors
private val darkModeSurface = Color(0xFF1C1C1E) // Background chính của dark mode
private val darkModeOnSurface = Color.White // Màu chữ chính trong dark mode
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E) // Nền của các khung đáp án trong dark mode
private val darkModeOutline = Color(0xFF4A4A4C) // Viền khung và các đường kẻ trong dark mode
private val darkModeOutlineVariant = Color(0xFF4A4A4C) // Viền cho các ô nhập/chọn đáp án trong dark mode

/**
 * Both custom schemes set the same primary and secondary slots and differ only in the surface,
 * outline and container slots. Slots the screen reads but does not set here, such as
 * surfaceContainer, surfaceContainerHigh and onSurfaceVariant, keep the defaults of
 * lightColorScheme or darkColorScheme.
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
    surfaceContainerLow = lightModeSurfaceContainerLow
)
/**
 * Chosen when isDarkMode is true. It overrides the same slots as the light scheme, so flipping the
 * switch changes only these slots plus the library defaults of the unset ones.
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
    surfaceContainerLow = darkModeSurfaceContainerLow
)

/**
 * storeModel supplies the lesson and receives the completion, mock-test and ad calls.
 * navController is used only to pop back once the ad callback runs. The opt-in covers the
 * experimental Material 3 APIs used here, such as TopAppBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IeltsListeningScreen(
    storeModel: StoreModel,
    navController: NavController
) {
    val context = LocalContext.current
    // The as? cast yields null when the composition is not hosted directly by an Activity context.
    // The back handler below then consumes the press without leaving the screen.
    val activity = context as? Activity

    // Collect the lessonListening state
    val currentListening by storeModel.lessonListening.collectAsState()

    // State for font size
    val fontSize = remember { mutableFloatStateOf(16f) }
    // State for theme mode
    val isDarkMode = remember { mutableStateOf(false) }

    // Media player setup
    val mediaPlayer = remember { MediaPlayer() }
    // Drives both the play or pause icon and the polling effect below. It is toggled by the play
    // button and set to false by the completion listener and by every audio reload.
    val isPlaying = remember { mutableStateOf(false) }
    // Milliseconds, as reported by MediaPlayer.duration in the prepared callback. The play button
    // and the slider's enabled flag both treat 0 as "nothing playable".
    val audioDuration = remember { mutableStateOf(0) }
    // Position in milliseconds shown by the slider and the left label. It is sampled from the
    // player once per second while playing, set directly on pause and seek, and reset to 0 on
    // completion or when there is no audio.
    val currentPlaybackPosition = remember { mutableStateOf(0) }
    // Starts true so the controls are disabled before the load effect has run. It becomes false
    // when preparation finishes, when setting the source throws, or when the lesson has no audio
    // URL.
    val isAudioLoading = remember { mutableStateOf(true) }

    // State to control showing/hiding of the "Answer" tab
    val showAnswerTab = remember { mutableStateOf(false) } // Mặc định là false

    // Tab titles
    val tabs = listOf("Questions", "Answer")

    // Cập nhật danh sách tab dựa vào showAnswerTab
    val organizedTabs = remember(showAnswerTab.value) {
        // Recomputed only when showAnswerTab changes. The pager's page count lambda reads
        // organizedTabs.size, so the list goes from one page to two pages the moment the flag
        // turns true.
        if (showAnswerTab.value) {
            tabs
        } else {
            listOf("Questions") // Chỉ hiển thị "Questions" tab khi showAnswerTab là false
        }
    }

    // Pager state with dynamic page count
    val pagerState = rememberPagerState(pageCount = { organizedTabs.size })
    // Scope tied to this composition, used by click handlers and the answer-tab effect to run
    // pager animations. Coroutines launched on it are cancelled only when the screen leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    //analytic
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the event is logged once each time the screen enters the composition,
        // not on recompositions.
        FirebaseAnalyticsManager.logEvent("open_listening_screen")
    }

    // Parse HTML questions and answer list
    val parsedQuestions = remember(currentListening.question) {
        // Keyed on the question text, so parsing runs again only when that text changes. The
        // returned question items also carry the user's selections and typed answers, so that
        // state lasts only as long as this remembered result.
        parseQuestionsHtml(currentListening.question)
    }

    // Keyed on the raw answer list in the same way. Its elements are later told apart at render
    // time as String, List or anything else.
    val parsedAnswerList = remember(currentListening.answerList) {
        parseAnswerList(currentListening.answerList)
    }

    // Initialize media player
    LaunchedEffect(currentListening.audio) {
        // Playback is marked stopped first, so the polling loop ends and the icon shows Play while
        // the new source loads. Loading is raised so the button and slider are inert until
        // onPrepared fires.
        isPlaying.value = false
        isAudioLoading.value = true // Bắt đầu tải âm thanh

        // reset returns the player to its idle state, which setDataSource requires. It also drops
        // the previous lesson's source when the audio URL changes while the screen stays open.
        mediaPlayer.reset()
        if (currentListening.audio.isNotEmpty()) {
            try {
                // The URL string is handed to the player as is. Exceptions thrown here or by
                // prepareAsync, for example on an unusable path or a wrong player state, fall into
                // the catch below.
                mediaPlayer.setDataSource(currentListening.audio)
                // prepareAsync returns at once, and the duration is known only in the prepared
                // callback. Until that callback runs, isAudioLoading keeps the play button and
                // slider disabled.
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener {
                    audioDuration.value = it.duration
                    isAudioLoading.value = false // Kết thúc tải âm thanh
                }
                // On reaching the end, the listener clears the playing flag and rewinds both the
                // player and the shown position to 0. The next press of Play therefore starts from
                // the beginning.
                mediaPlayer.setOnCompletionListener {
                    isPlaying.value = false
                    currentPlaybackPosition.value = 0
                    mediaPlayer.seekTo(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the flag only ends the loading look. audioDuration is not touched here,
                // and the play button still checks it before starting.
                isAudioLoading.value = false
            }
        } else {
            // With no URL, both labels read 00:00 and the controls stay disabled, because the
            // duration is 0.
            isAudioLoading.value = false
            audioDuration.value = 0
            currentPlaybackPosition.value = 0
        }
    }

    // Intercepts the system back press while this screen is composed. Navigation back happens only
    // inside the callback passed to showAdsApp, and without an Activity the press is consumed and
    // the screen stays.
    BackHandler {
        if (activity != null) {
            storeModel.showAdsApp(activity) {
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }

    }

    // Listener for playback progress
    LaunchedEffect(isPlaying.value) {
        // The effect restarts whenever isPlaying changes. When the flag becomes false, the running
        // loop is cancelled. When it becomes true, a new loop copies currentPosition into state
        // about once a second, and the slider's animation smooths the jumps between samples.
        while (isPlaying.value) {
            currentPlaybackPosition.value = mediaPlayer.currentPosition
            // With a one-second poll, the shown position lags by up to a second. For example, a
            // true position of 75900 ms may still show as 01:15, from a 75000 ms sample.
            delay(1000)
        }
    }

    // Effect để cuộn đến tab "Answer" nếu nó hiện diện
    LaunchedEffect(showAnswerTab.value) {
        // Runs after the recomposition in which showAnswerTab became true. By then organizedTabs
        // has been recomputed and holds Answer at index 1, which is why this effect, rather than
        // the button's own scroll, reliably reaches that page.
        if (showAnswerTab.value) {
            val answerTabIndex = organizedTabs.indexOf("Answer")
            if (answerTabIndex != -1) { // Đảm bảo tab "Answer" tồn tại
                // Launched on the remembered scope rather than the effect's own scope, so the
                // scroll animation is not cut short if the effect key changes again.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(
                        answerTabIndex,
                        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy)
                    )
                }
            }
        }
    }


    // Clean up media player
    DisposableEffect(Unit) {
        // Runs once when the screen leaves the composition. A released MediaPlayer cannot be used
        // again, so nothing may touch mediaPlayer after this point; the polling loop is already
        // cancelled with the composition.
        onDispose {
            mediaPlayer.release()
        }
    }

    // The scheme applies only inside this screen. The dark mode switch is remembered state, so it
    // returns to light each time the screen is recreated. The menu's font size is the body text
    // size, which the question texts, options and answer fields use.
    MaterialTheme(
        colorScheme = if(isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme,
        typography = MaterialTheme.typography.copy(bodyLarge = MaterialTheme.typography.bodyLarge.copy(fontSize = fontSize.floatValue.sp))
    ) {
        // The top bar holds the title and settings menu, and the bottom bar holds Mock Test and
        // Submission. The content holds the player, then either the tabbed pager or a plain answer
        // list, depending on whether the lesson has question text.
        Scaffold(
            topBar = {
                // TopAppBar with settings button
                TopAppBar(
                    title = {
                        Text(
                            text = currentListening.title,
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                        titleContentColor = MaterialTheme.colorScheme.onSurface,
                        actionIconContentColor = MaterialTheme.colorScheme.onSurface
                    ),
                    actions = {
                        Box {
                            // Local to the actions slot, so the menu's open state is independent
                            // of the rest of the screen and resets if the top bar is recreated.
                            var menuExpanded by remember { mutableStateOf(false) }

                            IconButton(onClick = { menuExpanded = true }) {
                                Icon(
                                    Icons.Default.Settings,
                                    contentDescription = "Settings"
                                )
                            }

                            // surfaceContainerHigh is not overridden by either custom scheme, so
                            // the menu background follows the library default for the active light
                            // or dark scheme.
                            DropdownMenu(
                                expanded = menuExpanded,
                                onDismissRequest = { menuExpanded = false },
                                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh

                            ) {
                                Column(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                ) {
                                    // Font size adjustment
                                    Text(
                                        text = "Font Size: ${fontSize.floatValue.toInt()}",
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium
                                    )

                                    // Four steps give six stops: 12, 14.4, 16.8, 19.2, 21.6 and
                                    // 24. The label truncates them to 12, 14, 16, 19, 21 and 24.
                                    // The starting 16 lies between stops until the user moves the
                                    // slider.
                                    Slider(
                                        value = fontSize.floatValue,
                                        onValueChange = { fontSize.floatValue = it },
                                        valueRange = 12f..24f,
                                        steps = 4
                                    )

                                    // Theme toggle
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        Text(
                                            text = "Dark Mode",
                                            color = MaterialTheme.colorScheme.onSurface,
                                            style = MaterialTheme.typography.bodyMedium
                                        )

                                        // Writing isDarkMode swaps the whole colorScheme passed to
                                        // the screen's MaterialTheme. Every surface, outline and
                                        // text color that reads MaterialTheme.colorScheme switches
                                        // with it.
                                        Switch(
                                            checked = isDarkMode.value,
                                            onCheckedChange = { isDarkMode.value = it },
                                            colors = SwitchDefaults.colors(
                                                checkedThumbColor = primaryBlue,
                                                checkedTrackColor = primaryBlue.copy(alpha = 0.5f)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            },
            bottomBar = {
                // Bottom bar: mock test and showing the answers
                BottomAppBar(
                    modifier = Modifier.height(72.dp),
                    containerColor = MaterialTheme.colorScheme.surface
                ) {
                    // SpaceBetween pins Mock Test to the left edge and Submission to the right,
                    // inside 16 dp of horizontal padding.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only logs the event and passes the lesson's idTest to
                        // setIdDetailTestTrue. No navigation happens in this handler.
                        OutlinedButton(
                            onClick = {
                                FirebaseAnalyticsManager.logEvent("button_listening_mock")
                                storeModel.setIdDetailTestTrue(currentListening.idTest)
                            }
                        ) {
                            Text(text = "Mock Test")
                        }

                        // Each press sets the flag, calls saveCompletedItemContentId for this
                        // contentid with ItemType.LISTENING, and tries to scroll. Repeated presses
                        // repeat the save call with the same arguments.
                        Button(
                            onClick = {
                                showAnswerTab.value = true
                                // mark this card as finished
                                storeModel.saveCompletedItemContentId(
                                    currentListening.contentid,
                                    ItemType.LISTENING
                                )
                                coroutineScope.launch {
                                    // This lambda holds the organizedTabs of the composition it
                                    // was created in. On the first press that list is still just
                                    // Questions, so indexOf returns -1 and the scroll is left to
                                    // the effect keyed on showAnswerTab. Later presses find Answer
                                    // at index 1.
                                    val answerTabIndex = organizedTabs.indexOf("Answer")
                                    if (answerTabIndex != -1) {
                                        pagerState.animateScrollToPage(answerTabIndex)
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = primaryBlue)
                        ) {
                            Text(text = "Submission", color = Color.White)
                        }
                    }
                }
            }
        ) { innerPadding ->
            // Columns for displaying content

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // Stacks the player block, a divider and the tab area. The pager below uses
                // fillMaxSize, so it takes the height left under the player.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Audio player controls

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(bottom = 16.dp)
                    ) {
                        // Title for the audio section
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the exact string "0" labels the audio as Section 1. Any other
                            // value, including an empty string, shows Section 2.
                            if (currentListening.aItem == "0") {
                                Text(
                                    text = "Audio Section 1",
                                    style = MaterialTheme.typography.titleMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            } else {
                                Text(
                                    text = "Audio Section 2",
                                    style = MaterialTheme.typography.titleMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }

                            // Play button in the title area
                            IconButton(
                                onClick = {
                                    // Nothing to play until the audio is prepared (no URL, still loading, or a failed source)
                                    if (isAudioLoading.value || audioDuration.value == 0) return@IconButton
                                    if (isPlaying.value) {
                                        // After pausing, the exact position is read back at once
                                        // instead of waiting for the next poll, so the label shows
                                        // where playback stopped and Play resumes from there.
                                        mediaPlayer.pause()
                                        currentPlaybackPosition.value = mediaPlayer.currentPosition
                                    } else {
                                        // Check if player is at the end; after a pause it resumes where it stopped
                                        if (currentPlaybackPosition.value >= audioDuration.value) {
                                            // Rewinds only when the stored position has reached
                                            // the duration. Example: with a duration of 180000 ms,
                                            // a drag to the right end stores 180000, so Play
                                            // restarts from 0. A pause at 90000 resumes at 90000.
                                            mediaPlayer.seekTo(0)
                                            currentPlaybackPosition.value = 0
                                        }
                                        // start is valid here because the guard above has already
                                        // checked that preparation finished and reported a nonzero
                                        // duration.
                                        mediaPlayer.start()
                                    }
                                    isPlaying.value = !isPlaying.value
                                },
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .background(primaryBlue)

                            ) {
                                Icon(
                                    imageVector = if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    contentDescription = if (isPlaying.value) "Pause" else "Play",
                                    tint = Color.White,
                                    modifier = Modifier.size(60.dp)
                                )
                            }
                        }

                        // Custom slider and time labels
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Custom slider with progress
                            CustomAudioSlider(
                                value = currentPlaybackPosition.value.toFloat(),
                                range = 0f..audioDuration.value.toFloat().coerceAtLeast(1f),
                                onValueChange = {
                                    currentPlaybackPosition.value = it.toInt()
                                    mediaPlayer.seekTo(currentPlaybackPosition.value)
                                },
                                trackColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                                activeColor = primaryBlue,
                                thumbColor = primaryBlue,
                                enabled = !isAudioLoading.value && audioDuration.value > 0 // Slider bị vô hiệu hóa khi đang tải
                            )

                            // Time labels
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Both labels turn to the outline color while loading. formatTime
                                // renders 75000 ms as 01:15.
                                Text(
                                    text = formatTime(currentPlaybackPosition.value),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = if (isAudioLoading.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.onSurface,
                                    fontFamily = FontFamily.Default,
                                    fontSize = 10.sp
                                )
                                // Shows the prepared duration. It stays at the last value set
                                // until a new source finishes preparing or the lesson has no URL.
                                Text(
                                    text = formatTime(audioDuration.value),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = if (isAudioLoading.value) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.onSurface,
                                    fontFamily = FontFamily.Default,
                                    fontSize = 10.sp
                                )
                            }
                        }
                    }

                    HorizontalDivider(color = MaterialTheme.colorScheme.outline)



                    // Tabs with pager
                    if (currentListening.question.isNotEmpty()) {

                        // Tab row
                        TabRow(
                            selectedTabIndex = pagerState.currentPage,
                            indicator = { positions ->
                                if (pagerState.currentPage < positions.size) {
                                    // The guard keeps positions[currentPage] from being read out
                                    // of range, for example while the tab count and the pager's
                                    // current page are briefly out of step as the Answer tab
                                    // appears.
                                    TabRowDefaults.SecondaryIndicator(
                                        modifier = Modifier.tabIndicatorOffset(positions[pagerState.currentPage]),
                                        color = accentTeal
                                    )
                                }
                            },
                            containerColor = MaterialTheme.colorScheme.surfaceContainer
                        ) {
                            // Tabs are built from organizedTabs in order, so tab index i and pager
                            // page i always name the same title.
                            organizedTabs.forEachIndexed { index, title ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = {
                                        coroutineScope.launch {
                                            // A tab tap animates the pager with a bouncy spring.
                                            // The selected index then follows
                                            // pagerState.currentPage, so swiping and tapping stay
                                            // in sync.
                                            pagerState.animateScrollToPage(
                                                index,
                                                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy)
                                            )
                                        }
                                    },
                                    text = {
                                        Text(
                                            text = title,
                                            fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                                            fontSize = 16.sp
                                        )
                                    },
                                    selectedContentColor = accentTeal,
                                    unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }

                        // Pager content
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                        ) { page ->
                            val tabTitle = organizedTabs[page]
                            // Each page is its own LazyColumn. The page index picks a title from
                            // organizedTabs, and the when on that title picks the content, so the
                            // tab strings and the branch strings must match exactly.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                when (tabTitle) {
                                    "Questions" -> {
                                        // Section Title: IELTS Listening Questions
                                        item {
                                            // The lesson title is repeated at the top of the
                                            // Questions page as the first lazy item.
                                            Text(
                                                text = currentListening.title,
                                                style = MaterialTheme.typography.titleLarge,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                modifier = Modifier.padding(vertical = 8.dp)
                                            )
                                            Spacer(modifier = Modifier.height(16.dp))
                                        }

                                        // Render Questions

                                        item {
                                            // The options box is added only when the lesson has
                                            // options. Each option is a separate line, in list
                                            // order, above all the questions.
                                            if (currentListening.options.isNotEmpty()) {
                                                // Hiển thị các lựa chọn
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(vertical = 8.dp)
                                                        .clip(RoundedCornerShape(8.dp))
                                                        .background(MaterialTheme.colorScheme.surfaceContainer)
                                                        .border(
                                                            1.dp,
                                                            MaterialTheme.colorScheme.outline,
                                                            RoundedCornerShape(8.dp)
                                                        )
                                                        .padding(8.dp)
                                                ) {
                                                    // Tạo một Text riêng cho mỗi option
                                                    currentListening.options.forEach { option ->
                                                        Text(
                                                            text = option,
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(horizontal = 8.dp, vertical = 2.dp),
                                                            color = MaterialTheme.colorScheme.onSurface
                                                        )
                                                    }
                                                }
                                                Spacer(modifier = Modifier.height(16.dp))
                                            }
                                        }




                                        // The number shown beside a question is its 1-based
                                        // position in the parsed questions.
                                        itemsIndexed(parsedQuestions.questions) { itemIndex, item ->
                                            when (item) {
                                                is QuestionItem.TrueFalseNotGiven -> {
                                                    // The number is the position among all parsed
                                                    // questions of either kind. For example, a fill-in
                                                    // question at index 2 is shown as 3, whatever kinds
                                                    // come before it.
                                                    TrueFalseNotGivenQuestionListening(item, itemIndex + 1)
                                                }

                                                is QuestionItem.FillInTheBlank -> {
                                                    // Receives the same running number, so mixed
                                                    // question kinds share one sequence.
                                                    FillInTheBlankQuestionListening(item, itemIndex + 1)
                                                }
                                            }
                                        }
                                    }

                                    "Answer" -> {
                                        // Chỉ hiển thị nội dung "Answer" nếu showAnswerTab là true
                                        if (showAnswerTab.value) {
                                            // Answer List Section

                                            // Section Title: IELTS Listening Answer List
                                            item {
                                                // The Answer page begins with the lesson title
                                                // followed by " - Answers".
                                                Text(
                                                    text = "${currentListening.title} - Answers",
                                                    style = MaterialTheme.typography.titleLarge,
                                                    color = MaterialTheme.colorScheme.onSurface,
                                                    modifier = Modifier.padding(bottom = 16.dp)
                                                )
                                            }

                                            // forEach runs inside the LazyColumn builder and adds
                                            // one lazy item per answer element. A String becomes a
                                            // bold heading chip in the primary color, a List
                                            // becomes one row joined with commas and no spaces (A
                                            // and B become A,B), and anything else is shown
                                            // through toString.
                                            parsedAnswerList.forEach { item ->
                                                when (item) {
                                                    is String -> {
                                                        item {
                                                            Column(
                                                                modifier = Modifier
                                                                    .fillMaxWidth()
                                                                    .padding(
                                                                        horizontal = 16.dp,
                                                                        vertical = 8.dp
                                                                    )
                                                                    .clip(RoundedCornerShape(20.dp))
                                                                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                                                                    .padding(8.dp)
                                                            ) {
                                                                // labelMedium is used for its weight and family
                                                                // only, since the size is overridden to 15 sp here.
                                                                Text(
                                                                    text = item,
                                                                    style = MaterialTheme.typography.labelMedium,
                                                                    color = MaterialTheme.colorScheme.primary,
                                                                    fontSize = 15.sp,
                                                                    fontWeight = FontWeight.Bold
                                                                )
                                                            }
                                                        }
                                                    }

                                                    is List<*> -> {
                                                        item {
                                                            Column(
                                                                modifier = Modifier
                                                                    .fillMaxWidth()
                                                                    .padding(vertical = 8.dp, horizontal = 10.dp)
                                                                    .clip(RoundedCornerShape(8.dp))
                                                                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                                                    .padding(8.dp)
                                                            ) {
                                                                Text(
                                                                    text = item.joinToString(","),
                                                                    style = MaterialTheme.typography.titleMedium,
                                                                    color = MaterialTheme.colorScheme.onSurface,
                                                                    fontSize = 15.sp
                                                                )
                                                            }
                                                        }
                                                    }

                                                    else -> {
                                                        item {
                                                            Text(
                                                                text = item.toString(),
                                                                style = MaterialTheme.typography.bodyMedium,
                                                                color = MaterialTheme.colorScheme.onSurface,
                                                                fontSize = 16.sp,
                                                                modifier = Modifier
                                                                    .padding(vertical = 4.dp)
                                                                    .clip(RoundedCornerShape(8.dp))
                                                                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                                                    .padding(8.dp)
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Nếu showAnswerTab là false, có thể hiển thị thông báo hoặc bỏ qua phần này
                                            item {
                                                Text(
                                                    text = "No answers available for this listening test.",
                                                    style = MaterialTheme.typography.bodyMedium,
                                                    color = MaterialTheme.colorScheme.onSurface
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // With no question text there are no tabs or pager, and the answers are
                        // listed at once, without waiting for Submission. showAnswerTab has no
                        // effect on this branch.
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth()
                                .padding(16.dp)

                        ) {

                            // Answer List Section

                            // Section Title: IELTS Listening Answer List
                            item {
                                Text(
                                    text = "Answers",
                                    style = MaterialTheme.typography.titleLarge,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    modifier = Modifier.padding(bottom = 16.dp)
                                )
                            }

                            // Renders the same three element kinds as the Answer page, except that
                            // String chips have no horizontal padding. A change to one list's look
                            // has to be copied to the other by hand.
                            parsedAnswerList.forEach { item ->
                                when (item) {
                                    is String -> {
                                        item {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = 8.dp)
                                                    .clip(RoundedCornerShape(20.dp)) // Bo tròn viền cho cả khối
                                                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                                                    .padding(8.dp)
                                            ) {
                                                Text(
                                                    text = item,
                                                    style = MaterialTheme.typography.labelMedium,
                                                    color = MaterialTheme.colorScheme.primary,
                                                    fontSize = 15.sp,
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                        }
                                    }

                                    is List<*> -> {
                                        item {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = 8.dp, horizontal = 10.dp)
                                                    .clip(RoundedCornerShape(8.dp))
                                                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                                    .padding(8.dp)
                                            ) {
                                                Text(
                                                    text = item.joinToString(","),
                                                    style = MaterialTheme.typography.titleMedium,
                                                    color = MaterialTheme.colorScheme.onSurface,
                                                    fontSize = 15.sp
                                                )
                                            }
                                        }
                                    }

                                    else -> {
                                        item {
                                            Text(
                                                text = item.toString(),
                                                style = MaterialTheme.typography.bodyMedium,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                fontSize = 16.sp,
                                                modifier = Modifier
                                                    .padding(vertical = 4.dp)
                                                    .clip(RoundedCornerShape(8.dp))
                                                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                                    .padding(8.dp)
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
}

/**
 * Draws a seek bar on a Canvas and reports drags as values within range. It keeps no position of
 * its own, so the caller must pass the new value back in through value for the thumb to move. The
 * caller coerces the range end to at least 1, so the range never has zero width.
 */
@Composable
fun CustomAudioSlider(
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    trackColor: Color,
    thumbColor: Color,
    enabled: Boolean = true
) {
    // Tính toán giá trị slider mượt mà
    val animatedValue = animateFloatAsState(
        targetValue = value,
        label = "sliderValue"
    ).value

    // Chiều cao của thanh trượt và bán kính điểm kéo
    val trackHeight = 4.dp
    // The Box is twice this radius tall, 20 dp, so the thumb circle fits vertically. The 4 dp
    // track is drawn across its middle.
    val thumbRadius = 10.dp

    // clipToBounds trims the thumb at the ends. At value 0 its center sits at x = 0, so the left
    // half of the circle is cut off, and at the range end the right half is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(thumbRadius * 2)
            .clipToBounds()
    ) {
        // pointerInput is keyed on enabled, so the gesture detector restarts when loading finishes
        // or the duration changes to or from 0. While disabled, the block installs no detector and
        // touches do nothing.
        Canvas(modifier = Modifier.fillMaxSize()
            .pointerInput(enabled) {
                if (enabled) {
                    // A drag reports a value when it is recognised and on every move. A tap that
                    // never passes touch slop reports nothing. Each report makes the caller seek
                    // the player, so a long drag issues many seeks.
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
            }
        ) {
            // The thumb x is (animatedValue - start) / (end - start) * width, using the animated
            // value, so the thumb glides after each one-second position update. Example: range
            // 0..180000, value 45000 and width 800 px give 200 px. With no audio, the range is
            // 0..1 and value 0, which puts the thumb at 0.
            val width = size.width
            val height = size.height
            val centerY = height / 2


            // Vẽ thanh trượt nền
            drawLine(
                color = trackColor,
                start = Offset(0f, centerY),
                end = Offset(width, centerY),
                strokeWidth = trackHeight.toPx()
            )

            // Tính toán vị trí của điểm kéo
            val thumbPosition = ((animatedValue - range.start) / (range.endInclusive - range.start) * width)

            // Vẽ phần thanh đã chạy (active part)
            drawLine(
                color = activeColor,
                start = Offset(0f, centerY),
                end = Offset(thumbPosition, centerY),
                strokeWidth = trackHeight.toPx()
            )

            // Vẽ điểm kéo (thumb)
            drawCircle(
                color = thumbColor,
                radius = thumbRadius.toPx(),
                center = Offset(thumbPosition, centerY)
            )

            // A thinner white ring at 70 percent of the radius, drawn over the filled thumb, with
            // a 2 dp stroke.
            drawCircle(
                color = Color.White.copy(alpha = 0.8f),
                radius = thumbRadius.toPx() * 0.7f,
                center = Offset(thumbPosition, centerY),
                style = Stroke(width = 2.dp.toPx())
            )
        }
    }
}

// Hàm tính toán giá trị mới dựa trên vị trí
private fun calculateNewValue(
    xPosition: Float,
    width: Int,
    range: ClosedFloatingPointRange<Float>
): Float {
    // The ratio is clamped, so a finger beyond either end maps to the range limits. Example: width
    // 800, range 0..180000: x 200 gives 0.25, so 45000; x -30 gives 0; x 900 gives 180000.
    val percentage = (xPosition / width).coerceIn(0f, 1f)
    return range.start + percentage * (range.endInclusive - range.start)
}



// Helper function to format time
fun formatTime(milliseconds: Int): String {
    // Integer division truncates partial seconds, so 59999 ms shows 00:59. Minutes are not wrapped
    // into hours, so 3725000 ms shows 62:05.
    val totalSeconds = milliseconds / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}


/**
 * Renders a numbered statement with a read-only field and a drop-down of questionItem.options. The
 * chosen option is written into questionItem.selectedOption, so the answer lives in the parsed
 * item rather than in this composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrueFalseNotGivenQuestionListening(questionItem: QuestionItem.TrueFalseNotGiven, number: Int) {
    // Only the menu's open flag is local. It is lost when the row scrolls out of the LazyColumn,
    // while the selection survives because it is held by the item.
    val expanded = remember { mutableStateOf(false) }
    val selectedOption = questionItem.selectedOption

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dp)) {

        Text(
            text = "$number. ${questionItem.text}",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Sử dụng ExposedDropdownMenuBox
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The field only displays the current selection. Edits are ignored, and menuAnchor
            // ties the menu's position and width to this field. Its text style takes the current
            // text size, which is not the bodyLarge size set from the font slider unless the
            // surrounding style is bodyLarge.
            OutlinedTextField(
                value = selectedOption.value,
                onValueChange = { /* Prevent manual editing */ },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
                },
                textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = LocalTextStyle.current.fontSize
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )

            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.background(MaterialTheme.colorScheme.surfaceContainerHigh)
            ) {
                // Options appear in the order the parsed item lists them. Picking one replaces the
                // previous choice and closes the menu.
                questionItem.options.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = option,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        },
                        onClick = {
                            selectedOption.value = option
                            expanded.value = false
                        }
                    )
                }
            }
        }

    }
}


/**
 * Renders one gap-fill line: the number and the text before the blank, a single-line field, then
 * the text after the blank. Typing writes straight into questionItem.inputValue, so the answer is
 * held by the parsed item and survives scrolling.
 */
@Composable
fun FillInTheBlankQuestionListening(questionItem: QuestionItem.FillInTheBlank, number: Int) {
    // The item's own text holder is read and written directly, so every composition of the same
    // item shows the same typed text.
    val inputValue = questionItem.inputValue

    // Inside the row, the spacers are fixed and the leftover width is split by weight 0.5 : 1 :
    // 0.5. Each side text may use up to a quarter of it, but takes less if shorter (fill = false),
    // while the field always gets half. The row therefore does not necessarily fill the full
    // width.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dp)) {

        // Main question text with number in one line
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Render question text before input
            Text(
                text = "${number}. ${questionItem.textBeforeInput.trim()}",
                modifier = Modifier.weight(0.5f, fill = false),
                color = MaterialTheme.colorScheme.onSurface,
            )

            Spacer(modifier = Modifier.width(4.dp))

            // TextField for user input
            OutlinedTextField(
                value = inputValue.value,
                onValueChange = {
                    // Update state when text changes
                    inputValue.value = it
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                label = {
                    if (inputValue.value.isEmpty()) {
                        // The label is shown only while the field is empty, so it disappears as
                        // soon as a character is typed instead of floating above the text.
                        Text(
                            text = "Your Answer",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                },
                singleLine = true,
                textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = LocalTextStyle.current.fontSize
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )

            Spacer(modifier = Modifier.width(4.dp))

            // Render question text after input
            Text(
                text = questionItem.textAfterInput.trim(),
                modifier = Modifier.weight(0.5f, fill = false),
                color = MaterialTheme.colorScheme.onSurface,
            )
        }

    }
}
