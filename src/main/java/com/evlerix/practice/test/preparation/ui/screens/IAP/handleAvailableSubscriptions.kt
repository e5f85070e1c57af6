/*
 * Turns the result of a subscription product query into screen state. On success, each product
 * that has an offer is wrapped and stored in the weekly or yearly slot by its product id. On
 * failure, an error text goes to purchaseStatus.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.MutableState

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

fun handleAvailableSubscriptions(
    billingResult: BillingResult,
    productDetailsList: List<ProductDetails>,
    purchaseStatus: MutableState<String>,
    isLoading: MutableState<Boolean>,
    weeklySubscription: MutableState<ProductDetailsWrapper?>,
    yearlySubscription: MutableState<ProductDetailsWrapper?>
) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        for (productDetails in productDetailsList) {
            // Products without any subscription offer are skipped
            val offerDetails = productDetails.subscriptionOfferDetails?.firstOrNull() ?: continue
            val productInfo = ProductDetailsWrapper(
                productId = productDetails.productId,
                productType = productDetails.productType,
                title = productDetails.title,
                description = productDetails.description,
                subscriptionOfferDetails = offerDetails,
                productDetails = productDetails
            )
            // A product matching neither id is wrapped but discarded, and if two products share an
            // id the later one wins.
            when (productDetails.productId) {
                "com.examplestudio.toeflpracticetest.weekly" -> weeklySubscription.value = productInfo
                "com.examplestudio.toeflpracticetest.yearly" -> yearlySubscription.value = productInfo
            }
        }
    } else {
        purchaseStatus.value = "Error loading plans: ${billingResult.debugMessage}"
    }
    // This runs on both branches, so loading stops even after a failed query or one with no usable
    // product.
    isLoading.value = false
}
