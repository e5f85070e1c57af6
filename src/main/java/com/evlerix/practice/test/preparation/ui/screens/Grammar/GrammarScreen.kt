/*
 * Shows a fixed list of grammar topics in three score bands. Each band has a header and a set of
 * clickable cards, and tapping a card navigates to a detail route built from the topic id.
 * GrammarScreen logs one analytics event when it enters composition. Both the system back gesture
 * and the toolbar back icon go through storeModel.showAdsApp, whose callback clears the banner
 * state and pops the back stack. Each band picks its cards by exact string match on bandRange,
 * while GrammarBandHeader and GrammarTopicCard are stateless and draw from the shared colour
 * constants.
 */
package com.evlerix.practice.test.preparation.ui.screens.Grammar

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FormatAlignLeft
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.VoiceChat
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

private val lightGray = Color(0xFFF0F2F5)

private val textDark = Color(0xFF333333)

private val textLight = Color(0xFF777777)

private val white = Color.White

private val primaryBlue = Color(0xFF007BFF)

private val accentTeal = Color(0xFF00C8C8)

/**
 * Each band colour serves three places: the header's band label, the header divider tint, and the
 * icon tint of every card in that band. Each topic's accentColor is set to the colour of its own
 * bandRange.
 */
private val band5_6Color = Color(0xFFFFA726)
private val band6_7Color = Color(0xFF29B6F6)
private val band7_5PlusColor = Color(0xFF8BC34A)

/**
 * There are nine topics. The id becomes the last segment of the detail route, and bandRange must
 * equal one of the three filter strings used in GrammarScreen or the topic never appears.
 * Filtering keeps list order, so the order here is the on-screen order within each band.
 */
val grammarTopics = listOf(
    GrammarTopic(
        id = "tenses",
        title = "Tenses",
        description = "Mastering all basic tenses for accurate time reference in TOEFL sections.",
        icon = Icons.Default.Schedule,
        bandRange = "Score 50-70",
        accentColor = band5_6Color
    ),
    GrammarTopic(
        id = "nouns_articles",
        title = "Nouns & Articles",
        description = "Correct usage of countable/uncountable nouns and a/an/the for TOEFL writing and speaking.",
        icon = Icons.Default.Article,
        bandRange = "Score 50-70",
        accentColor = band5_6Color
    ),
    GrammarTopic(
        id = "subject_verb_agreement",
        title = "Subject-Verb Agreement",
        description = "Ensuring verbs match subjects in number. Avoid common errors in TOEFL tasks!",
        icon = Icons.Default.CheckCircle,
        bandRange = "Score 50-70",
        accentColor = band5_6Color
    ),
    GrammarTopic(
        id = "passive_voice",
        title = "Passive Voice",
        description = "Using passive voice for objective descriptions, especially in TOEFL academic writing.",
        icon = Icons.Default.VoiceChat,
        bandRange = "Score 50-70",
        accentColor = band5_6Color
    ),
    GrammarTopic(
        id = "sentence_structures",
        title = "Complex Sentence Structures",
        description = "Building complex ideas with relative, adverbial, and noun clauses for advanced TOEFL expression.",
        icon = Icons.Default.FormatAlignLeft,
        bandRange = "Score 71-90",
        accentColor = band6_7Color
    ),
    GrammarTopic(
        id = "conditionals",
        title = "Conditional Sentences",
        description = "Expressing hypotheses and consequences with various conditional types for TOEFL essays and speaking.",
        icon = Icons.Default.Help,
        bandRange = "Score 71-90",
        accentColor = band6_7Color
    ),
    GrammarTopic(
        id = "inversion",
        title = "Inversion",
        description = "Adding sophistication with inverted structures after negative adverbs, enhancing your TOEFL writing and speaking.",
        icon = Icons.Default.SwapHoriz,
        bandRange = "Score 71-90",
        accentColor = band6_7Color
    ),
    GrammarTopic(
        id = "sentence_variety",
        title = "Flexible Sentence Variety",
        description = "Seamlessly combining sentence types for fluent, coherent writing and speaking in TOEFL.",
        icon = Icons.Default.Star,
        bandRange = "Score 91+",
        accentColor = band7_5PlusColor
    ),
    GrammarTopic(
        id = "nominalization",
        title = "Nominalization",
        description = "Transforming verbs/adjectives into nouns for a more academic tone in TOEFL essays.",
        icon = Icons.Default.Lightbulb,
        bandRange = "Score 91+",
        accentColor = band7_5PlusColor
    )
)

/**
 * TopAppBar is an experimental Material3 API, so it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GrammarScreen(storeModel: StoreModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // The safe cast gives null when the composition's context is not an Activity. In that case
    // both back paths below do nothing: the back press is still consumed, but no navigation
    // happens.
    val activity = context as? Activity
    // Keyed on Unit, the event fires once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_grammar_topic_screen")
    }
    // This intercepts the system back while the screen is composed. Navigation happens only inside
    // the lambda handed to showAdsApp, so the pop follows whenever that method invokes it.
    BackHandler {
        activity?.let {
            storeModel.showAdsApp(activity) {
                // The banner state is set to false before popping, so it is already updated when
                // the previous destination appears.
                storeModel.updateAreStateBanner(false)
                navHostController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed from GrammarTopicsScreen, navigate back")
            }
        }
    }
    Scaffold(
        topBar = {

            TopAppBar(
                title = { Text( "Grammar", fontSize = 20.sp,  fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .clickable {
                                // This mirrors the BackHandler flow so the toolbar icon and the
                                // system back behave the same way.
                                activity?.let {
                                    storeModel.showAdsApp(activity) {
                                        storeModel.updateAreStateBanner(false)
                                        navHostController.popBackStack()
                                        Log.d(
                                            "APP_DEBUG",
                                            "Back icon clicked on GrammarTopicsScreen, navigate back"
                                        )
                                    }
                                }
                            }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = white,
                )
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .padding(paddingValues),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // Each band is built from a header item, a 4 dp spacer item, and then the cards. With
            // spacedBy(12.dp) between items, the header and first card end up 12 + 4 + 12 = 28 dp
            // apart.
            item { GrammarBandHeader("Score 50-70 (Beginner)", "Score 50-70", band5_6Color) }
            item { Spacer(modifier = Modifier.height(4.dp)) }
            // This matches four topics (tenses, nouns_articles, subject_verb_agreement,
            // passive_voice). Tapping tenses, for example, navigates to
            // "grammar_detail_screen/tenses".
            items(grammarTopics.filter { it.bandRange == "Score 50-70" }) { topic ->
                GrammarTopicCard(
                    topic = topic,
                    onClick = {
                        navHostController.navigate("grammar_detail_screen/" + topic.id)
                    }
                )
            }

            // This band matches three topics: sentence_structures, conditionals and inversion.
            item { GrammarBandHeader("Score 71-90  (Intermediate)", "Score 71-90", band6_7Color) }
            item { Spacer(modifier = Modifier.height(4.dp)) }
            items(grammarTopics.filter { it.bandRange == "Score 71-90" }) { topic ->
                GrammarTopicCard(
                    topic = topic,
                    onClick = {
                        navHostController.navigate("grammar_detail_screen/" + topic.id)
                    }
                )
            }

            // The header's second argument is only a label. Which cards appear depends solely on
            // the filter string "Score 91+", which here matches sentence_variety and
            // nominalization.
            item { GrammarBandHeader("Band 91+ (Advance)", "Band 91+", band7_5PlusColor) }
            item { Spacer(modifier = Modifier.height(4.dp)) }
            items(grammarTopics.filter { it.bandRange == "Score 91+" }) { topic ->
                GrammarTopicCard(
                    topic = topic,
                    onClick = {
                        navHostController.navigate("grammar_detail_screen/" + topic.id)
                    })
            }
        }
    }
}

/**
 * Stacks a bold title, a band label in the band colour, and a divider below them. The colour
 * parameter is the only thing that differs between bands.
 */
@Composable
fun GrammarBandHeader(title: String, band: String, color: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = textDark,
            fontSize = 20.sp, // Tiêu đề lớn hơn
            fontWeight = FontWeight.Bold
        )
        Text(
            text = band,
            color = color, // Màu riêng cho band
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // copy(alpha = 0.5f) keeps the band hue at half opacity, so the divider reads as a lighter
        // shade of the label.
        Divider(
            modifier = Modifier.padding(top = 8.dp), // Khoảng cách sau tiêu đề
            thickness = 1.dp,
            color = color.copy(alpha = 0.5f)
        )
    }
}

@Composable
fun GrammarTopicCard(
    topic: GrammarTopic,
    onClick: () -> Unit
) {
    // The whole card is the click target, and the action comes from the caller, which here
    // navigates to the topic's detail route.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white), // Màu nền card trắng
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp) // Áp dụng bóng mờ tùy chỉnh
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The description is null because the icon is decorative; the title text next to it
            // carries the meaning.
            Icon(
                imageVector = topic.icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = topic.accentColor // Sử dụng màu nhấn khác biệt
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column all width left after the two icons. Long
            // descriptions therefore wrap inside the card instead of pushing the trailing arrow
            // off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = topic.title,
                    color = textDark,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = topic.description,
                    color = textLight,
                    fontSize = 13.sp,
                    lineHeight = 18.sp
                )
            }
            // This arrow has no click handler of its own; taps on it fall to the card's clickable.
            Icon(
                imageVector = Icons.Default.ArrowForwardIos,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = textLight
            )
        }
    }
}
