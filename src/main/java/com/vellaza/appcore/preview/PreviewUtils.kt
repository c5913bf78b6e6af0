/*
 * Enables the lock button only on devices running API 24 or newer.
 */
package com.vellaza.appcore.preview

import android.os.Build

fun isLockButtonEnabled(): Boolean {
    return Build.VERSION.SDK_INT >= 24
}
