/*
 * Builds the vocabulary tab from StoreModel state. On first composition it starts loading topics,
 * words and a native ad, then gives every loaded word a study state and counts the words in each
 * topic. The progress item receives the state holders for the review words and the dialog flag, so
 * it can fill the review list and open the dialog that this screen draws below the list.
 * Confirming the dialog hands those words to StoreModel as quiz words and navigates to the quiz
 * through the ad gate. TotalVocabularyProgressCard draws the card that shows how many of all words
 * are known, with a progress bar.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.HeaderVocabularyByTopic
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.QuizConfirmationDialog
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Vocabulary tab: the overall progress card (its click may open a four-word review quiz), the VIP
 * card and a native ad for non-VIP users, then every topic of the word database with its count.
 */
@Composable
fun VocabularyScreen(storeModel: StoreModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // This is null when the composition context is not an Activity. In that case confirming the
    // review quiz closes the dialog without navigating, because showAdsApp needs an Activity.
    val activity = context as? Activity
    val topics = storeModel.topics.collectAsState()
    val allWords = storeModel.words.collectAsState()
    val wordStates = storeModel.wordStates.collectAsState()
    val knownWordIds = storeModel.knownWordIds.collectAsState()
    val lastClickedTopicId = storeModel.lastClickedTopicId.collectAsState()
    val vipUser = storeModel.vipUser.collectAsState()
    val nativeAd = storeModel.nativeAdVocabulary.collectAsState()
    // Rebuilt whenever the known-id set changes, and holds its size: ids {4, 9, 12} give 3.
    // StoreModel.setWordState is what changes that set.
    val knownWordCount = remember(knownWordIds.value) { mutableStateOf(knownWordIds.value.size) }
    // The progress item fills this list and the dialog reads it; remember keeps it across
    // recompositions.
    val wordsForReviewQuiz = remember { mutableStateOf(emptyList<Word>()) }
    val showReviewQuizDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time this screen enters composition and reloads topics,
    // words and the ad on every entry.
    LaunchedEffect(Unit) {
        storeModel.loadTopics()
        storeModel.loadAllWords()
        storeModel.loadNativeAdVocabulary(context, "YOUR_NATIVE_AD_UNIT_ID")
    }

    // Every word gets a study state (stored known ids become KNOWN), so the review can pick them.
    LaunchedEffect(allWords.value) {
        storeModel.initStudyStates(allWords.value)
    }

    // Recomputed only when the word list changes, e.g. words tagged A, A, B give {A=2, B=1}.
    val topicWordCountMap = remember(allWords.value) {
        allWords.value.groupingBy { it.topic }.eachCount()
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF0F2F5)),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { HeaderVocabularyByTopic() }
        item {
            // Takes the State holders themselves, not their values. This lets the item read
            // current values and write wordsForReviewQuiz and showReviewQuizDialog. The returned
            // content is invoked with this item scope.
            TotalVocabularyProgressItem(
                allWords, wordStates, context, knownWordCount, lastClickedTopicId,
                wordsForReviewQuiz, showReviewQuizDialog
            )(this)
        }
        // VIP users get no VIP card. The native ad item below is always added and receives
        // vipUser.
        if (!vipUser.value) {
            item { VipCardItem(activity, storeModel, navHostController)(this) }
        }
        item { VocabularyNativeAdItem(vipUser, nativeAd)(this) }
        // One item per topic, by index. Each item gets topicWordCountMap for its count, and that
        // map is empty until words load.
        items(topics.value.size) { index ->
            TopicItemContent(topics.value, topicWordCountMap, activity, storeModel, navHostController)(this, index)
        }
    }

    // The review words become the quiz words; the quiz opens after showAdsApp runs the action.
    if (showReviewQuizDialog.value) {
        // The order in onConfirm matters. The quiz words are set first so the quiz screen finds
        // them. The dialog flag is cleared before the ad gate, so the dialog is already gone while
        // an ad shows.
        QuizConfirmationDialog(
            learnedWords = wordsForReviewQuiz.value,
            onConfirm = {
                storeModel.updateWordsForQuiz(wordsForReviewQuiz.value)
                showReviewQuizDialog.value = false
                activity?.let {
                    storeModel.showAdsApp(it) {
                        navHostController.navigate("vocabulary_quiz_screen")
                    }
                }
            },
            onDismiss = { showReviewQuizDialog.value = false }
        )
    }
}

/**
 * Card showing the known and total counts, a progress bar, the recent topic and a review label,
 * and the whole card takes the click. For example, knownCount 30 and totalCount 120 fill the bar
 * to 0.25 and print 30 / 120 followed by the word string.
 */
@Composable
fun TotalVocabularyProgressCard(
    modifier: Modifier = Modifier,
    knownCount: Int,
    totalCount: Int,
    topicText: String,
    onClick: () -> Unit
) {
    // An empty word list gives an empty bar instead of dividing by zero.
    val progress = if (totalCount > 0) knownCount.toFloat() / totalCount else 0f
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.text_count_word_known),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "$knownCount / $totalCount ${stringResource(R.string.word)}",
                color = primaryBlue,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Progress is passed as a lambda, as this LinearProgressIndicator overload expects.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp)),
                color = primaryBlue,
                trackColor = primaryBlue.copy(alpha = 0.2f)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // topicText is shown exactly as the caller passes it.
            Text(
                text = "${stringResource(R.string.topic_recent)}: $topicText",
                color = Color(0xFF777777),
                fontSize = 14.sp
            )
            // This is only a label: taps reach onClick through the clickable card, not through
            // this text.
            Text(
                text = stringResource(R.string.text_review),
                color = primaryBlue,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 8.dp)
            )
        }
    }
}
