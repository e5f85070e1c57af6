/*
 * Shows one speaking lesson. It reads the current lesson from StoreModel's lessonSpeaking flow and
 * lays it out in a Scaffold with a top bar, a bottom bar and pager content. These three parts
 * share the font size, the dark-mode flag, the pager state and the answer-visibility flag, so a
 * change in one part recomposes the others. When the bottom bar turns showAnswerTab on, an
 * "Answer" page is added and the pager scrolls to it. A back press first goes through
 * storeModel.showAdsApp, and its action pops the navigation back stack.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

// Custom colors for light mode
private val lightModeSurface = Color(0xFFFFFFFF) // rgba(255, 255, 255, 1.000)
private val lightModeOnSurface = Color(0xFF333333) // rgba(51, 51, 51, 1.000)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5) // rgba(240, 242, 245, 1.000)
private val lightModeOutline = Color(0xFFE0E0E0) // rgba(224, 224, 224, 1.000)
/**
 * Outline and outlineVariant use the same gray, so both border roles look the same in light mode.
 */
private val lightModeOutlineVariant = Color(0xFFE0E0E0) // rgba(224, 224, 224, 1.000)

// Custom colors for dark mode
private val darkModeSurface = Color(0xFF1C1C1E) // rgba(28, 28, 30, 1.000)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E) // rgba(44, 44, 46, 1.000)
private val darkModeOutline = Color(0xFF4A4A4C) // rgba(74, 74, 76, 1.000)
/**
 * As in light mode, both outline roles share one gray here.
 */
private val darkModeOutlineVariant = Color(0xFF4A4A4C) // rgba(74, 74, 76, 1.000)

// Create a custom light color scheme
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

// Create a custom dark color scheme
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
 * Holds the screen's state in remembered values and passes the same instances down to the bars and
 * the content, so this function owns that state.
 */
@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun IeltsSpeakingScreen(storeModel: StoreModel, navController: NavController) {
    val context = LocalContext.current
    val activity = context as? Activity
    val lesson = storeModel.lessonSpeaking.collectAsState()
    val speaking = lesson.value
    // Starts at 16f and is shared as a MutableState: the top bar gets it to change, and the
    // content gets it to read.
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    // Starts false each time the screen enters composition, so the chosen theme is not kept once
    // the screen leaves composition.
    val isDarkMode = remember { mutableStateOf(false) }

    // State to control the visibility of the 'Answer' tab
    val showAnswerTab = remember { mutableStateOf(false) }

    // Tabs for the pager, including the dynamic 'Answer' tab
    val tabs = remember(showAnswerTab.value) {
        // The flag is the remember key, so the list is rebuilt only when the flag changes, not on
        // every recomposition.
        if (showAnswerTab.value) {
            listOf("Question", "Answer")
        } else {
            listOf("Question")
        }
    }

    // The count is read through a lambda, so the pager goes from 1 page to 2 as soon as tabs gains
    // "Answer".
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    // Color scheme for the current theme mode
    val colorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme

    // Automatically navigate to the 'Answer' tab when it becomes visible
    // The key to this is using LaunchedEffect which runs when `showAnswerTab.value` changes
    LaunchedEffect(showAnswerTab.value) {
        if (showAnswerTab.value) {
            // Find the index of the 'Answer' tab and animate the pager to that page.
            val answerTabIndex = tabs.indexOf("Answer")
            // indexOf gives -1 when the title is absent; with the flag true, tabs is ["Question",
            // "Answer"], so the index is 1.
            if (answerTabIndex != -1) {
                // The scroll runs in the composition-scoped scope, not in the effect's own
                // coroutine, so restarting this effect does not cancel a scroll already in
                // progress.
                scope.launch {
                    pagerState.animateScrollToPage(answerTabIndex)
                }
            }
        }
    }
    // The Unit key makes this log run once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent(
            eventName = "open_speaking_screen"
        )
    }
    BackHandler {
        // When the context is not an Activity, the handler still takes the back press but does
        // nothing.
        activity?.let {
            storeModel.showAdsApp(it, action = {
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            })
        }
    }
    // Only the color scheme changes between modes; shapes and typography come from the enclosing
    // theme.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography,
    ) {
        // The Scaffold's inner padding is passed to the content, so the pager is laid out between
        // the two bars.
        Scaffold(
            topBar = {
                IeltsSpeakingTopBar(
                    lessonData = speaking,
                    currentFontSize = currentFontSize,
                    isDarkMode = isDarkMode,
                )
            },
            bottomBar = {
                IeltsSpeakingBottomBar(
                    model = storeModel,
                    lesson = lesson,
                    scope = scope,
                    tabs = tabs,
                    pagerState = pagerState,
                    showAnswerTab = showAnswerTab // Pass the state
                )
            },
            content = { innerPadding ->
                IeltsSpeakingContent(
                    padding = innerPadding,
                    pagerState = pagerState,
                    tabs = tabs,
                    scope = scope,
                    speaking = speaking,
                    currentFontSize = currentFontSize,
                    showAnswerTab = showAnswerTab
                )
            }
        )
    }
}
