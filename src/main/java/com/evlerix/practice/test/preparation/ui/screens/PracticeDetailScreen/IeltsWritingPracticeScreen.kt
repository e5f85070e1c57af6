/*
 * Runs a timed IELTS writing practice: a themed scaffold with a top bar, a bottom submit bar, and
 * a tab row tied to a horizontal pager that holds a Question page and, once revealed, an Answer
 * page. Remembered Compose state holds the font size, a dark-theme flag, a showAnswer flag that
 * sets the tab titles and so the pager's page count, and a 20-minute countdown. Both the countdown
 * reaching zero and the confirm-submit callback mark the writing section complete for the current
 * exam and save the item's contentid through storeModel. formatTimeForTimer renders a count of
 * seconds as a zero-padded minutes:seconds label.
 */
package com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.viewModel.SectionType
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * These two colours are public and are used outside the schemes too, for example as the tab
 * indicator colour, which stays blue in both themes.
 */
val primaryBlue = Color(0xFF4A90E2)
val accentTeal = Color(0xFF50E3C2)

/**
 * In each palette outline and outlineVariant share one value, so borders and dividers look the
 * same whichever role they use.
 */
private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color(0xFFFFFFFF)
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * Roles not set here, such as primaryContainer used by the tab row, keep lightColorScheme's
 * default values.
 */
private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue, // IELTS blue
    onPrimary = Color.White,
    surface = lightModeSurface,
    onSurface = lightModeOnSurface,
    surfaceContainerLow = lightModeSurfaceContainerLow,
    secondary = accentTeal, // Teal for actions
    onSecondary = Color.White,
    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant
)

private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,
    surface = darkModeSurface,
    onSurface = darkModeOnSurface,
    surfaceContainerLow = darkModeSurfaceContainerLow,
    secondary = accentTeal,
    onSecondary = Color.White,
    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IeltsWritingPracticeScreen(
    storeModel: StoreModel,
    onCompletedPractice: () -> Unit // Callback when practice is completed
) {
    // Both are read through delegates, so lambdas and effects that read them get the value current
    // at the time of the call rather than at capture.
    val currentWritingItem by storeModel.practiceWriting.collectAsState()
    val currentExamID by storeModel.currentExamID.collectAsState()
    // Font size starts at 16 sp; the top bar's buttons change it.
    val fontSize = remember { mutableFloatStateOf(16f) }
    // Starts in light mode whatever the system setting is; the top bar receives the MutableState
    // itself and can flip it.
    val isDarkTheme = remember { mutableStateOf(false) }

    val currentColorScheme = if (isDarkTheme.value) {
        CustomDarkColorScheme
    } else {
        CustomLightColorScheme
    }
    // Set to true by the timeout or by QuestionViewer's onAnswerClick, which passes whatever
    // boolean it chooses, so false removes the Answer tab again.
    var showAnswer by remember { mutableStateOf(false) }
    // Keyed on showAnswer, so the list is rebuilt when the flag changes: false gives one title
    // (lastIndex 0), true gives two (lastIndex 1).
    val titles = remember(showAnswer) {
        if (showAnswer) listOf("Question", "Answer") else listOf("Question")
    }

    // The page count lambda reads titles.size, so the pager grows from one page to two when the
    // Answer tab appears.
    val pagerState = rememberPagerState(pageCount = { titles.size })
    // Scope tied to this composition, used to start scroll animations from callbacks that are not
    // suspend functions.
    val coroutineScope = rememberCoroutineScope()

    // --- Timer ---
    val timeLeftSeconds = remember { mutableIntStateOf(20 * 60) } // 20 minutes
    // Set to false by onStopTimer, which restarts the effect below with a false key; the remaining
    // seconds are kept, not reset.
    val isTimerRunning = remember { mutableStateOf(true) }
    // Shared by the bottom bar, which gets the MutableState, and QuestionViewer, which gets its
    // value and writes it back through onDismissDialog.
    val showConfirmDialog = remember { mutableStateOf(false) }
    // Changing the key cancels the running countdown coroutine; setting it back to true would
    // resume from the seconds left.
    LaunchedEffect(isTimerRunning.value) {
        if (isTimerRunning.value) {
            // One-second delay, then a decrement: from 1200 this takes 1200 passes to reach zero.
            while (timeLeftSeconds.intValue > 0) {
                delay(1000)
                timeLeftSeconds.intValue--
            }
            // When the effect is cancelled, delay throws, so these completion steps only run after
            // a full countdown to zero.
            if (timeLeftSeconds.intValue == 0) {
                showAnswer = true;
                storeModel.saveCompletedItemContentId(currentWritingItem.contentid,
                    ItemType.WRITING
                )
                coroutineScope.launch { pagerState.animateScrollToPage(titles.lastIndex) }
                storeModel.markSectionAsCompleted(currentExamID, SectionType.WRITING)
            }
        }
    }
    // Moves to the Answer page once the recomposition has added it; the Answer page's Finish
    // button then calls onCompletedPractice, so the answer is seen before leaving.
    LaunchedEffect(showAnswer) {
        // This effect relaunches after the recomposition in which showAnswer became true, so
        // titles there already has two entries and the scroll targets page 1.
        if (showAnswer) pagerState.animateScrollToPage(titles.lastIndex)
    }

    // Only the colours change with the theme flag; typography and shapes are taken from the
    // enclosing MaterialTheme.
    MaterialTheme(
        colorScheme = currentColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes
    ) {
        // Scaffold is referenced by its full name because it is not among the imports.
        androidx.compose.material3.Scaffold(
            topBar = {
                LessonTopAppBar(
                    currentWritingItem,
                    timeLeftSeconds,
                    currentFontSize = fontSize,
                    isDarkMode = isDarkTheme,
                )
            },
            bottomBar = {
                SubmitConfirmationBar(showConfirmDialog)
            },

        ) { paddingValues ->
            val backgroundColor = MaterialTheme.colorScheme.surface

            // --- Main Content ---
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(backgroundColor)
            ) {
                // Tabs (Question | Answer)
                PrimaryTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    indicator = {
                        TabRowDefaults.PrimaryIndicator(
                            Modifier.tabIndicatorOffset(pagerState.currentPage),
                            height = 3.dp,
                            color = primaryBlue
                        )
                    }
                ) {
                    // One tab per title; selection follows pagerState.currentPage, so swiping the
                    // pager also moves the highlighted tab, and tapping tab i scrolls to page i.
                    titles.forEachIndexed { i, title ->
                        Tab(
                            selected = pagerState.currentPage == i,
                            text = {
                                Text(
                                    title,
                                    style = MaterialTheme.typography.labelLarge,
                                    fontWeight = if (pagerState.currentPage == i) FontWeight.Bold else FontWeight.Normal
                                )
                            },
                            onClick = {
                                coroutineScope.launch { pagerState.animateScrollToPage(i) }
                            }
                        )
                    }
                }

                // outlineVariant gives a light grey divider in light mode and a dark grey one in
                // dark mode.
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant, thickness = 1.dp)

                // Pager with Question & Answer screens
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f)
                ) { page ->
                    when (page) {
                        // Confirming runs the same steps as the timeout path: scroll, mark the
                        // writing section complete and save the item's contentid.
                        0 -> QuestionViewer(
                            practiceWriting = currentWritingItem,
                            fontSize = fontSize.floatValue,
                            onAnswerClick = {
                                showAnswer = it;
                            },
                            onConfirmSubmit = {
                                coroutineScope.launch { pagerState.animateScrollToPage(titles.lastIndex) }
                                storeModel.markSectionAsCompleted(currentExamID, SectionType.WRITING)
                                storeModel.saveCompletedItemContentId(currentWritingItem.contentid,
                                    ItemType.WRITING
                                )
                            },
                            showConfirmDialog = showConfirmDialog.value,
                            onDismissDialog = { showConfirmDialog.value = it },
                            onStopTimer = {
                                isTimerRunning.value = false;
                            })

                        // Page 1 exists only while showAnswer is true; its back action returns to
                        // the Question page and its Finish action calls onCompletedPractice.
                        1 -> AnswerContentViewer(practiceWriting = currentWritingItem, fontSize = fontSize.floatValue, onBackToQuestion = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(0)
                            }
                        }, onCompletedPractice = onCompletedPractice)
                    }
                }
            }
        }
    }
}

/**
 * String.format uses the default locale, and the lint warning about that is suppressed here.
 */
@SuppressLint("DefaultLocale")
internal fun formatTimeForTimer(seconds: Int): String {
    // Whole minutes are taken first, then their seconds are subtracted: 125 gives 2 minutes and 5
    // seconds, shown as "02:05"; 1200 gives "20:00". Values of 100 minutes or more print with more
    // than two digits.
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong())
    val remainingSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes)
    return String.format("%02d:%02d", minutes, remainingSeconds)
}
