// Plain stand-in for the Google Play Billing Library (com.android.billingclient), used because the
// real library needs the Play Store, which is not available here.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Details of the product asked for: one subscription offer with one pricing phase, priced in US
 * dollars by the plan length its id names (yearly, monthly, otherwise weekly).
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        String plan = plan();
        // Fixed prices are chosen from the id instead of coming from Play. For example,
        // "vip_monthly" gives 9,990,000 micros, which shows as $9.99.
        long micros = plan.equals("Year") ? 29_990_000L : plan.equals("Month") ? 9_990_000L : 2_990_000L;
        this.subscriptionOfferDetails = Collections.singletonList(
                new SubscriptionOfferDetails("offer-" + productId, new PricingPhase(micros, "USD")));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        // The title and description are made from the id, while the real ones come from the
        // product's store listing.
        return "VIP " + plan() + "ly";
    }

    public String getDescription() {
        return "VIP subscription, renewed every " + plan().toLowerCase(Locale.ROOT) + ".";
    }

    /** "Year", "Month" or "Week", from the product id. */
    private String plan() {
        String id = productId.toLowerCase(Locale.ROOT);
        return id.contains("year") ? "Year" : id.contains("month") ? "Month" : "Week";
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            // Prices are always formatted for the US locale, whatever the device's locale is.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(priceCurrencyCode));
            return format.format(priceAmountMicros / 1_000_000.0);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
