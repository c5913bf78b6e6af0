/*
 * Writes each event message to the debug log under the tag given at construction.
 */
package com.obsavo.android.dialogs

import android.util.Log

class WPLogger(private val tag: String) {
    fun logEvent(message: String) {
        Log.d(tag, message)
    }
}
