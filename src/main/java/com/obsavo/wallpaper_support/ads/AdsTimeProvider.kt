package com.obsavo.wallpaper_support.ads

import android.os.SystemClock

/**
 * Lets a full-screen ad through only when the break since the last one has passed.
 */
class AdsTimeProvider {
    private var breakMillis = 0L
    private var lastShownAt: Long? = null

    fun changeDefaultBreak(seconds: Int) {
        breakMillis = seconds * 1000L
    }

    fun shouldBeShown(): Boolean {
        // elapsedRealtime ignores wall-clock changes and keeps counting during sleep.
        val now = SystemClock.elapsedRealtime()
        val last = lastShownAt
        // The first call always passes, and only a call that is let through restarts the break.
        if (last != null && now - last < breakMillis) return false
        lastShownAt = now
        return true
    }
}
