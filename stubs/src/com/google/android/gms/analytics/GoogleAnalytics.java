/*
 * Stand-in for Google Analytics (play-services-analytics is not served): the type that
 * ApplicationBase names; the app never creates one.
 */
package com.google.android.gms.analytics;

public final class GoogleAnalytics {
    private GoogleAnalytics() {
    }
}
