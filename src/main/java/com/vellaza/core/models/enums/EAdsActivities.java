/*
 * Lists the two activity values that EAdsState combines with device and orientation.
 */
package com.vellaza.core.models.enums;

public enum EAdsActivities {
    MAIN_ACTIVITY,
    PREVIEW_ACTIVITY
}
