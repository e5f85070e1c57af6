/*
 * Turns the result of a purchase flow into action: an OK response with a purchase list passes each
 * purchase to handlePurchase, while a user cancel or any other response only updates the shared
 * status text.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlin.jvm.internal.Ref

internal class PurchaseUpdateHandler(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?,
    val purchaseStatus: MutableState<String>,
    val activity: Activity?,
    val billingClient: Ref.ObjectRef<BillingClient>,
    val storeModel: StoreModel,
    val navController: NavHostController
)

internal fun PurchaseUpdateHandler.invoke() {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
        for (purchase in purchases) {
            // Runs once per purchase, in list order; a null activity or an unassigned
            // billingClient throws here before that purchase is handled.
            handlePurchase(
                activity!!,
                purchase,
                billingClient.element
                    ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized"),
                purchaseStatus,
                storeModel,
                navController
            )
        }
    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        purchaseStatus.value = "Payment cancelled by user."
    } else {
        // Also reached for an OK response whose purchase list is null.
        purchaseStatus.value = "Payment error: ${billingResult.debugMessage}"
    }
}
