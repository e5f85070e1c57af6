/*
 * Shows a full-screen native ad in a dialog, taking the ad from the StoreModel's nativeAdPre flow.
 * Every way out (back press, outside tap, the ad view's callback, or having no ad) ends in the one
 * onDismiss callback, so the caller decides what comes next.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.android.gms.ads.nativead.NativeAd
import com.evlerix.practice.test.preparation.ui.components.AdComponent.NativeAdViewFullscreenComposable
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@Composable
fun AdPreviousHome(onDismiss: () -> Unit, storeModel: StoreModel) {
    val context = LocalContext.current
    var adLoader: NativeAd? by remember { mutableStateOf(null) }
    var showLanguage by remember { mutableStateOf(true) }

    // Recomposes whenever the flow emits an ad or null, which switches between the dialog and the
    // branch that skips it.
    val nativeAdPre by storeModel.nativeAdPre.collectAsState()

    // The dialog shows only when an ad is already loaded. Otherwise onDismiss is called once from
    // an effect, so the flow moves on without showing anything.
    if (nativeAdPre != null) {

        // Full-screen native ad view
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // Because usePlatformDefaultWidth is false above, this white Box can cover the whole
            // screen instead of the dialog's default width.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // Native ad container
                NativeAdViewFullscreenComposable(
                    modifier = Modifier.fillMaxSize(),
                    ad = nativeAdPre,
                ) {
                    // The ad view's trailing callback leads to the same onDismiss as a back press
                    // or an outside tap.
                    onDismiss()
                }
            }
        }

    } else {
        // Keyed on Unit, so it runs once each time this branch enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { onDismiss() }
    }
}
