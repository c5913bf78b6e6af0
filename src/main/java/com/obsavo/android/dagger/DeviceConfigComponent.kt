/*
 * Exposes the installation id and the device language as plain strings, told apart only by their
 * Named qualifiers.
 */
package com.obsavo.android.dagger

import javax.inject.Named

const val UNIQUE_APP_ID = "UNIQUE_APP_ID"
const val DEVICE_LANGUAGE = "DEVICE_LANGUAGE"

interface DeviceConfigComponent {
    @Named(UNIQUE_APP_ID)
    fun getUniqueAppId(): String

    @Named(DEVICE_LANGUAGE)
    fun getDeviceLanguage(): String
}
