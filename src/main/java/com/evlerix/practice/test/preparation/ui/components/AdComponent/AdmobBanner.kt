package com.evlerix.practice.test.preparation.ui.components.AdComponent

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Shows a full-width AdMob banner inside Compose and loads it when it first appears.
 */
@Composable
fun AdMobBanner(
    modifier: Modifier = Modifier,
    collapsibleText: String = "bottom" // e.g., "top" or "bottom"
) {
    val context = LocalContext.current

    // Remember the AdView instance
    val adView = remember {
        // Created once per composition and reused on recomposition, so the AdView and its loaded
        // ad are not rebuilt. It is not re-created if the context changes.
        AdView(context).apply {
            // Set the ad size. Common sizes are BANNER, MEDIUM_RECTANGLE, etc.
            setAdSize(AdSize.BANNER)

            // Set the ad unit ID for the banner ad.
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

            // Configure LayoutParams.
            // For a banner, it's good practice to set the width to MATCH_PARENT
            // so it can be centered or aligned by the parent Box.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Transparent background
            setBackgroundColor(0)

            // AdListener to log ad loading events.
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.d("AdMobBanner", "Ad loaded successfully!")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("AdMobBanner", "Ad failed to load: ${adError.message}")
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.d("AdMobBanner", "Ad opened (user clicked ad).")
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.d("AdMobBanner", "Ad closed.")
                }
            }
        }
    }

    // Load the ad once when the composable is first displayed.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the ad is requested only once. A later change to
        // collapsibleText does not trigger a new request.
        val adRequestBuilder = AdRequest.Builder()

        // Request a collapsible banner anchored at the given placement
        val bundle = Bundle().apply {
            // The "collapsible" extra asks AdMob to show a collapsible banner anchored at the
            // given edge.
            putString("collapsible", collapsibleText)
        }
        // Extras must be attached to the builder before build(), or the request is sent without
        // them.
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

        adView.loadAd(adRequestBuilder.build())
        Log.d("AdMobBanner", "Initiated ad load via LaunchedEffect.")
    }

    // Use AndroidView to embed the classic Android AdView into the Compose hierarchy.
    AndroidView(
        factory = { adView }, // Returns the remembered AdView
        modifier = modifier.fillMaxWidth(), // Apply modifiers passed to the composable
        // The AdView is fully set up in 'remember' and LaunchedEffect, so no update is needed.
        update = { }
    )
}
