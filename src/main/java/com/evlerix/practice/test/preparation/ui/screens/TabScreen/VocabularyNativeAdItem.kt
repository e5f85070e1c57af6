/*
 * Shows a native ad as a list item only when the vipUser state is false and an ad is present;
 * otherwise the item emits nothing. Both values arrive as State, so reading them here makes the
 * item recompose when either changes.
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

class VocabularyNativeAdItem(
    private val vipUser: State<Boolean>,
    private val nativeAd: State<NativeAd?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Both checks must pass: a VIP user never sees the ad, even when one is loaded.
        if (!vipUser.value && nativeAd.value != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp)
                    .clip(RoundedCornerShape(12.dp))
            ) {
                // The ad view is fixed at 300 dp high, with a white rounded background matching
                // the box's 12 dp clip.
                NativeAdViewComposable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    nativeAd = nativeAd.value
                )
            }
        }
    }
}
