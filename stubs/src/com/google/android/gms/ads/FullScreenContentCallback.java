/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): lets the app's ad code run.
 * No ad network is reached; an interstitial loads at once, and showing it reports it shown, then
 * dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
