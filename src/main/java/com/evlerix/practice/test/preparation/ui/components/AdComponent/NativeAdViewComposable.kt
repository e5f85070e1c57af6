/*
 * Shows a NativeAd inside Compose by embedding a NativeAdView inflated from an XML layout. The
 * factory inflates the layout once and registers its child views with the NativeAdView; update
 * then binds the ad and copies its text, icon and media into those views.
 */
package com.evlerix.practice.test.preparation.ui.components.AdComponent

import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evlerix.practice.test.preparation.R

/**
 * Takes a nullable ad, so callers can pass whatever their loader currently holds and get no view
 * until an ad exists.
 */
@Composable
fun NativeAdViewComposable(
    modifier: Modifier = Modifier,
    nativeAd: NativeAd?
) {
    // Returning before AndroidView means a null ad emits nothing, and a previously shown view
    // leaves composition.
    if (nativeAd == null) {
        Log.d("APP_DEBUG", "NativeAd is null, not displaying.")
        return // Không hiển thị gì nếu không có ad
    }

    // Update reruns whenever recomposition passes a different ad and rebinds it into the same
    // inflated view. Registered child views that are not of the expected type are skipped by the
    // safe casts, and media is bound only when mediaContent exists.
    AndroidView(
        factory = { context ->
            Log.d("APP_DEBUG", "Inflating native_ad_layout.")
            val adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null) as NativeAdView
            val headline = adView.findViewById<TextView>(R.id.ad_headline)
            val body = adView.findViewById<TextView>(R.id.ad_body)
            val media = adView.findViewById<MediaView>(R.id.ad_media)
            val callToAction = adView.findViewById<Button>(R.id.ad_call_to_action)
            val adChoices = adView.findViewById<AdChoicesView>(R.id.ad_choices_view)
            val icon = adView.findViewById<ImageView>(R.id.ad_app_icon)
            // Đăng ký các view con với NativeAdView
            adView.headlineView = headline
            adView.bodyView = body
            adView.mediaView = media
            adView.callToActionView = callToAction
            adView.adChoicesView = adChoices
            adView.iconView = icon
            adView
        },
        update = { adView ->
            Log.d("APP_DEBUG", "Updating NativeAdView with new data.")
            adView.setNativeAd(nativeAd)
            // Các view không đúng kiểu sẽ được bỏ qua
            (adView.headlineView as? TextView)?.text = nativeAd.headline
            (adView.bodyView as? TextView)?.text = nativeAd.body
            (adView.callToActionView as? Button)?.text = nativeAd.callToAction
            (adView.iconView as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)

            nativeAd.mediaContent?.let { mediaContent ->
                (adView.mediaView as? MediaView)?.setMediaContent(mediaContent)
            }
        },
        modifier = modifier
    )
}
