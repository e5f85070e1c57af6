// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** A native ad with plain text assets, media shown as a box marked "Ad", and no icon. */
public final class NativeAd {
    private final MediaContent mediaContent;

    public NativeAd(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String getHeadline() {
        // Fixed text, the same for every ad, unlike the SDK's served assets.
        return "Sample ad";
    }

    public String getBody() {
        return "No ad service is available here; this is a stand-in ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** The stand-in has no icon. */
    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
