/*
 * Lists the two device kinds that form one axis of EAdsState.
 */
package com.vellaza.core.models.enums;

public enum EDevice {
    PHONE,
    TABLET
}
