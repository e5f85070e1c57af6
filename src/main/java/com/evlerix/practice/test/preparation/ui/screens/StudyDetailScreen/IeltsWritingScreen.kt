/*
 * Shows an IELTS writing lesson taken from the lessonWriting flow of StoreModel inside a themed
 * Scaffold with a top bar, a bottom bar and paged content. The screen keeps font size, dark mode
 * and answer visibility as local remembered state and passes it to the bar and content
 * composables. The pager's page list grows from Question alone to Question and Answer once
 * showAnswerTab turns true. Back presses are routed through showAdsApp before popping the back
 * stack.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.launch

/**
 * Fixed palette for the two themes; in each mode outline and outlineVariant share one value.
 */
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
private val lightModeOutlineVariant = Color(0xFFE0E0E0)
private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * Both schemes use the same primary and secondary colors and differ only in surface, text and
 * outline colors.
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
fun IeltsWritingScreen(storeModel: StoreModel, navController: NavController) {
    val context = LocalContext.current
    val activity = context as? Activity
    // collectAsState recomposes the screen on each emission; the State itself goes to the bottom
    // bar, while the top bar and content get the current value.
    val writing = storeModel.lessonWriting.collectAsState()
    val writingData = writing.value
    // Font size starts at 16 and light mode is the default; remember keeps both only while the
    // screen stays in composition.
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    val isDarkMode = remember { mutableStateOf(false) }
    val colorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme
    val showAnswerTab = remember { mutableStateOf(false) }
    // Keyed on showAnswerTab, so the list is rebuilt only when that flag flips: false gives
    // ["Question"], true gives ["Question", "Answer"].
    val tabTitles = remember(showAnswerTab.value) {
        if (showAnswerTab.value) listOf("Question", "Answer") else listOf("Question")
    }
    // The page count is read through the lambda, so the pager goes from 1 to 2 pages when the
    // answer tab appears.
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    val coroutineScope = rememberCoroutineScope()

    // Jump to the answer page once it becomes visible
    LaunchedEffect(showAnswerTab.value) {
        if (showAnswerTab.value) {
            coroutineScope.launch {
                // With the answer shown this is index 1; the -1 check skips scrolling if the title
                // is absent.
                val answerIndex = tabTitles.indexOf("Answer")
                if (answerIndex != -1) {
                    pagerState.animateScrollToPage(answerIndex)
                }
            }
        }
    }

    // The Unit key makes this event fire once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_writing_screen")
    }

    // Show an ad before leaving the screen
    BackHandler {
        // If the context is not an Activity, the back press is consumed and nothing happens;
        // navigation happens only inside the showAdsApp callback.
        activity?.let {
            storeModel.showAdsApp(it) {
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }
    }

    // Shapes and typography come from the enclosing theme, so toggling isDarkMode changes only the
    // colors of this subtree.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography
    ) {
        Scaffold(
            topBar = {
                ieltsWritingTopBar(writingData, currentFontSize, isDarkMode)
            },
            bottomBar = {
                ieltsWritingBottomBar(storeModel, writing, coroutineScope, tabTitles, pagerState, showAnswerTab)
            },
            content = { innerPadding ->
                ieltsWritingContent(
                    pagerState,
                    tabTitles,
                    coroutineScope,
                    writingData,
                    currentFontSize,
                    showAnswerTab,
                    innerPadding
                )
            }
        )
    }
}
