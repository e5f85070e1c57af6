/*
 * Shows an IELTS essay screen with a Question page and, once `hasAnswer` becomes true, an Answer
 * page, all inside a custom light or dark Material theme. The essay comes from
 * `storeModel.lessonEssay` as Compose state. The screen keeps font size, dark mode and the answer
 * flag in remembered state objects. It passes those same objects to the top bar, bottom bar and
 * content, so a change made in any of them recomposes the others. Pressing back goes through
 * `storeModel.showAdsApp` before the screen is popped.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.launch

// Light Mode
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

// Dark Mode
private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * Uses the shared `primaryBlue` and `accentTeal` with light surface colours; any slot not named
 * here keeps its `lightColorScheme` default.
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
 * Uses the same primary and secondary colours as the light scheme, so only the surface and outline
 * slots change between modes.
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

@Composable
fun IeltsEssayScreen(
    storeModel: StoreModel,
    navController: NavController
) {
    // --- Shared State ---
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity; the back handler then does
    // nothing, but it still consumes the press.
    val activity = context as? Activity

    val essay by storeModel.lessonEssay.collectAsState()
    // Starts at 16f and lives only while the screen is in composition, so it resets to 16f when
    // the screen is re-entered.
    val currentFontSize = remember { mutableFloatStateOf(16f) }
    val isDarkMode = remember { mutableStateOf(false) }

    // Chosen again on every recomposition, so toggling `isDarkMode` re-themes the whole Scaffold
    // at once.
    val colorScheme = if (isDarkMode.value) {
        CustomDarkColorScheme
    } else {
        CustomLightColorScheme
    }

    val hasAnswer = remember { mutableStateOf(false) }

    // The "Answer" tab is only shown once the answer has been revealed
    val tabTitles = remember(hasAnswer.value) {
        if (hasAnswer.value) {
            listOf("Question", "Answer")
        } else {
            listOf("Question")
        }
    }

    // `pageCount` is a lambda that reads `tabTitles`, so the pager grows from 1 to 2 pages when
    // `hasAnswer` turns true.
    val pagerState = rememberPagerState(
        pageCount = { tabTitles.size }
    )

    val coroutineScope = rememberCoroutineScope()
    // Runs again each time `hasAnswer` changes. When it is true, the effect finds "Answer" at
    // index 1 and animates the pager there, so the newly shown answer page is displayed.
    LaunchedEffect(hasAnswer.value) {
        if (hasAnswer.value) {
            coroutineScope.launch {
                // `indexOf` returns -1 when the list has no "Answer" entry; the check below skips
                // scrolling in that case.
                val answerIndex = tabTitles.indexOf("Answer")
                if (answerIndex != -1) {
                    pagerState.animateScrollToPage(answerIndex)
                }
            }
        }
    }
    // The `Unit` key logs the event once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect (Unit){
        FirebaseAnalyticsManager.logEvent("open_essay_screen")
    }

    BackHandler {
        if (activity!=null){
            // `popBackStack` runs only inside the callback, so leaving the screen depends on
            // `showAdsApp` calling it.
            storeModel.showAdsApp(activity) {
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }

    }

    // --- Scaffold Structure ---
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography
    ) {
        Scaffold(
            topBar = {
                IeltsEssayTopBar(essay, currentFontSize, isDarkMode)
            },
            bottomBar = {
                IeltsEssayBottomBar(
                    storeModel,
                    essay,
                    coroutineScope,
                    tabTitles,
                    pagerState,
                    hasAnswer
                )
            },
            content = { innerPadding ->
                EssayContent(
                    pagerState,
                    tabTitles,
                    coroutineScope,
                    essay,
                    currentFontSize,
                    hasAnswer,
                    innerPadding
                )
            }
        )
    }
}
