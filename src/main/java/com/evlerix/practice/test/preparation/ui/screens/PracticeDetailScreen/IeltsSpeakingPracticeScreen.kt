/*
 * Shows a timed IELTS speaking practice screen. It collects the current speaking item and exam ID
 * from StoreModel and keeps local state for font size, dark mode, the Answer page, the submit
 * dialog and a 15-minute countdown. The state objects themselves, not their values, go to
 * IeltsTopBar, SubmitConfirmationBar and IeltsSpeakingContent, so those composables read and write
 * the same state. When the countdown reaches zero, a LaunchedEffect reveals the Answer page,
 * records the item and marks the speaking section complete.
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
import androidx.compose.ui.graphics.Color

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// --- Color Scheme Definition ---

// --- Light Mode Specific Colors ---
private val lightModeSurface = Color(0xFFFFFFFF)
/**
 * Outline and outlineVariant share one value in each mode, so both border roles look the same.
 */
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

/**
 * Both schemes use the same primaryBlue and accentTeal pairs, so only the surface and outline
 * roles change between modes; roles not set here keep the Material 3 defaults.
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

// --- Main Composable for IELTS Speaking Practice Screen ---

@Composable
fun IeltsSpeakingPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice: () -> Unit
) {

    // collectAsState with no initial value reads a StateFlow, so each new speaking item recomposes
    // the screen.
    val currentSpeakingItem by storeModel.practiceSpeaking.collectAsState()
    val currentExamID by storeModel.currentExamID.collectAsState()
    // --- State Management ---
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    val isDarkMode = remember { mutableStateOf(false) }
    // Chosen again on every recomposition, so when isDarkMode is flipped through the top bar, the
    // whole themed tree switches schemes.
    val currentColorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme


    val showAnswerTab = remember { mutableStateOf(false) } // Set to true on submit or when the timer expires
    // Recomputed only when showAnswerTab changes. The pager's page count reads its size, so the
    // Answer page exists only after submitting or when the timer runs out.
    val tabTitles = remember(showAnswerTab.value) {
        if (showAnswerTab.value) listOf("Question", "Answer") else listOf("Question")
    }
    val pagerState = rememberPagerState(initialPage = 0) { tabTitles.size }
    val coroutineScope = rememberCoroutineScope()
    // --- Timer State (15 minutes) ---
    val timeLeftSeconds = remember { mutableIntStateOf(15 * 60) }
    // One MutableState shared by SubmitConfirmationBar and IeltsSpeakingContent, so the bar can
    // open a dialog drawn in the content.
    val showSubmitConfirmationDialog = remember { mutableStateOf(false) }
    // The LaunchedEffect below is keyed on this flag, so changing it cancels the running countdown
    // and starts a new effect.
    val isTimerRunning = remember { mutableStateOf(true) }

    // --- Timer Logic ---
    LaunchedEffect(key1 = isTimerRunning.value) {
        // When paused, the effect just ends; timeLeftSeconds is remembered outside it, so resuming
        // continues from the remaining seconds.
        if (!isTimerRunning.value) return@LaunchedEffect

        while (timeLeftSeconds.intValue > 0) {
            // If the effect is cancelled, by a key change or by leaving composition, delay throws,
            // so the completion steps below are skipped.
            delay(1000)
            // Writing the int state recomposes the top bar, which holds the same object: 900
            // becomes 899 after the first second and reaches 0 after 900 ticks.
            timeLeftSeconds.intValue--
        }
        if (timeLeftSeconds.intValue == 0) {
            showAnswerTab.value = true
            // Stores the item and marks the section done; the Answer page's Finish button then
            // calls onCompletedPractice, so the answer is seen before leaving.
            storeModel.saveCompletedItemContentId(
                currentSpeakingItem.contentid,
                ItemType.SPEAKING
            )
            // Launched in the composition scope instead of awaited here, so markSectionAsCompleted
            // runs without waiting for the scroll animation.
            coroutineScope.launch { pagerState.animateScrollToPage(tabTitles.lastIndex) }
            // Uses the exam ID captured when this effect started.
            storeModel.markSectionAsCompleted(currentExamID, SectionType.SPEAKING)
        }
    }

    // --- Main UI ---
    MaterialTheme(
        colorScheme = currentColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        // Placed inside MaterialTheme so the bars and content use the chosen scheme, while
        // typography and shapes are taken from the enclosing theme.
        Scaffold(
            topBar = {
                IeltsTopBar(
                    currentSpeakingItem,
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
                    currentSpeakingItem,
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
