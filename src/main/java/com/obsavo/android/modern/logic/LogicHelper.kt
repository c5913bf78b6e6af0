package com.obsavo.android.modern.logic

import android.app.Activity
import android.content.Intent
import com.obsavo.android.actions.ActionCaller
import kotlin.reflect.KClass

/**
 * What an activity needs to start actions that answer later, through activity or permission
 * results.
 */
class LogicHelper(activity: Activity) {
    /**
     * Shared with activityResultManager, so all request codes come from one counter.
     */
    val namedProvider = NamedProvider()
    val actionProvider = ActionProvider(activity)
    val activityResultManager = ActivityResultManager(activity, namedProvider)

    /** False when no started action waits for this request code. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        actionProvider.onActivityResult(requestCode, resultCode, data) ||
            activityResultManager.onActivityResult(requestCode, resultCode, data)

    /**
     * Only action callers wait for permission results, because the manager only starts activities.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean =
        actionProvider.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

/**
 * Hands out request codes, a new one for each call, within the 16 bits an activity accepts.
 */
class NamedProvider {
    private var next = FIRST_CODE

    /**
     * The code does not depend on the class passed. Codes run 0x100, 0x101, ... 0xFFFF, then 0x100
     * again, and codes below 0x100 are never handed out.
     */
    fun getNextActionCode(action: KClass<*>): Int {
        val code = next
        next = if (next == LAST_CODE) FIRST_CODE else next + 1
        return code
    }

    private companion object {
        const val FIRST_CODE = 0x100
        const val LAST_CODE = 0xFFFF
    }
}

/**
 * Runs action callers and routes their results back to the waiting callback by request code.
 */
class ActionProvider(private val activity: Activity) {
    /**
     * One pending caller per request code: a new call under the same code replaces the one
     * waiting.
     */
    private val waiting = mutableMapOf<Int, Pending<*>>()

    fun <R> call(caller: ActionCaller<R>, requestCode: Int, onResult: (R) -> Unit) {
        val result = caller.call(activity, requestCode)
        // A result known at once is delivered now, and nothing is kept waiting.
        if (result != null) onResult(result) else waiting[requestCode] = Pending(caller, onResult)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        waiting.remove(requestCode)?.let { it.activityResult(resultCode, data); true } ?: false

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean =
        waiting.remove(requestCode)?.let { it.permissionsResult(permissions, grantResults); true } ?: false

    private class Pending<R>(val caller: ActionCaller<R>, val onResult: (R) -> Unit) {
        fun activityResult(resultCode: Int, data: Intent?) {
            // A null answer from the caller drops the callback without calling it.
            caller.onActivityResult(resultCode, data)?.let(onResult)
        }

        fun permissionsResult(permissions: Array<out String>, grantResults: IntArray) {
            caller.onPermissionsResult(permissions, grantResults)?.let(onResult)
        }
    }
}

/**
 * Starts an intent for a result and hands the result to the given callback.
 */
class ActivityResultManager(private val activity: Activity, private val namedProvider: NamedProvider) {
    private val waiting = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    fun startForResult(intent: Intent, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        val requestCode = namedProvider.getNextActionCode(ActivityResultManager::class)
        // Registered before the activity starts, so even a result that comes at once finds its
        // callback.
        waiting[requestCode] = onResult
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        waiting.remove(requestCode)?.let { it(resultCode, data); true } ?: false
}
