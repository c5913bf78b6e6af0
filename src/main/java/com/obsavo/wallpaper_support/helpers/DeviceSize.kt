package com.obsavo.wallpaper_support.helpers

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * The whole screen in pixels, system bars included.
 */
@Suppress("DEPRECATION")
fun Context.getRealDeviceSizeInPixels(): Point {
    // The real size, unlike getSize, also counts the navigation bar.
    val size = Point()
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
    return size
}
