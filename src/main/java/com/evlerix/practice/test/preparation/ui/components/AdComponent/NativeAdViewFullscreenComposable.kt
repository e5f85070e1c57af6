/*
 * Shows a Google Mobile Ads native ad full screen inside Compose by inflating a NativeAdView
 * layout and filling it with the ad's assets. The factory block builds the view once and registers
 * its asset views with the NativeAdView. The update block binds the current ad and sets the close
 * button's visibility. A two-second timer flips a state flag, and the recomposition that follows
 * reveals the close button, which calls onClose.
 */
package com.evlerix.practice.test.preparation.ui.components.AdComponent

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evlerix.practice.test.preparation.R
import kotlinx.coroutines.delay

@Composable
fun NativeAdViewFullscreenComposable(
    modifier: Modifier = Modifier,
    ad: NativeAd?,
    onClose: () -> Unit
) {
    // This flag is remembered across recompositions, and it is read in the update block, so
    // setting it to true re-runs update and shows the button.
    var showCloseButton by remember { mutableStateOf(false) }

    // With no ad, nothing is drawn and the timer is never started.
    if (ad == null) {
        Log.d("APP_DEBUG", "NativeAd is null, not displaying full-screen ad.")
        return
    }

    // Because the key is Unit, the delay runs once while this composable stays in composition, and
    // a new ad does not restart it.
    LaunchedEffect(Unit) {
        delay(2000) // Wait for 2 seconds before showing the close button.
        showCloseButton = true
        Log.d("APP_DEBUG", "Close button is now visible after 2 seconds delay.")
    }

    // The factory runs once to inflate and wire the views, while update runs after it and again
    // whenever state it reads, such as ad or showCloseButton, changes.
    AndroidView(
        factory = { context ->
            Log.d("APP_DEBUG", "Inflating native_ad_full_screen_layout.")
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.native_ad_full_screen_layout, null) as NativeAdView

            // Initialize views from the inflated layout
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
            val adChoicesView = adView.findViewById<AdChoicesView>(R.id.ad_choices_view)
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
            val closeButton = adView.findViewById<ImageButton>(R.id.close_button)!!

            // Set references in the NativeAdView
            adView.headlineView = headlineView
            adView.bodyView = bodyView
            adView.mediaView = mediaView
            adView.callToActionView = callToActionView
            adView.adChoicesView = adChoicesView
            adView.iconView = iconView

            closeButton.setOnClickListener {
                // The listener holds the onClose passed when the view was first built.
                onClose()
            }

            adView
        },
        modifier = modifier,
        update = { adView ->
            Log.d("APP_DEBUG", "Updating NativeAdView with new data for full-screen ad.")

            // Associate ad with AdView
            adView.setNativeAd(ad)

            // Update the headline and other fields
            (adView.headlineView as? TextView)?.text = ad.headline
            (adView.bodyView as? TextView)?.text = ad.body
            (adView.callToActionView as? Button)?.text = ad.callToAction
            (adView.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)
            val mediaContent: MediaContent? = ad.mediaContent
            if (mediaContent != null) {
                // When the ad has no media content, the media view is left as it is.
                adView.mediaView?.setMediaContent(mediaContent)
            }

            val closeButton = adView.findViewById<ImageButton>(R.id.close_button)!!
            if (showCloseButton) {
                // For the first 2000 ms the flag is false, so the button is GONE and takes no
                // layout space; after that it is VISIBLE.
                closeButton.visibility = View.VISIBLE
            } else {
                closeButton.visibility = View.GONE
            }
        }
    )
}
