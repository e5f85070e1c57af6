package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.DisposableEffectResult
import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.Ref

/**
 * Ends the billing connection when the effect is disposed, so the client must be assigned before
 * then.
 */
class BillingConnectionDisposer(
    private val billingClient: Ref.ObjectRef<BillingClient>
) : DisposableEffectResult {
    override fun dispose() {
        // The client is assigned later; reading it before then fails like an unset lateinit property.
        val client = billingClient.element
            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
        // A client that never became ready is left as is.
        if (client.isReady) {
            client.endConnection()
        }
    }
}
