/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): lets the app's ad code run.
 * No ad network is reached; an interstitial loads at once, and showing it reports it shown, then
 * dismissed.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
