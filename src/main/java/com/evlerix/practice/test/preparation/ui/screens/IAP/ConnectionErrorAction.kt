/*
 * Reports a billing connection failure by writing the result's debug message into the shared
 * status text and clearing the loading flag.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingResult

internal class ConnectionErrorAction(
    val purchaseStatus: MutableState<String>,
    val result: BillingResult,
    val isLoading: MutableState<Boolean>
)

internal fun ConnectionErrorAction.invoke() {
    purchaseStatus.value = "Connection error: ${result.debugMessage}"
    isLoading.value = false
}
