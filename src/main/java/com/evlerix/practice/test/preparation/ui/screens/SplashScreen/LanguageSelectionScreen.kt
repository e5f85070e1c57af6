/*
 * Shows a scrollable list of app languages, saves the tapped one and applies it as the app-wide
 * locale at once. After a fixed delay it reveals a Continue button to leave the screen.
 * LanguageSelectionScreen holds the chosen entry in Compose state and passes each LanguageItem a
 * selected flag and a callback that writes the choice back. Every tap goes through
 * LanguageManager.saveLanguage and then setAppLocale, so the locale changes before Continue is
 * pressed. Continue calls the caller's onLanguageSelected and then recreates the hosting Activity,
 * while a native ad from StoreModel appears under the list whenever its flow holds a non-null ad.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.LocaleListCompat
import com.evlerix.practice.test.preparation.Language.LanguageManager
import com.evlerix.practice.test.preparation.ui.components.AdComponent.NativeAdViewComposable
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.primaryBlue
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.delay

/**
 * Pairs of display label and language tag in on-screen order; the tag goes unchanged to
 * LocaleListCompat.forLanguageTags, so it must be a BCP 47 tag, with a region subtag where one is
 * needed, as in "zh-TW" versus "zh-HK".
 */
val languages = listOf(
    Language("🇬🇧 English ", "en"),
    Language("🇹🇼 中文 (繁體) ", "zh-TW"),
    Language("🇭🇰 中文 (香港) ", "zh-HK"),
    Language("🇯🇵日本語 ", "ja"),
    Language("🇰🇷 한국어 ", "ko"),
    Language("🇸🇦 Arabic", "ar"),
    Language("🇫🇮 Finnish", "fi"),
    Language("🇻🇳 Tiếng Việt ", "vi"),
    Language("🇷🇺 Русский ", "ru"),
    Language("🇮🇱 Hebrew", "he"),
    Language("🇺🇦 Українська ", "uk"),

    )
@Composable
fun LanguageSelectionScreen(storeModel: StoreModel,onLanguageSelected: () -> Unit) {

    // Null until the first tap, and Continue stays disabled while it is null. It is held with
    // remember, not rememberSaveable, so it does not survive recreation of the Activity; the
    // lasting copy of the choice is the one written through LanguageManager.
    var selectedLanguage by remember { mutableStateOf<Language?>(null) }
    val context = LocalContext.current
    // Collected as state so the ad block below recomposes when the store model publishes a loaded
    // ad; while the value is null no ad space is reserved.
    val nativeAdModel by storeModel.nativeAdLanguage.collectAsState()
    var showContinueButton by remember { mutableStateOf(false) }


    // Runs once when the screen enters composition. For non-VIP users the ad load starts at once; Continue
    // stays hidden for a fixed 4000 ms whether or not the ad has loaded.
    LaunchedEffect(Unit) {
        // vipUser is read only once, at launch, so a later change of the flag neither starts nor
        // cancels this load.
        if (!storeModel.vipUser.value) storeModel.loadNativeAdLanguage(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        delay(4000L)
        showContinueButton = true
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray)
            .padding(horizontal = 24.dp, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 32.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the title take the remaining width, so the Continue button keeps its
            // natural size at the end of the row.
            Text(
                text = "Select your language",
                modifier = Modifier.weight(1f),
                color = textDark,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )

            // Styled continue button

                val gradientBrush = Brush.linearGradient(
                    colors = listOf(primaryBlue, accentTeal)
                )

            // Composed only after the launch delay has passed; until then the title has the row to
            // itself.
            if (showContinueButton) {
                // The click runs onLanguageSelected first and then recreates the Activity; if
                // LocalContext is not an Activity, the safe cast yields null and no recreation
                // happens. Container color is transparent and content padding is zero, so the
                // inner Box's circular fill is the visible face of the button.
                Button(
                    onClick = {
                        onLanguageSelected()
                        (context as? Activity)?.recreate()
                    },
                    enabled = selectedLanguage != null,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(0.dp), // Zet padding naar 0 voor exacte vorm
                    modifier = Modifier
                        .wrapContentWidth()
                        .shadow(
                            elevation = 8.dp,
                            shape = CircleShape,
                            ambientColor = primaryBlue.copy(alpha = 0.5f),
                            spotColor = primaryBlue.copy(alpha = 0.5f)
                        )
                ) {
                    // The fill switches between the blue-to-teal gradient and a flat gray, written
                    // as a two-stop gradient because this background overload takes a Brush; gray
                    // marks the disabled state before any language is picked.
                    Box(
                        modifier = Modifier
                            .background(
                                brush = if (selectedLanguage != null) gradientBrush else Brush.horizontalGradient(
                                    listOf(Color.Gray, Color.Gray)
                                ),
                                shape = CircleShape
                            )
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Continue",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }


        }

        // weight(1f) gives the list only the height left after the header and the optional ad, so
        // a loaded ad stays visible below it instead of being pushed off screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A tap saves and applies the locale immediately, not on Continue; tapping the already
            // selected row repeats both calls.
            items(languages) { language ->
                LanguageItem(
                    language = language,
                    selected = language == selectedLanguage,
                    onSelect = {
                        selectedLanguage = language
                        LanguageManager.saveLanguage(context,language.code)
                        setAppLocale(context, language.code)

                    }
                )
            }
        }
        // The spacer and the 300 dp ad are composed only once a non-null ad arrives; for a VIP
        // user no load is started here, so the block stays absent for as long as the flow holds
        // null.
        nativeAdModel?.let {
            Spacer(modifier = Modifier.height(16.dp))
            NativeAdViewComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(8.dp),
                nativeAd = it // Passing the loaded native ad model
            )
        }
    }
}

@Composable
fun LanguageItem(language: Language, selected: Boolean, onSelect: () -> Unit) {
    // Animates the border between 1 dp and 2 dp whenever the selected flag flips; the label only
    // names the animation for tooling.
    val borderWidth by animateDpAsState(
        targetValue = if (selected) 2.dp else 1.dp,
        label = "borderColor"
    )

    // Modifier order matters here: border and background draw first, clip then bounds the
    // clickable ripple to the 12 dp rounded shape, and padding comes last so the whole padded area
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = borderWidth,
                color = if (selected) primaryBlue else borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .background(
                color = if (selected) primaryBlue.copy(alpha = 0.05f) else white,
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onSelect)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = language.name,
            color = if (selected) primaryBlue else textDark,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )

        // The check icon is drawn only on the selected row, and SpaceBetween pushes it to the
        // right edge, away from the label.
        if (selected) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = "Selected",
                modifier = Modifier.size(24.dp),
                tint = primaryBlue
            )
        }
    }
}

/**
 * Wraps the tag in a LocaleListCompat and hands it to AppCompatDelegate, which sets the locale for
 * the whole application rather than for a single context.
 */
fun setAppLocale(context: Context, localeCode: String) {
    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(localeCode)
    AppCompatDelegate.setApplicationLocales(appLocale)
}


/**
 * A private palette for the two composables in this file; primaryBlue is imported from the tab
 * screen package instead.
 */
private val accentTeal = Color(0xFF50E3C2)
private val white = Color.White
private val textDark = Color(0xFF333333)
private val textLight = Color(0xFF777777)
private val borderColor = Color(0xFFe0e0e0)
private val lightGray = Color(0xFFF0F2F5)
