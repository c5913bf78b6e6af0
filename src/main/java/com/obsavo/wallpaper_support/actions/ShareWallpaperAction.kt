package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.obsavo.android.actions.ActionCaller
import com.obsavo.wallpaper_support.files.GenericFileProvider
import java.io.File

/**
 * Opens the share chooser with the image and the text. A missing file is an Error at once; the
 * chooser's answer tells nothing of what the user did, so its return counts as Shared.
 */
class ShareWallpaperAction(private val file: File?, private val text: String) : ActionCaller<ShareStates>() {

    override fun call(activity: Activity, requestCode: Int): ShareStates? {
        // A null file, or one the provider cannot serve, gives Error without opening anything.
        val uri = file?.let { GenericFileProvider.getUriForFile(activity, it) } ?: return ShareStates.Error
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(Intent.createChooser(send, null), requestCode)
        // Null: the answer comes through onActivityResult under this request code.
        return null
    }

    /**
     * Any result code, cancel included, counts as Shared.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?): ShareStates = ShareStates.Shared
}
