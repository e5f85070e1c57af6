/*
 * Pairs a Play Billing ProductDetails with one chosen subscription offer; the getters below read
 * the price data from that offer each time they are accessed.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import com.android.billingclient.api.ProductDetails

data class ProductDetailsWrapper(
    val productId: String,
    val productType: String,
    val title: String,
    val description: String,
    val subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails?,
    val productDetails: ProductDetails // original object, if you need it
) {
    /**
     * Formatted price of the first pricing phase only; N/A when the offer or its phases are
     * absent.
     */
    val price: String
        get() = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: "N/A"
    
    /**
     * Price in micro-units, so 4,990,000 means 4.99; it is 0 when there is no offer or phase.
     */
    val rawPriceMicros: Long
        get() = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
    
    val currencyCode: String
        get() = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: "N/A"

    val offerToken: String?
        get() = subscriptionOfferDetails?.offerToken
}
