/*
 * Checks the permissions at once and asks the user only when at least one is missing. The answer
 * then comes back through onPermissionsResult.
 */
package com.obsavo.android.helpers.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obsavo.android.actions.ActionCaller

/**
 * Asks for the permissions; the result is true when all of them are granted.
 */
class PermissionActionCaller(private val permissions: List<String>) : ActionCaller<Boolean>() {

    override fun call(activity: Activity, requestCode: Int): Boolean? {
        // all() is true for an empty list, so an empty permission list gives an immediate true and
        // no request.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return true
        }
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
        // Null makes ActionProvider keep this caller waiting under requestCode for the permission
        // callback.
        return null
    }

    /**
     * An empty grantResults counts as refused, though all() alone would give true.
     */
    override fun onPermissionsResult(permissions: Array<out String>, grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
