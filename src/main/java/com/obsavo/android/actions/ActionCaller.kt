package com.obsavo.android.actions

import android.app.Activity
import android.content.Intent

/**
 * An action that may answer later, through the activity's result or permission callbacks.
 */
abstract class ActionCaller<R> {
    /** Starts the action with the request code; returns the result when it is known at once. */
    abstract fun call(activity: Activity, requestCode: Int): R?

    open fun onActivityResult(resultCode: Int, data: Intent?): R? = null

    /**
     * Returning null (the default) means the waiting callback is dropped without being called.
     */
    open fun onPermissionsResult(permissions: Array<out String>, grantResults: IntArray): R? = null
}
