/*
 * Shows a scrollable list of vocabulary topics, each as a clickable card with the number of words
 * in that topic. VocabularyByTopicScreen reads the topic and word lists from StoreModel as state
 * and asks the model to load both once. It then counts the words per topic and passes each topic
 * with its count to TopicItem. HeaderVocabularyByTopic supplies the top bar, and clicking a card
 * only writes a log line.
 */
package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun VocabularyByTopicScreen(
    storeModel: StoreModel
) {
    // Collecting as state recomposes the screen whenever the model publishes a new list, so the
    // cards appear once the loads below deliver data.
    val topics by storeModel.topics.collectAsState()
    val words by storeModel.words.collectAsState()

    // Keyed on Unit, so both loads run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        storeModel.loadTopics()
        storeModel.loadAllWords() // Загружаем слова один раз для подсчёта
    }

    // Recounted only when the words list changes; for example, words tagged A, A and B give {A=2,
    // B=1}.
    val topicWordCountMap = remember(words) {
        words.groupingBy { it.topic }.eachCount()
    }

    Scaffold(
        topBar = { HeaderVocabularyByTopic() }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // A topic with no entry in the count map shows 0 words rather than failing.
            items(topics) { topic ->
                val count = topicWordCountMap[topic] ?: 0
                // The click handler only logs the topic and count; it triggers no navigation or
                // state change.
                TopicItem(topic, count) {
                    Log.d("APP_DEBUG", "Clicked on topic: $topic with count: $count")
                }
            }
        }
    }
}

@Composable
fun TopicItem(topic: String, count: Int, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onClick() },
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        // SpaceBetween places the topic name at the left edge and the word count at the right
        // edge.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = topic,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "$count words",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun HeaderVocabularyByTopic() {
    Text(
        text = stringResource(R.string.text_vocabulary_title),
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
