/*
 * Ends the shared billing client's connection when the owning Compose effect is disposed, but only
 * if the client reports it is ready.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.runtime.DisposableEffectResult
import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.Ref

internal class BillingClientDisposer(val billingClient: Ref.ObjectRef<BillingClient?>) : DisposableEffectResult {
    override fun dispose() {
        if (billingClient.element!!.isReady) {
            billingClient.element!!.endConnection()
        }
    }
}
