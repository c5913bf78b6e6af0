/*
 * Decodes an image file into an ARGB_8888 bitmap and sets it as the system wallpaper through
 * WallpaperManager. When the file is null, or decodeFile yields null because the file is missing
 * or unreadable, nothing is changed.
 */
package pl.obsavo.notifications

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import java.io.File

class AutoChangeWallpaperSetUseCaseDefaultImpl(private val context: Context) : AutoChangeWallpaperSetUseCase {

    override fun setFileAsWallpaper(file: File?) {
        val wallpaperManager = WallpaperManager.getInstance(context)
        file?.let {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val bitmap = BitmapFactory.decodeFile(it.absolutePath, options)
            bitmap?.let {
                // On API 24 and later, the flagged overload changes only the home-screen
                // wallpaper, with no crop hint and backup disabled. Older versions offer only the
                // plain overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM)
                } else {
                    wallpaperManager.setBitmap(bitmap)
                }
            }
        }
    }
}
