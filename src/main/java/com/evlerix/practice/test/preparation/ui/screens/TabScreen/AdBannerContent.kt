/*
 * Wraps a native ad as a callable item for a lazy list. The holder keeps a State of the
 * possibly-null NativeAd, and invoking it inside a lazy item draws the ad in a padded, rounded
 * box.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.android.gms.ads.nativead.NativeAd
import com.evlerix.practice.test.preparation.ui.components.AdComponent.NativeAdViewComposable

class AdBannerContent(
    private val nativeAd: State<NativeAd?>
){
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Clipping the outer box to 12dp corners, after the 16dp side padding, keeps the ad view
        // inside the same rounded shape as the white background drawn below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
        ) {
            // Reading nativeAd.value here, during composition, ties the item to the State, so it
            // recomposes when the ad arrives or changes. A null value is passed through unchanged.
            NativeAdViewComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(Color.White, RoundedCornerShape(12.dp)),
                nativeAd = nativeAd.value
            )
        }
    }
}
