/*
 * Restarts the billing connection: invoke first posts a reconnecting message to the shared status
 * text, then hands every held state holder, the activity, the store model and the coroutine scope
 * to startBillingConnection.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReconnectBillingAction(
    val purchaseStatus: MutableState<String>,
    val billingClient: Ref.ObjectRef<BillingClient>,
    val weeklySubscription: MutableState<ProductDetailsWrapper>,
    val yearlySubscription: MutableState<ProductDetailsWrapper>,
    val isLoading: MutableState<Boolean>,
    val activity: Activity?,
    val storeModel: StoreModel,
    val coroutineScope: CoroutineScope
)

internal fun ReconnectBillingAction.invoke() {
    /**
     * Written first, so the reconnect message is already in place when startBillingConnection
     * receives the same status holder.
     */
    purchaseStatus.value = "Reconnecting billing service..."
    startBillingConnection(
        billingClient, weeklySubscription, yearlySubscription, isLoading,
        purchaseStatus, activity, storeModel, coroutineScope
    )
}
