/*
 * Wraps one native ad in a full-width row with 12 dp rounded corners for the practice list.
 * nativeAd may be null and is passed on unchanged to NativeAdViewComposable, which receives the
 * sizing and background as its modifier.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.nativead.NativeAd
import com.evlerix.practice.test.preparation.ui.components.AdComponent.NativeAdViewComposable

/**
 * Native ad row between the exam cards, full width like the cards and clipped to rounded corners.
 */
@Composable
fun PracticeScreenAdItem(nativeAd: NativeAd?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
    ) {
        // The white background uses the same 12 dp shape as the Box clip, so the fill follows the
        // rounded outline; the ad area is fixed at 300 dp high.
        NativeAdViewComposable(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .background(color = Color.White, shape = RoundedCornerShape(12.dp)),
            nativeAd = nativeAd
        )
    }
}
