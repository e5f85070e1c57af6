// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.android.gms.ads;

/** The media of a native ad; the stand-in's MediaView shows it as a plain box marked "Ad". */
public final class MediaContent {
    MediaContent() {
    }
}
