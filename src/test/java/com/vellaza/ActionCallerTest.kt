/*
 * Checks that ActionCallerCreatorImpl, running on a Robolectric activity, registers its request
 * code with LogicHelper. Only results carrying that code reach the caller. The first test covers a
 * permission request; the second covers sharing, where a missing file fails at once and any
 * activity result counts as a share.
 */
package com.vellaza

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ActionCallerTest : AppTest() {
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE

    private fun permission(helper: LogicHelper, answers: MutableList<Boolean>): ParametrizedAction<Unit> =
        ActionCallerCreatorImpl(helper.actionProvider, { _: Unit -> PermissionActionCaller(listOf(storage)) }, 300).onResult { answers += it }

    @Test
    fun permissionResultsAreRoutedByRequestCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = LogicHelper(activity)
        val answers = mutableListOf<Boolean>()

        permission(helper, answers).execute(Unit)
        // The permission request went out under the caller's code.
        assertEquals(300, shadowOf(activity).lastRequestedPermission.requestCode)
        // A result for code 301 is not consumed (false), and no answer is recorded.
        assertFalse(helper.onRequestPermissionsResult(301, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // The matching code is consumed, and the denial becomes the answer false.
        assertTrue(helper.onRequestPermissionsResult(300, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED)))
        permission(helper, answers).execute(Unit)
        // The second request is granted, which adds true.
        helper.onRequestPermissionsResult(300, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage)
        // The list ends with three answers after only two results, so once the permission is held
        // the third answer arrives without a result call.
        permission(helper, answers).execute(Unit)
        assertEquals(listOf(false, true, true), answers)
    }

    @Test
    fun shareWithoutAFileIsAnErrorAtOnceOtherwiseItsResultCountsAsShared() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = LogicHelper(activity)
        val answers = mutableListOf<ShareStates>()
        // Share callers use code 400 and the text "look".
        val share = ActionCallerCreatorImpl(helper.actionProvider, { file: File? -> ShareWallpaperAction(file, "look") }, 400)
            .onResult { answers += it }

        // The file was never written, so Error is reported at once, with no activity result.
        share.execute(File(activity.cacheDir, "missing.jpg"))
        assertEquals(listOf(ShareStates.Error), answers)
        // The file exists, so the caller waits for an activity result.
        share.execute(File(activity.cacheDir, "there.jpg").apply { writeText("jpeg") })
        assertFalse(helper.onActivityResult(401, Activity.RESULT_CANCELED, null))
        // Even a cancelled result with the matching code counts as Shared.
        assertTrue(helper.onActivityResult(400, Activity.RESULT_CANCELED, null))
        assertEquals(listOf(ShareStates.Error, ShareStates.Shared), answers)
    }
}
