/*
 * Shows a white splash screen with the app icon, a title and an indeterminate progress bar, and
 * calls onLoadingFinished at most once. Two StoreModel flows drive it: an open-interstitial flag
 * read at launch and the loaded open-app interstitial ad. A 20-second timer puts an upper bound on
 * the wait. A remembered guard makes every finishing path share one outcome.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.primaryBlue
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.delay

/**
 * Palette private to this file; lightGray is the progress track and textDark the title colour.
 */
private val accentTeal = Color(0xFF50E3C2)
private val lightGray = Color(0xFFF0F2F5)
private val textDark = Color(0xFF333333)
private val textLight = Color(0xFF777777)
private val white = Color.White
private val borderColor = Color(0xFFE0E0E0)

@Composable
fun SplashComponent(storeModel: StoreModel, onLoadingFinished: () -> Unit) {
    val showInterOpen = storeModel.stateShowInterOpen.collectAsState()

    // Its value keys the second effect, so that effect restarts whenever a different ad or null is
    // published.
    val interstitialAd = storeModel.stateInterstitialAdOpenApp.collectAsState()

    val showProgress = remember { mutableStateOf(true) } // Khởi tạo là true để hiện loading khi bắt đầu
    // The three paths below may each fire; only the first one finishes the splash.
    val finished = remember { mutableStateOf(false) }
    // The flag is remembered, so it survives recomposition. For example, if the ad is ready at 3
    // s, finishing happens at 3.5 s, and the call at 20 s then returns early.
    fun finishOnce() {
        if (finished.value) return
        finished.value = true
        onLoadingFinished()
    }

    // Keyed on Unit, so it runs once per entry into composition, and the flag is read only at that
    // moment.
    LaunchedEffect(Unit) {
        // Finish right away when the open-app interstitial flag is set
        if (showInterOpen.value) {
            finishOnce()
        }
        // Fallback so the splash does not stay forever when no ad arrives
        delay(20000L)

        // This also runs after an earlier finish, where the guard turns it into a no-op.
        finishOnce()
    }

    LaunchedEffect(interstitialAd.value) {
        Log.d("APP_DEBUG", "LoadingIntro: stateInterstitialAdOpenApp = ${storeModel.stateInterstitialAdOpenApp.value}")
        // Null means no ad has loaded yet, so nothing happens until the key changes.
        if (storeModel.stateInterstitialAdOpenApp.value != null) {
            Log.d("AdManager", "SplashComponent: Interstitial ad is ready. Hiding progress and finishing loading.")
            showProgress.value = false // Ẩn loading
            // If the key changes during this pause, Compose cancels this run and starts a new one.
            delay(500)
            finishOnce() // Hoàn tất
        }
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_app),
                contentDescription = "App Icon",
                modifier = Modifier
                    .size(100.dp)
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 4.dp)
            )

            Text(
                text = "TOEFL Practice Test",
                color = textDark,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )

            // Together with the column's 24 dp spacing on both sides, this leaves a 72 dp gap
            // between the title and the bar.
            Spacer(Modifier.height(24.dp))

            // Progress bar is shown until the interstitial ad is ready
            if (showProgress.value) {
                // Without a progress value the indicator animates indefinitely, and
                // fillMaxWidth(0.6f) takes 60% of the available width.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(6.dp)
                        .clip(CircleShape),
                    color = primaryBlue,
                    trackColor = lightGray
                )
            }
        }
    }
}
