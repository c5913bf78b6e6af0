/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): lets the app's ad code run.
 * No ad network is reached; an interstitial loads at once, and showing it reports it shown, then
 * dismissed.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
