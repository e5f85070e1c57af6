// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * The SDK defines many more sizes.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
