package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.obsavo.android.modern.logic.ActivityResultManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.files.GenericFileProvider
import java.io.File

/**
 * Opens the system's "set as" screen for the image; its result picks onSuccess or onFailure.
 * An image that was not fetched is a failure at once.
 */
class SetWallpaperAction(
    private val activity: Activity,
    private val activityResultManager: ActivityResultManager,
    private val onSuccess: Action,
    private val onFailure: Action
) : ParametrizedAction<File> {

    override fun execute(param: File) {
        // A file the provider cannot share, whether missing or outside its paths, ends in
        // onFailure and opens no screen.
        val uri = GenericFileProvider.getUriForFile(activity, param) ?: return onFailure.execute()
        val setAs = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(uri, "image/jpeg")
            .putExtra("mimeType", "image/jpeg")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Going through the manager routes the result back here by request code. Only RESULT_OK is
        // success, so a cancelled chooser is a failure.
        activityResultManager.startForResult(Intent.createChooser(setAs, null)) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) onSuccess.execute() else onFailure.execute()
        }
    }
}
