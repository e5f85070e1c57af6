// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.ads.mediation.admob;

/** Names the AdMob network when a request carries network extras; the stand-in reads none. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
