/*
 * Enumerates every pairing of activity, device and orientation, eight constants in all, each
 * storing its three parts in final fields set by the constructor. getValue maps a triple of those
 * parts back to its constant by scanning values() in declaration order.
 */
package com.vellaza.core.models.enums;

public enum EAdsState {
    MAIN_PHONE_PORTRAIT(EAdsActivities.MAIN_ACTIVITY,EDevice.PHONE,EAdsOrientation.PORTRAIT),
    MAIN_PHONE_LANDSCAPE(EAdsActivities.MAIN_ACTIVITY,EDevice.PHONE,EAdsOrientation.LANDSCAPE),
    MAIN_TABLET_PORTRAIT(EAdsActivities.MAIN_ACTIVITY,EDevice.TABLET,EAdsOrientation.PORTRAIT),
    MAIN_TABLET_LANDSCAPE(EAdsActivities.MAIN_ACTIVITY,EDevice.TABLET,EAdsOrientation.LANDSCAPE),

    PREVIEW_PHONE_PORTRAIT(EAdsActivities.PREVIEW_ACTIVITY,EDevice.PHONE,EAdsOrientation.PORTRAIT),
    PREVIEW_PHONE_LANDSCAPE(EAdsActivities.PREVIEW_ACTIVITY,EDevice.PHONE,EAdsOrientation.LANDSCAPE),
    PREVIEW_TABLET_PORTRAIT(EAdsActivities.PREVIEW_ACTIVITY,EDevice.TABLET,EAdsOrientation.PORTRAIT),
    PREVIEW_TABLET_LANDSCAPE(EAdsActivities.PREVIEW_ACTIVITY,EDevice.TABLET,EAdsOrientation.LANDSCAPE),
    ;

    private final EAdsActivities activity;
    private final EDevice device;
    private final EAdsOrientation orientation;

    EAdsState(EAdsActivities activity, EDevice device, EAdsOrientation orientation)
    {
        this.activity = activity;
        this.device = device;
        this.orientation = orientation;
    }

    /**
     * Returns null when any argument is null, since no constant holds a null part; for non-null
     * arguments exactly one constant matches, because all eight triples are distinct. Example:
     * (MAIN_ACTIVITY, TABLET, LANDSCAPE) stops at the fourth constant, MAIN_TABLET_LANDSCAPE.
     */
    public static EAdsState getValue(EAdsActivities activity, EDevice device, EAdsOrientation orientation) {
        EAdsState result = null;
        for (EAdsState x : EAdsState.values()) {
            // Enum constants are singletons, so identity comparison is a correct equality test for
            // each part.
            if (x.activity == activity
                    && x.device == device
                    && x.orientation == orientation) {
                result = x;
                break;
            }
        }
        return result;
    }
}
