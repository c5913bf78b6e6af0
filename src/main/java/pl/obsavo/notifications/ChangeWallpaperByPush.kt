/*
 * Sets the image file carried by a Notification as the system wallpaper. It decodes the file as
 * ARGB_8888 and passes it to WallpaperManager. The call returns early when there is no file, and
 * nothing changes when decoding yields null.
 */
package pl.obsavo.notifications

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import java.io.IOException

class ChangeWallpaperByPush(private val context: Context) {

    @Throws(IOException::class)
    fun setWallpaper(notification: Notification) {
        val file = notification.file?: return
        val wallpaperManager = WallpaperManager.getInstance(context)
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        bitmap?.let {
            // The FLAG_SYSTEM variant, available from API 24, leaves the lock screen untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM)
            } else {
                wallpaperManager.setBitmap(bitmap)
            }
        }
    }
}
