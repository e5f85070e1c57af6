/*
 * Runs a vocabulary quiz: the screen collects the store's quiz words, falls back to four built-in
 * words when there are none, and turns them into up to 12 shuffled questions with
 * generateQuizQuestions. Quiz progress lives in remembered state holders for the index, score,
 * selected option, result flag, completion flag and dark-mode flag. These holders are handed by
 * reference to the top bar and content composables, which can read and change them. The dark-mode
 * flag picks one of two custom color schemes for the whole screen. OptionButton, CustomProgressBar
 * and QuizResult are the building blocks drawn in those schemes, using tertiary for correct
 * answers and error for wrong ones. A back press goes through the store's ad call, which clears
 * the banner flag and pops the back stack.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Question
import com.evlerix.practice.test.preparation.api.QuestionType
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlin.random.Random

/**
 * Brand colors shared by both schemes, so only surface, outline and answer colors differ between
 * light and dark mode.
 */
private val primaryBlue = Color(0xFF4A90E2)
private val accentTeal = Color(0xFF50E3C2)

private val lightModeSurface = Color(0xFFFFFFFF)
private val lightModeOnSurface = Color(0xFF333333)
private val lightModeSurfaceContainerLow = Color(0xFFF0F2F5)
private val lightModeOutline = Color(0xFFE0E0E0)
/**
 * Same value as the outline, so either role renders identically in light mode.
 */
private val lightModeOutlineVariant = Color(0xFFE0E0E0)

private val darkModeSurface = Color(0xFF1C1C1E)
private val darkModeOnSurface = Color.White
private val darkModeSurfaceContainerLow = Color(0xFF2C2C2E)
private val darkModeOutline = Color(0xFF4A4A4C)
private val darkModeOutlineVariant = Color(0xFF4A4A4C)

/**
 * The light scheme: tertiary is the green that OptionButton uses for a correct answer and
 * QuizResult uses for a passing score, and error is the red for a wrong answer.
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
    error = Color(0xFFE53935),
    onError = Color.White,
    outline = lightModeOutline,
    outlineVariant = lightModeOutlineVariant,
    surfaceContainerLow = lightModeSurfaceContainerLow
)

/**
 * The dark scheme keeps the same roles, but with a lighter green tertiary that pairs with black
 * content instead of white.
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
    error = Color(0xFFEF5350),
    onError = Color.White,
    outline = darkModeOutline,
    outlineVariant = darkModeOutlineVariant,
    surfaceContainerLow = darkModeSurfaceContainerLow
)

/**
 * Hosts the quiz: it derives questions from the word list, keeps progress in remembered state,
 * applies the chosen color scheme, and wires the back gesture through the store's ad call.
 */
@Composable
fun VocabularyQuizScreen(
    storeModel: StoreModel,
    navHostController: NavHostController
) {
    // collectAsState makes the screen recompose whenever the store's wordsForQuiz emits a new
    // list.
    val quizWordsState = storeModel.wordsForQuiz.collectAsState()
    // Built-in sample words are used while the store has no quiz words
    val quizWords: List<Word> = if (quizWordsState.value.isNotEmpty()) {
        quizWordsState.value
    } else {
        // remember keeps one list instance across recompositions, so the questions keyed on
        // quizWords are not rebuilt on every recomposition.
        remember {
            listOf(
                Word(1, "ubiquitous", "General", "present, appearing, or found everywhere", "The internet is ubiquitous in modern life.", "adj", "/ju\u02d0\u02c8b\u026akw\u026at\u0259s/", "/ju\u02d0\u02c8b\u026akw\u026at\u0259s/"),
                Word(2, "ameliorate", "General", "to make something better or more tolerable", "Efforts were made to ameliorate the living conditions.", "verb", "/\u0259\u02c8mi\u02d0li\u0259re\u026at/", "/\u0259\u02c8mi\u02d0li\u0259re\u026at/"),
                Word(3, "ephemeral", "General", "lasting for a very short time", "Fame in the entertainment industry is often ephemeral.", "adj", "/\u026a\u02c8fem\u0259r\u0259l/", "/\u026a\u02c8fem\u0259r\u0259l/"),
                Word(4, "redundant", "General", "no longer needed or useful; superfluous", "Many jobs became redundant due to automation.", "adj", "/r\u026a\u02c8du\u02d0nd\u0259nt/", "/r\u026a\u02c8d\u028cnd\u0259nt/"),
            )
        }
    }

    val context = LocalContext.current
    val activity = context as? Activity

    // Plain remember keeps these values across recompositions only, so a configuration change that
    // recreates the composition starts the quiz over at question 0 with score 0.
    val currentQuestionIndex = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val selectedOption = remember { mutableStateOf<String?>(null) }
    val showResult = remember { mutableStateOf(false) }
    val quizCompleted = remember { mutableStateOf(false) }

    val isDarkMode = remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so changing isDarkMode re-themes the whole screen right
    // away.
    val colorScheme = if (isDarkMode.value) CustomDarkColorScheme else CustomLightColorScheme

    // Questions are regenerated only when quizWords changes by equality, and with a new random
    // seed each time.
    val questions = remember(quizWords) {
        generateQuizQuestions(quizWords, 12)
    }

    // Null when generation produced nothing (fewer than four words) or the index has moved past
    // the end, e.g. index 12 with 12 questions.
    val currentQuestion = if (questions.isNotEmpty() && currentQuestionIndex.intValue < questions.size) questions[currentQuestionIndex.intValue] else null

    // From API 31 (S) the default vibrator comes from VibratorManager, and on older versions from
    // the deprecated vibrator service. The result is remembered per context.
    val vibrator = remember(context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition and turns the banner flag
    // on.
    LaunchedEffect(Unit) {
        storeModel.updateAreStateBanner(true)
    }

    // Overrides the system back action. When the context is not an Activity, the press is consumed
    // and nothing else happens.
    BackHandler {
        activity?.let {
            // Clearing the banner and popping the back stack happen only inside the callback given
            // to showAdsApp.
            storeModel.showAdsApp(it) {
                storeModel.updateAreStateBanner(false)
                navHostController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }
    }
    // Only the color scheme is replaced. Shapes and typography are read from the enclosing theme
    // before this block applies.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography
    ) {
        // The Scaffold's inner padding is passed on so the content stays clear of the top bar.
        Scaffold(
            topBar = {
               QuizTopBar(quizCompleted,activity,storeModel,
                   navHostController,currentQuestionIndex,score,selectedOption,showResult,isDarkMode)
            },
        ) { innerPadding ->
            VocabularyQuizContent(questions,currentQuestion,currentQuestionIndex,score,selectedOption,showResult,
                quizCompleted,vibrator,quizWords,storeModel,innerPadding)
        }
    }
}

/**
 * Draws a rounded track and a filled bar whose width is the progress fraction of the track, e.g.
 * 0.25 fills a quarter. By default the track is the primary color at 20% alpha.
 */
@Composable
fun CustomProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    backgroundColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
) {
    Box(
        modifier = modifier.background(backgroundColor, RoundedCornerShape(4.dp))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(color, RoundedCornerShape(4.dp))
        )
    }
}

/**
 * One answer row whose colors follow a fixed priority: correct, then wrong, then selected, then
 * neutral. If both isCorrect and isWrong are set, the correct styling wins.
 */
@Composable
fun OptionButton(
    option: String,
    isSelected: Boolean,
    isCorrect: Boolean,
    isWrong: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor = when {
        isCorrect -> MaterialTheme.colorScheme.tertiary.copy(alpha = 0.1f)
        isWrong -> MaterialTheme.colorScheme.error.copy(alpha = 0.1f)
        isSelected -> MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
        else -> Color.Transparent
    }
    val borderColor = when {
        isCorrect -> MaterialTheme.colorScheme.tertiary
        isWrong -> MaterialTheme.colorScheme.error
        isSelected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.outline
    }
    val textColor = when {
        isCorrect -> MaterialTheme.colorScheme.tertiary
        isWrong -> MaterialTheme.colorScheme.error
        isSelected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurface
    }
    val borderWidth = 2.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(borderWidth, borderColor, RoundedCornerShape(8.dp))
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {


        Text(
            text = option,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = if (!isSelected && !isCorrect && !isWrong) FontWeight.Normal else FontWeight.Bold
        )
    }
}

/**
 * The end-of-quiz summary: a trophy icon, the score as "score / total", and a button that calls
 * onRetry.
 */
@Composable
fun QuizResult(score: Int, total: Int, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.EmojiEvents,
            contentDescription = "Quiz Completed",
            modifier = Modifier.size(80.dp),
            tint = MaterialTheme.colorScheme.secondary
        )
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.text_congratulations),
            fontSize = 32.sp,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.text_your_score) + ": ",
            fontSize = 22.sp,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            "$score / $total",
            fontSize = 56.sp,
            fontWeight = FontWeight.ExtraBold,
            color = if (score >= total * 0.7) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(32.dp))
        Button(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(50.dp),

            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            Text(stringResource(R.string.text_retake_quiz), fontSize = 18.sp, color = MaterialTheme.colorScheme.onPrimary)
        }
    }
}

/**
 * Builds a mix of definition, word-choice and true/false questions from the word list, then
 * shuffles them together.
 */
fun generateQuizQuestions(words: List<Word>, numQuestions: Int): List<Question> {
    // Each multiple-choice question needs three other words as distractors, so with fewer than
    // four words the result is an empty list.
    if (words.size < 4) {
        Log.w("QuizGenerator", "Not enough words (${words.size}) to generate a full quiz. Some question types might be skipped or duplicated.")
        return emptyList()
    }

    val questions = mutableListOf<Question>()
    // Seeding with the current time gives a different set and order on each call.
    val random = Random(System.currentTimeMillis())

    // The first two counts are capped at the word count. With 4 words and 12 requested the counts
    // are 4, 3 and 5, 12 questions in all.
    val definitionCount = (numQuestions * 0.5).toInt().coerceAtMost(words.size)
    val chooseWordCount = (numQuestions * 0.25).toInt().coerceAtMost(words.size)
    // The true/false share absorbs rounding and the capping, so the counts add up to numQuestions.
    val trueFalseCount = numQuestions - definitionCount - chooseWordCount
    val questionCounts = mutableMapOf(
        QuestionType.CHOOSE_DEFINITION to definitionCount,
        QuestionType.CHOOSE_WORD to chooseWordCount,
        QuestionType.TRUE_FALSE to trueFalseCount
    )

    repeat(questionCounts[QuestionType.CHOOSE_DEFINITION] ?: 0) {
        // Words are drawn with replacement, so the same word can be asked several times or in
        // several question types.
        val word = words.random(random)
        val correctMeaning = word.meaning
        // minus drops the first element equal to the asked word, so the distractors come from the
        // rest. With exactly four words, all three remaining words become distractors.
        val incorrectOptions = (words - word)
            .shuffled(random)
            .take(3)
            .map { it.meaning }
        // Shuffling the four options puts the correct answer at a random position.
        val options = (incorrectOptions + correctMeaning).shuffled(random)
        questions.add(Question(QuestionType.CHOOSE_DEFINITION, "What is the meaning of the word \"${word.word}\"?", options, correctMeaning, word.id))
    }

    repeat(questionCounts[QuestionType.CHOOSE_WORD] ?: 0) {
        val word = words.random(random)
        val correctWord = word.word
        val incorrectWordOptions = (words - word)
            .shuffled(random)
            .take(3)
            .map { it.word }
        val options = (incorrectWordOptions + correctWord).shuffled(random)
        // This is the reverse of the definition question: the meaning is shown and the word is the
        // answer.
        questions.add(Question(QuestionType.CHOOSE_WORD, "Which word means \"${word.meaning}\"?", options, correctWord, word.id))
    }

    repeat(questionCounts[QuestionType.TRUE_FALSE] ?: 0) {
        val word = words.random(random)
        // A coin flip decides whether the statement shows the word's own meaning, so about half of
        // these questions have "True" as the answer.
        val isTrueMatch = random.nextBoolean()

        val questionText: String
        val correctAnswer: String
        val options = listOf("True", "False")

        if (isTrueMatch) {
            questionText = "True or False: The word \"${word.word}\" means \"${word.meaning}\"?"
            correctAnswer = "True"
        } else {
            // For a false statement, the meaning is taken from a different word than the one asked
            // about.
            val incorrectWord = (words - word).random(random)
            questionText = "True or False: The word \"${word.word}\" means \"${incorrectWord.meaning}\"?"
            correctAnswer = "False"
        }
        questions.add(Question(QuestionType.TRUE_FALSE, questionText, options, correctAnswer, word.id))
    }

    // The counts already add up to numQuestions, so take keeps them all. The final shuffle mixes
    // the question types, which were added in blocks.
    return questions.shuffled(random).take(numQuestions)
}
