/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): lets the app's ad code run.
 * No ad network is reached; an interstitial loads at once, and showing it reports it shown, then
 * dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner place. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
