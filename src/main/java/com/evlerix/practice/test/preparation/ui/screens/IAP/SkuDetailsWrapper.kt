/*
 * Plain product and price record; offerToken and productDetails default to null, so only the
 * string fields must be given.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import com.android.billingclient.api.ProductDetails

data class SkuDetailsWrapper(
    val productId: String,
    val type: String,
    val price: String,
    val title: String,
    val description: String,
    val offerToken: String? = null,
    val productDetails: ProductDetails? = null
)
