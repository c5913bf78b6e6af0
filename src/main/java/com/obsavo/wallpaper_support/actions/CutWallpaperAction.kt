package com.obsavo.wallpaper_support.actions

import android.graphics.Point
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * One cut: the image file, turned by rotation degrees, cut to the screen's proportions (from its
 * middle when center, else from its start) for the screen the option names.
 */
class CutWallpaperAction(
    val file: File,
    val rotation: Int,
    val realSize: Point,
    val option: WallpaperOption,
    val center: Boolean
)
