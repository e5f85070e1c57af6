/*
 * Runs a timed essay practice screen. It reads the current essay and exam id from StoreModel flows
 * and keeps font size, dark mode, tab visibility and a 40-minute countdown in remembered state.
 * That state goes to EssayTopBar, SubmitConfirmationBar and IeltsEssayContent, wrapped in a
 * MaterialTheme picked by the dark-mode flag. When the countdown reaches zero, the Answer tab is
 * enabled, the essay item and its exam section are recorded as completed, and scrollToSecondTab is
 * launched.
 */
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
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// --- LIGHT MODE COLORS ---
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

// --- DARK MODE COLORS ---
private val darkModeSurface =Color( 0xFF1C1C1E)
private val darkModeOnSurface =Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * The light and dark schemes share primary, secondary and their on-colors, and differ only in the
 * surface, outline and container roles, so toggling dark mode changes only those.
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

@Composable
fun IeltsEssayPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice: () -> Unit
) {
    // --- DATA ---
    val currentEssayItem by storeModel.practiceEssay.collectAsState()
    val currentExamId by storeModel.currentExamID.collectAsState()
    // --- STATE for Font Size and Theme ---
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    val isDarkMode = remember { mutableStateOf(false) }

    // This is read on every recomposition, so flipping isDarkMode (for example from the top bar)
    // swaps the whole scheme passed to MaterialTheme below.
    val appColorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme
    // --- TABS LOGIC ---
    var showAnswerTab by remember { mutableStateOf(false) }
    // Keyed on showAnswerTab, so the list is rebuilt only when that flag flips: one page before
    // time runs out, two after.
    val tabTitles = remember(showAnswerTab) {
        if (!showAnswerTab) listOf("Question") else listOf("Question", "Answer")
    }
    // The page count comes from the size of tabTitles, which is 1 or 2.
    val pagerState = rememberPagerState { tabTitles.size }
    val coroutineScope = rememberCoroutineScope()

    // --- TIMER State ---
    val totalTimeSeconds = 40 * 60
    // The countdown starts at 2400 seconds (40 × 60).
    val timeLeft = remember { mutableIntStateOf(totalTimeSeconds) }
    // The same flag goes to SubmitConfirmationBar as state and to IeltsEssayContent as a value
    // plus setter, so both work from one source.
    val showSubmitConfirmationDialog = remember { mutableStateOf(false) }
    // This starts as true, so the countdown begins on first composition, and IeltsEssayContent can
    // pause or resume it through the callback passed below.
    var isTimerRunning by remember { mutableStateOf(true) }

    // --- LaunchedEffect to manage the countdown ---
    LaunchedEffect(isTimerRunning) {
        // The effect is keyed on isTimerRunning, so changing the flag cancels the running loop,
        // and a false value exits without counting.
        if (!isTimerRunning) return@LaunchedEffect
        while (timeLeft.intValue > 0) {
            // Each pass waits one second and then decrements. A restart resumes from the remaining
            // value rather than resetting, because timeLeft is kept outside the effect.
            delay(1000L)
            timeLeft.intValue--
        }
        // Time is up: reveal the answer tab and mark the essay as completed
        if (timeLeft.intValue == 0) {
            showAnswerTab = true
            storeModel.saveCompletedItemContentId(currentEssayItem.contentid, ItemType.ESSAY)
            // The scroll is launched in the composition's scope as its own coroutine, so the
            // section completion call below does not wait for it.
            coroutineScope.launch {
                scrollToSecondTab(tabTitles, pagerState)
            }
            // The item and the section are both recorded as completed; the Answer page's Finish
            // button then calls onCompletedPractice, so the answer is seen before leaving.
            storeModel.markSectionAsCompleted(currentExamId, SectionType.ESSAY)
        }
    }
    // Only the color scheme is overridden. Typography and shapes are taken from the enclosing
    // theme.
    MaterialTheme(
        colorScheme = appColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        Scaffold(
            topBar = {
                EssayTopBar(currentEssayItem, timeLeft, currentFontSize, isDarkMode)
            },
            bottomBar = {
             SubmitConfirmationBar(showSubmitConfirmationDialog)
            }
        ) { paddingValues ->
            IeltsEssayContent(
                paddingValues, pagerState, tabTitles, coroutineScope, currentEssayItem, currentFontSize.floatValue,
                showAnswerTab,
                {showAnswerTab = it},
                showSubmitConfirmationDialog.value, { showSubmitConfirmationDialog.value = it }, storeModel,
                currentEssayItem, currentExamId, onCompletedPractice,
                { isTimerRunning = it }, timeLeft.intValue
            )
        }
    }
}
