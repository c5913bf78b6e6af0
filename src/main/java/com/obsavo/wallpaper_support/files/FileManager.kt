package com.obsavo.wallpaper_support.files

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where wallpapers are written: temporary copies (share, set, set-as and other temporary files) in
 * the app's cache folder, cleared at each start, and downloads in the public pictures folder.
 */
class FileManager(private val context: Context, private val folderName: String) {

    private val temporaryFolder: File
        get() = File(context.cacheDir, folderName).apply { mkdirs() }

    fun getTmpFileWithExt(name: String, ext: String) = File(temporaryFolder, "$name.$ext")

    fun getShareFile(id: String) = File(temporaryFolder, "share_$id.jpg")

    fun getDownloadCacheFile(id: String) = File(temporaryFolder, "cache_$id.jpg")

    fun getSetAsFile(id: String) = File(temporaryFolder, "set_as_$id.jpg")

    @Suppress("DEPRECATION")
    fun getDownloadedWallpaperFile(id: String): File {
        // Downloads go outside the cache folder, so clearFilesOnStart leaves them in place.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName)
        folder.mkdirs()
        return File(folder, "$id.jpg")
    }

    fun clearFilesOnStart() {
        // Deletes the whole cache subfolder; the next temporary file requested recreates it.
        File(context.cacheDir, folderName).deleteRecursively()
    }
}
