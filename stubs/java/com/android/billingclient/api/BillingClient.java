// Plain stand-in for the Google Play Billing Library (com.android.billingclient), used because the
// real library needs the Play Store, which is not available here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once and answers every call through the main looper, as the real client does.
 * Nothing is bought: a billing flow ends as cancelled by the user, and purchase queries find
 * nothing, unless a test has called {@link #grantPurchaseForTest(String)}.
 */
public class BillingClient {
    private static final String TAG = "BillingClientStandIn";

    /** Purchases granted by a test's own call; shared by every client, like the Play account. */
    private static final List<Purchase> grantedPurchases = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the real library needs it to connect to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only (the app never calls it): the account now owns a purchased, not yet
     * acknowledged subscription to productId.
     */
    public static void grantPurchaseForTest(String productId) {
        grantedPurchases.add(new Purchase(productId, "token-" + productId + "-" + System.nanoTime()));
    }

    /** For tests only: forget every granted purchase. */
    public static void resetForTest() {
        grantedPurchases.clear();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The connection always succeeds at once and onBillingServiceDisconnected is never called;
        // the real client binds to a Play service that may fail or drop.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            // Details are made for any id asked for, while the real library returns only products
            // that exist for the app.
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // The product type in params is ignored, so every granted purchase is returned whatever
        // type was asked for.
        List<Purchase> purchases = new ArrayList<>(grantedPurchases);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * The flow "opens" (OK is returned); its outcome reaches the PurchasesUpdatedListener: the
     * granted purchase of the product, or USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens and the activity is ignored.
        List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            synchronized (grantedPurchases) {
                for (Purchase purchase : grantedPurchases) {
                    if (purchase.getProductId().equals(p.getProductDetails().getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        Log.d(TAG, "launchBillingFlow: " + (bought.isEmpty() ? "not paid" : "purchased " + bought.size()));
        mainHandler.post(() -> {
            if (listener == null) return;
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Not paid"), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        synchronized (grantedPurchases) {
            for (Purchase purchase : grantedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    found = true;
                }
            }
        }
        BillingResult result = found
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing in the stub.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Only three of the real library's response codes are defined here.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
