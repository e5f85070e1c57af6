package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// --- Color Scheme Definition ---

/**
 * Primary blue color.
 */
private val primaryBlue = Color(0xFF4A90E2)
private val accentTeal = Color(0xFF50E3C2)

// --- Light Mode Specific Colors ---
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

// --- Dark Mode Specific Colors ---
private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,

    surface = lightModeSurface,
    onSurface = lightModeOnSurface,
    surfaceContainerLow = lightModeSurfaceContainerLow,

    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant,
)

private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    secondary = accentTeal,
    onSecondary = Color.White,

    surface = darkModeSurface,
    onSurface = darkModeOnSurface,
    surfaceContainerLow = darkModeSurfaceContainerLow,

    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant,
)

/**
 * Splits a second count into zero-padded minutes and seconds, e.g. 125 gives "02:05" and 900 gives
 * "15:00". Minutes are not capped, so 100 minutes or more print three digits.
 */
private fun formatTimeForTimer(seconds: Int): String {
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong())
    val remainingSeconds = seconds.toLong() - TimeUnit.MINUTES.toSeconds(minutes)
    return String.format("%02d:%02d", minutes, remainingSeconds)
}

// --- Main Composable for IELTS Speaking Practice Screen ---

@Composable
fun IeltsSpeakingPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice: () -> Unit
) {

    val currentSpeakingItem by storeModel.practiceSpeaking.collectAsState()
    val lessonData = currentSpeakingItem
    val currentExamID by storeModel.currentExamID.collectAsState()
    // --- State Management ---
    var currentFontSize by remember { mutableFloatStateOf(16f) }
    var isDarkMode by remember { mutableStateOf(false) }
    val currentColorScheme = if (isDarkMode) CustomDarkColorScheme else CustomLightColorScheme


    var showAnswerTab by remember { mutableStateOf(false) } // Set to true when timer expires
    // Recomputed only when showAnswerTab changes. The pager's page count reads its size, so the
    // Answer page exists only after the timer runs out.
    val tabTitles = remember(showAnswerTab) {
        if (showAnswerTab) listOf("Question", "Answer") else listOf("Question")
    }
    val pagerState = rememberPagerState(initialPage = 0) { tabTitles.size }
    val coroutineScope = rememberCoroutineScope()
    // --- Timer State (15 minutes) ---
    var timeLeftSeconds by remember { mutableIntStateOf(15 * 60) }
    var showSubmitConfirmationDialog by remember { mutableStateOf(false) }
    var isTimerRunning by remember { mutableStateOf(true) }

    // --- Timer Logic ---
    LaunchedEffect(key1 = isTimerRunning) {
        // Keyed on isTimerRunning, so each toggle cancels the countdown and starts a new one. When
        // paused the effect returns at once. timeLeftSeconds is remembered outside the effect, so
        // resuming continues from the time left rather than from 15 minutes.
        if (!isTimerRunning) return@LaunchedEffect

        // Ticks once per second until zero. Each tick is a full second after the previous
        // decrement, so any time spent outside the delay adds to the total.
        while (timeLeftSeconds > 0) {
            delay(1000)
            timeLeftSeconds--
        }
        // A cancelled effect never reaches this point, so completion runs only after the countdown
        // actually hits zero.
        if (timeLeftSeconds == 0) {
            showAnswerTab = true
            // Stores the item and marks the section done before notifying the caller, so
            // onCompletedPractice sees the completed state.
            storeModel.saveCompletedItemContentId(
                currentSpeakingItem.contentid,
                ItemType.SPEAKING
            )
            coroutineScope.launch { pagerState.animateScrollToPage(tabTitles.lastIndex) }
            storeModel.markSectionAsCompleted(currentExamID, SectionType.SPEAKING)
            onCompletedPractice()
        }
    }

    // --- Main UI ---
    MaterialTheme(
        colorScheme = currentColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        Scaffold(
            topBar = {
                IeltsSpeakingTopBar(
                    lessonData,
                    timeLeftSeconds,
                    currentFontSize,
                    isDarkMode,
                )
            },
            bottomBar = {
                SubmitConfirmationBar(
                    showSubmitConfirmationDialog,
                )
            },
            content = { paddingValues ->
                IeltsSpeakingContent(
                    paddingValues,
                    pagerState,
                    tabTitles,
                    coroutineScope,
                    lessonData,
                    currentFontSize,
                    showAnswerTab,
                    showSubmitConfirmationDialog,
                    storeModel,
                    currentSpeakingItem,
                    currentExamID,
                    onCompletedPractice,
                    isTimerRunning,
                    timeLeftSeconds,
                )

            }
        )
    }
}
