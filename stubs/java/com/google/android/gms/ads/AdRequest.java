// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // The extras are dropped.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
