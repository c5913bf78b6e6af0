/*
 * Lists the two orientation values that form one axis of EAdsState.
 */
package com.vellaza.core.models.enums;

public enum EAdsOrientation {
    PORTRAIT,
    LANDSCAPE
}
