/*
 * Shows one vocabulary topic as a swipeable deck of word cards, lets the user filter them by study
 * state, and gathers four learned words into a quiz. The topic's words are copied from StoreModel
 * into local state and handed to initStudyStates. Both the filtered page list and the learned list
 * are derived from StoreModel's wordStates, so state changes published there re-filter the pager
 * and update the quiz progress. Reaching four learned words opens a confirmation dialog.
 * Confirming hands those words to StoreModel, resets them, and navigates to the quiz inside a
 * showAdsApp action, all under a locally toggled light or dark scheme.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.launch

/**
 * Brand colours used by both schemes, so only surfaces, outlines and the tertiary pair differ
 * between light and dark.
 */
private val primaryBlue = Color(0xFF4A90E2)
private val accentTeal = Color(0xFF50E3C2)

/**
 * outline and outlineVariant hold the same value here and in the dark set below, so borders drawn
 * with either role look alike.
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
 * Roles not named here, such as surfaceVariant, onSurfaceVariant, secondaryContainer and
 * onSecondaryContainer, keep the library defaults of lightColorScheme. DisplayModeButton,
 * WordDetailCard and QuizProgressCard read those defaults.
 */
private val CustomLightColorScheme = lightColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,

    secondary = accentTeal,
    onSecondary = Color.White,

    tertiary = Color(0xFF00C853),
    onTertiary = Color.White,

    surface = lightModeSurface,
    onSurface = lightModeOnSurface,

    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant,

    surfaceContainerLow = lightModeSurfaceContainerLow,
)

/**
 * Same roles as the light scheme, but tertiary is a lighter green and onTertiary switches to
 * black; unnamed roles keep the darkColorScheme defaults.
 */
private val CustomDarkColorScheme = darkColorScheme(
    primary = primaryBlue,
    onPrimary = Color.White,

    secondary = accentTeal,
    onSecondary = Color.White,

    tertiary = Color(0xFF69F0AE),
    onTertiary = Color.Black,

    surface = darkModeSurface,
    onSurface = darkModeOnSurface,

    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant,

    surfaceContainerLow = darkModeSurfaceContainerLow,
)

// The main screen composable for the Vocabulary feature
@Composable
fun VocabularyTopicDetailScreen(
    storeModel: StoreModel,
    controller: NavHostController? = null
) {
    // showAdsApp needs an Activity, so the back action and the quiz navigation below run only when
    // this cast succeeds.
    val context = LocalContext.current
    val activity = context as? Activity


    val wordsByTopic by storeModel.wordsByTopic.collectAsState()
    // Filled from wordsByTopic by the effect further down. It starts empty, so the first
    // composition shows the no-word text until that effect has run.
    var words by remember { mutableStateOf(emptyList<Word>()) }
    // knownWordIds feeds only the known counter, while wordStates drives filtering, card states
    // and the quiz count.
    val knownWordIds by storeModel.knownWordIds.collectAsState()
    val wordStates by storeModel.wordStates.collectAsState()

    // Plain remembered state, not saved, so the filter and theme return to ALL and light whenever
    // the screen leaves composition or is recreated.
    var displayMode by remember { mutableStateOf(DisplayMode.ALL) }
    var isDarkMode by remember { mutableStateOf(false) }

    val currentColorScheme = if (isDarkMode) CustomDarkColorScheme else CustomLightColorScheme

    // Keyed on all three inputs, so the list is rebuilt whenever words, filter or states change. A
    // word with no entry in wordStates counts as not known: with words a, b, c and states {a:
    // KNOWN, b: LEARNED}, NOT_KNOWN gives b and c and KNOWN gives a.
    val filteredWords by remember(words, displayMode, wordStates) {
        derivedStateOf {
            when (displayMode) {
                DisplayMode.ALL -> words
                DisplayMode.NOT_KNOWN -> words.filter {
                    wordStates[it.id] != WordStudyState.KNOWN
                }
                DisplayMode.KNOWN -> words.filter {
                    wordStates[it.id] == WordStudyState.KNOWN
                }
            }
        }
    }

    // The pageCount lambda reads filteredWords on each call, so the page count follows the filter
    // without recreating the pager state.
    val pagerState = rememberPagerState(pageCount = { filteredWords.size })
    val coroutineScope = rememberCoroutineScope()
    // Comes from knownWordIds, a separate source from the wordStates map that the KNOWN filter
    // reads.
    val knownWordsCount = knownWordIds.size

    // No keys are needed because words and wordStates are both snapshot state read inside
    // derivedStateOf. It scans all topic words rather than filteredWords, so the display mode does
    // not change the quiz count.
    val learnedWordsList by remember {
        derivedStateOf { words.filter { wordStates[it.id] == WordStudyState.LEARNED } }
    }

    // While false the dialog is not composed at all; the effect below sets it, and either dialog
    // action clears it.
    var showQuizDialog by remember { mutableStateOf(false) }
    var hasReachedQuizLimit by remember { mutableStateOf(false) }

    // The banner is turned on once, when the screen opens, so resetting the words for the quiz
    // does not turn it back on while the quiz's ad shows.
    LaunchedEffect(Unit) { storeModel.updateAreStateBanner(true) }
    // Runs again only when the learned count changes. When it reaches exactly 4 the quiz dialog
    // opens. The toast fires once per time the count reaches 4, and the flag resets after the
    // count drops below 4 so it can fire again.
    LaunchedEffect(learnedWordsList.size) {
        if (learnedWordsList.size == 4) {
            showQuizDialog = true
            if (!hasReachedQuizLimit) {
                Toast.makeText(context, "You have selected enough 4 words to do the quiz!", Toast.LENGTH_LONG).show()
                hasReachedQuizLimit = true
            }
        } else if (hasReachedQuizLimit && learnedWordsList.size < 4) {
            hasReachedQuizLimit = false
        }
    }

    // Enabled permanently, so every back press on this screen lands here; the pop happens only
    // inside the action given to showAdsApp.
    BackHandler(enabled = true) {
        if (activity != null) {
            storeModel.showAdsApp(
                activity,
                action = {
                    controller?.popBackStack()
                    Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
                }
            )
        }
    }

    // Restarts whenever StoreModel publishes a new topic list, and a null list becomes empty. The
    // scroll is launched on the composition's scope rather than awaited, so a later restart of
    // this effect does not cancel it.
    LaunchedEffect(wordsByTopic) {
        words = wordsByTopic ?: emptyList()
        storeModel.initStudyStates(words)
        coroutineScope.launch {
            scrollPagerToStart(pagerState)
        }
    }

    // Keyed by list equality, so it reruns only when the filtered contents change. Switching
    // modes, or marking a word KNOWN under a filter, sends the pager back to the start. In ALL
    // mode, state changes return the same list, so the pager stays put, and an empty list has no
    // page to move to.
    LaunchedEffect(filteredWords) {
        if (filteredWords.isNotEmpty()){
            coroutineScope.launch {
                snapPagerToStart(pagerState)
            }
        }
    }

    // True only at exactly 4, the same threshold the dialog effect and QuizProgressCard use; every
    // page receives this value.
    val isGlobalLearnBtnDisabledDueToQuizLimit = learnedWordsList.size == 4

    // One callback is shared by all pages, and each call starts advanceToNextPage in a new
    // coroutine on the composition scope.
    val onPageChangeCallback: () -> Unit = {
        coroutineScope.launch {
            advanceToNextPage(pagerState)
        }
    }

    // typography and shapes are read from the enclosing theme before this one applies, so only the
    // colours are replaced.
    MaterialTheme(
        colorScheme = currentColorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes,
    ) {
        // Read inside the new theme, so the background follows isDarkMode.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Vocabulary",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                // Only flips local state; currentColorScheme is recomputed on the next
                // recomposition.
                IconButton(onClick = { isDarkMode = !isDarkMode }) {
                    ThemeToggleIcon(isDarkMode)
                }
            }

            // The label comes from resources and the number is appended after a colon, for example
            // "…: 12".
            Text(
                text = stringResource(R.string.text_count_word_known) + ": " + "$knownWordsCount",
                color = MaterialTheme.colorScheme.tertiary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // maxWords matches the quiz threshold, so with 3 learned words the bar fills 3 / 4 =
            // 0.75 of its width.
            QuizProgressCard(
                currentWords = learnedWordsList.size,
                maxWords = 4
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each button only sets displayMode, and filteredWords and the reset effect react
                // from there.
                DisplayModeButton(stringResource(R.string.text_all), displayMode == DisplayMode.ALL) {
                    displayMode = DisplayMode.ALL
                }
                DisplayModeButton(
                    stringResource(R.string.text_not_yet),
                    displayMode == DisplayMode.NOT_KNOWN
                ) { displayMode = DisplayMode.NOT_KNOWN }
                DisplayModeButton(stringResource(R.string.text_known), displayMode == DisplayMode.KNOWN) {
                    displayMode = DisplayMode.KNOWN
                }
            }

            if (filteredWords.isNotEmpty()) {
                // Keys tie each page to a word id rather than a position, so a page's state
                // follows its word when filtering removes earlier words. Ids must be unique within
                // filteredWords, because lazy layouts reject repeated keys.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    key = { index -> filteredWords[index].id }
                ) { page ->
                    WordPage(
                        page = page,
                        displayedWords = filteredWords,
                        wordStates = wordStates,
                        storeModel = storeModel,
                        isLearnButtonGloballyDisabled = isGlobalLearnBtnDisabledDueToQuizLimit,
                        advanceToNextPage = onPageChangeCallback
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.no_word),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.padding(top = 32.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // Dismissing only hides the dialog and leaves the words LEARNED. The effect above reopens the
    // dialog only after the learned count changes again. It takes the screen's colour scheme too.
    if (showQuizDialog) MaterialTheme(colorScheme = currentColorScheme) {
        QuizConfirmationDialog(
            learnedWords = learnedWordsList,
            onConfirm = {
                val wordIds = learnedWordsList.map { it.word }
                Log.d("VocabularyScreen", "Bắt đầu Quiz với các từ: $wordIds")

                storeModel.updateWordsForQuiz(learnedWordsList)
                storeModel.updateAreStateBanner(false)
                learnedWordsList.forEach { word ->
                    storeModel.setWordState(word.id, WordStudyState.NOT_STUDIED)
                }
                showQuizDialog = false
                hasReachedQuizLimit = false

                if (activity != null) {
                    // Navigation waits for the action passed to showAdsApp. popUpTo with inclusive
                    // removes this screen's entry from the back stack, so leaving the quiz does
                    // not return here, and both route strings must match the routes the NavHost
                    // registers.
                    storeModel.showAdsApp(
                        activity,
                        action = {
                            controller?.navigate("vocabulary_quiz_screen") {
                                popUpTo("vocabulary_topic_detail_screen") {
                                    inclusive = true
                                }
                            }
                        }
                    )
                }
            },
            onDismiss = { showQuizDialog = false }
        )
    }
}

/**
 * A selected button uses primary and onPrimary, and the others use the default surfaceVariant
 * roles. The button holds no state and only reports clicks.
 */
@Composable
fun DisplayModeButton(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            contentColor = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    ) {
        Text(text)
    }
}

/**
 * Renders one word as a square card, since aspectRatio 1 makes the height equal the width, with
 * two action buttons below the text. It keeps no state: studyState only picks labels and colours,
 * and clicks report the word back through onLearnClick and onKnownClick.
 */
@Composable
fun WordDetailCard(
    word: Word,
    studyState: WordStudyState,
    isLearnButtonEnabled: Boolean,
    onLearnClick: (Word) -> Unit,
    onKnownClick: (Word) -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow
        ),
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the text block all height left after the button row, which keeps
            // the buttons pinned to the bottom of the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = word.word,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Shows the word type wrapped in parentheses, for example "(noun)".
                Text(
                    text = "(${word.wordType})",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 20.sp,
                    fontStyle = FontStyle.Italic
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = word.meaning,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "US Pronunciation:",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 14.sp
                        )
                        Text(
                            text = word.pronunUS,
                            color = MaterialTheme.colorScheme.tertiary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "UK Pronunciation:",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 14.sp
                        )
                        Text(
                            text = word.pronunUK,
                            color = MaterialTheme.colorScheme.tertiary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) {
                // Disabled only through isLearnButtonEnabled. While disabled, faded onSurface
                // colours replace the study-state colours, so the LEARNED colour is hidden too.
                Button(
                    onClick = { onLearnClick(word) },
                    modifier = Modifier.weight(1f),
                    enabled = isLearnButtonEnabled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = when (studyState) {
                            // LEARNED switches the container to secondary, and every other state
                            // keeps primary.
                            WordStudyState.LEARNED -> MaterialTheme.colorScheme.secondary
                            else -> MaterialTheme.colorScheme.primary
                        },
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                        disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    )
                ) {
                    StudiedLabel(studyState)
                }

                Spacer(modifier = Modifier.width(16.dp))

                // Has no enabled flag, so it stays clickable whatever value isLearnButtonEnabled
                // has.
                Button(
                    onClick = { onKnownClick(word) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = when (studyState) {
                            // Only KNOWN uses the tertiary pair, and other states fall back to the
                            // default secondaryContainer roles.
                            WordStudyState.KNOWN -> MaterialTheme.colorScheme.tertiary
                            else -> MaterialTheme.colorScheme.secondaryContainer
                        },
                        contentColor = when (studyState) {
                            WordStudyState.KNOWN -> MaterialTheme.colorScheme.onTertiary
                            else -> MaterialTheme.colorScheme.onSecondaryContainer
                        }
                    )
                ) {
                    KnownLabel(studyState)
                }
            }
        }
    }
}

@Composable
fun QuizConfirmationDialog(
    learnedWords: List<Word>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // A back press or a tap outside calls onDismiss, the same as the dialog's own dismiss action.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            // Arguments are positional, with dismiss before confirm, so this order must match
            // QuizConfirmationContent's parameter list.
            QuizConfirmationContent(learnedWords, onDismiss, onConfirm)
        }
    }
}

@Composable
fun QuizProgressCard(currentWords: Int, maxWords: Int) {
    // Guards the division: a maxWords of 0 gives 0f. With 2 of 4 words, 2f / 4 = 0.5.
    val progress = if (maxWords > 0) currentWords.toFloat() / maxWords else 0f

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.text_count_word_for_quiz) + " $currentWords / $maxWords",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // With the default start and end, linearGradient spans whatever area it is drawn on,
            // so the full colour range is squeezed into the filled part of the bar.
            val brush = Brush.linearGradient(listOf(MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.tertiary))

            // Track and fill share a 5.dp corner radius, half of the 10.dp height, so both ends
            // are fully rounded.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(
                        MaterialTheme.colorScheme.secondaryContainer,
                        RoundedCornerShape(5.dp)
                    )
            ) {
                // fillMaxWidth(progress) takes that fraction of the track's width, so 0.5 covers
                // half of it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .fillMaxHeight()
                        .background(
                            brush = brush,
                            shape = RoundedCornerShape(5.dp)
                        )
                )
            }
        }
    }
}
