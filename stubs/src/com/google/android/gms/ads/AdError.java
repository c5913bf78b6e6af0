/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): lets the app's ad code run.
 * No ad network is reached; an interstitial loads at once, and showing it reports it shown, then
 * dismissed.
 */
package com.google.android.gms.ads;

/** Why an ad could not be shown: only the type that FullScreenContentCallback names. */
public class AdError {
}
