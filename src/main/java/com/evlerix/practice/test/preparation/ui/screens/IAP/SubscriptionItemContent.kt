/*
 * Renders one subscription row of a lazy list by index and starts a purchase for it when tapped,
 * sharing the billing client reference, status and loading state with the rest of the purchase
 * flow.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.Ref

internal class SubscriptionItemContent(val items: List<SkuDetailsWrapper>, val activityContext: Activity?, val billingClient: Ref.ObjectRef<BillingClient?>, val purchaseStatus: MutableState<String>, val isLoading: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope : LazyItemScope, index: Int) {
        // Captured once so the click handler buys the same wrapper that was rendered.
        var sub = items[index]
        SubscriptionItem(
            skuDetailsWrapper = sub,
            onClick = {
                // Đảm bảo đã có activityContext TRƯỚC KHI gọi initiatePurchase
                if (activityContext != null) {
                    initiatePurchase(
                        activityContext,
                        billingClient.element!!,
                        sub,
                        purchaseStatus,
                        isLoading
                    )
                } else {
                    // Without an Activity no purchase starts, and the user sees this message in
                    // the status instead.
                    purchaseStatus.value = "Không thể khởi tạo thanh toán: Không có quyền truy cập Activity."
                }
            }
        )
    }
}
