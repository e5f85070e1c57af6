// Plain stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), used because the
// real SDK and its ad servers are not available here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;

/** A plain grey box marked "Ad". */
public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The content is ignored and the grey box stays, where the SDK would show the ad's image or
     * video.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
