/*
 * Sets a reconnecting message on the shared status, then restarts the billing connection with the
 * same client reference, subscription list, loading flag and scope.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

fun reconnectBilling(purchaseStatus:MutableState<String>, billingClient: Ref.ObjectRef<BillingClient?>, availableSubscriptions: SnapshotStateList<SkuDetailsWrapper>, isLoading: MutableState<Boolean>, coroutine : CoroutineScope) {
    // Written first so the UI shows the reconnect message while startBillingConnection runs.
    purchaseStatus.value = "Đang kết nối lại dịch vụ thanh toán..."
    startBillingConnection(
        billingClient,
        availableSubscriptions,
        isLoading,
        purchaseStatus,
        coroutine
    )
}
