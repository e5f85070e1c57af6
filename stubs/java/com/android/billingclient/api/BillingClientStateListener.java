// Plain stand-in for the Google Play Billing Library (com.android.billingclient), used because the
// real library needs the Play Store, which is not available here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * The stub's BillingClient never calls this.
     */
    void onBillingServiceDisconnected();
}
