/*
 * Sets VIP status from a purchase query and writes the result to storeModel, or puts an error text
 * in purchaseStatus if the query failed.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.MutableState

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evlerix.practice.test.preparation.viewModel.StoreModel

fun handlePurchases(
    billingResult: BillingResult,
    purchasesList: List<Purchase>,
    storeModel: StoreModel,
    purchaseStatus: MutableState<String>
) {
    if (billingResult.responseCode == BillingResponseCode.OK) {
        // Pending or unspecified purchases don't count, and an empty list gives false.
        val isSubscribed = purchasesList.any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        storeModel.updateVipUser(isSubscribed)
        if (isSubscribed) {
            // Ads are only switched off here and are never switched back on.
            storeModel.setAppOpenAdsEnabled(false)
        }
    } else {
        purchaseStatus.value = "Lỗi khi kiểm tra giao dịch: ${billingResult.debugMessage}"
    }
}
