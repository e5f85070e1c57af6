/*
 * Renders a grammar lesson as a scrolling list of styled lines. GrammarDetailScreen looks up the
 * topic by id for its title and accent colour and splits that topic's content into lines once per
 * topicId. Each line goes to GrammarMarkdownLine, which picks a blank, heading, bullet or
 * paragraph layout and passes the text to grammarInlineText for bold, italic and code spans. The
 * system back and the toolbar icon run the same onBack.
 */
package com.evlerix.practice.test.preparation.ui.screens.Grammar

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.api.GrammarContentProvider
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Body text colour, also the accent used when the topic is unknown.
 */
private val textDark = Color(0xFF333333)
/**
 * Background drawn behind inline code spans.
 */
private val codeBackground = Color(0xFFF0F2F5)

/**
 * Shows one grammar topic's lesson from GrammarContentProvider, drawn from its Markdown lines:
 * `#` headings, `*` bullets (indented by four spaces per level), `**bold**`, `*italic*` and
 * backtick code. Back goes through storeModel.showAdsApp, as on the topic list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GrammarDetailScreen(storeModel: StoreModel, navHostController: NavHostController, topicId: String?) {
    // Null when the context is not an Activity; then onBack does nothing, so neither back path
    // leaves the screen.
    val activity = LocalContext.current as? Activity
    // A null or unknown topicId leaves topic null, which gives the "Grammar" title and the
    // textDark accent.
    val topic = grammarTopics.find { it.id == topicId }
    // Keyed on topicId, so the content is split again only when the topic changes; missing content
    // gives an empty list and a blank body.
    val lines = remember(topicId) {
        GrammarContentProvider.detailedContent[topicId]?.lines() ?: emptyList()
    }
    // The pop runs inside the showAdsApp callback, so leaving waits until that call invokes it.
    val onBack: () -> Unit = {
        activity?.let {
            storeModel.showAdsApp(it) {
                navHostController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed from GrammarDetailScreen, navigate back")
            }
        }
    }
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        topic?.title ?: "Grammar",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .clickable(onClick = onBack)
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            items(lines) { line ->
                GrammarMarkdownLine(line, topic?.accentColor ?: textDark)
            }
        }
    }
}

/**
 * Chooses one layout per line from its first non-space characters, checked in order: blank,
 * heading, bullet, otherwise paragraph.
 */
@Composable
private fun GrammarMarkdownLine(line: String, accentColor: Color) {
    // Only the trimmed text is matched, but the untrimmed line is still needed below to measure
    // bullet indentation.
    val trimmed = line.trimStart()
    when {
        // Blank and whitespace-only lines become 8 dp gaps between blocks.
        trimmed.isEmpty() -> Spacer(modifier = Modifier.height(8.dp))
        trimmed.startsWith("#") -> {
            // Counts the leading # characters: "### Tense" gives level 3 and the text "Tense". No
            // space is needed after the marks.
            val level = trimmed.takeWhile { it == '#' }.length
            Text(
                text = grammarInlineText(trimmed.drop(level).trim()),
                color = if (level <= 2) accentColor else textDark,
                fontSize = when (level) {
                    // Levels 1 and 2 share the largest size and the accent colour; level 4 and
                    // deeper fall back to 16 sp.
                    1, 2 -> 22.sp
                    3 -> 18.sp
                    else -> 16.sp
                },
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
            )
        }
        // The space after the star is what marks a bullet. "*italic* text" and "**bold**" have no
        // space there, so they fall through to a paragraph.
        trimmed.startsWith("* ") -> {
            // Leading whitespace characters in fours, rounded down: six spaces give level 1 and 16
            // dp of start padding; a tab counts as one character.
            val level = (line.length - trimmed.length) / 4
            Row(modifier = Modifier.padding(start = (level * 16).dp, top = 2.dp, bottom = 2.dp)) {
                Text("•  ", color = accentColor, fontSize = 15.sp)
                Text(grammarInlineText(trimmed.drop(2)), color = textDark, fontSize = 15.sp, lineHeight = 22.sp)
            }
        }
        else -> Text(
            text = grammarInlineText(trimmed),
            color = textDark,
            fontSize = 15.sp,
            lineHeight = 22.sp,
            modifier = Modifier.padding(vertical = 2.dp)
        )
    }
}

/**
 * At each position the alternatives are tried in order, so a double star is taken as bold before a
 * single star can match as italic. The lazy groups stop at the first closing marker, and exactly
 * one group captures per match.
 */
private val grammarInlinePattern = Regex("""\*\*(.+?)\*\*|\*(.+?)\*|`(.+?)`""")

/**
 * Turns `**bold**`, `*italic*` and backtick code inside one line into styled spans.
 */
private fun grammarInlineText(text: String): AnnotatedString = buildAnnotatedString {
    // start is the index just past the last match; text between matches is appended unstyled.
    var start = 0
    for (match in grammarInlinePattern.findAll(text)) {
        append(text.substring(start, match.range.first))
        // Groups that did not take part destructure to empty strings, and that is how the branch
        // below is chosen.
        val (bold, italic, code) = match.destructured
        when {
            // Bold and italic content is parsed again recursively, so "**a `b`**" gives bold text
            // with a code span inside; code content is appended as it is.
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(grammarInlineText(bold)) }
            italic.isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(grammarInlineText(italic)) }
            else -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = codeBackground)) { append(code) }
        }
        // range.last is inclusive, hence +1 to resume just after the closing marker.
        start = match.range.last + 1
    }
    // Appends the tail after the last match, or the whole text when nothing matched.
    append(text.substring(start))
}
