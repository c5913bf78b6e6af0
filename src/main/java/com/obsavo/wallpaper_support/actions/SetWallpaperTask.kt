/*
 * Each execute call queues a batch on one background thread shared by every instance, so batches
 * run one after another. Within a batch, each action is decoded, rotated, cropped and set in
 * order. An IOException in one action is logged and the next still runs. onDone is posted to the
 * main looper only after the whole batch.
 */
package com.obsavo.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Off the main thread: decodes each image, cuts it to the screen's proportions and sets it on the
 * home or the lock screen; then onDone runs on the main thread.
 */
class SetWallpaperTask(
    private val realSize: Point,
    private val wallpaperManager: WallpaperManager,
    private val onDone: () -> Unit
) {

    fun execute(actions: Array<CutWallpaperAction>) {
        executor.execute {
            actions.forEach {
                try {
                    set(it)
                } catch (e: IOException) {
                    Log.w(TAG, "wallpaper not set", e)
                }
            }
            Handler(Looper.getMainLooper()).post { onDone() }
        }
    }

    private fun set(action: CutWallpaperAction) {
        // decodeFile gives null for a missing or undecodable file, and that action is then skipped
        // without any log.
        val decoded = BitmapFactory.decodeFile(action.file.absolutePath) ?: return
        val bitmap = cut(rotate(decoded, action.rotation), action.center)
        // Every option other than SET_ON_LOCKSCREEN goes to the home screen.
        val screen = if (action.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
        wallpaperManager.setBitmap(bitmap, null, true, screen)
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        // Multiples of 360, including 0 and -360, return the decoded bitmap itself without a copy.
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun cut(bitmap: Bitmap, center: Boolean): Bitmap {
        val screenRatio = realSize.x.toDouble() / realSize.y
        var width = bitmap.width
        var height = bitmap.height
        // Keeps the side that already fits and shrinks the other to the screen ratio. On a
        // 1080x1920 screen (0.5625), a 2000x2000 image becomes 1125 wide and stays 2000 high. A
        // 1000x3000 image keeps width 1000 and gets height 1777.
        if (width.toDouble() / height > screenRatio) width = (height * screenRatio).toInt() else height = (width / screenRatio).toInt()
        // For the 1125-wide example, a centered cut starts at x = (2000-1125)/2 = 437; otherwise
        // the cut starts at the top-left corner.
        val x = if (center) (bitmap.width - width) / 2 else 0
        val y = if (center) (bitmap.height - height) / 2 else 0
        return Bitmap.createBitmap(bitmap, x, y, width, height)
    }

    private companion object {
        const val TAG = "SetWallpaperTask"
        val executor = Executors.newSingleThreadExecutor()
    }
}
