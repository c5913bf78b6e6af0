package com.obsavo.wallpaper_support.actions

import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * One action on a wallpaper: which one, the file once fetched, and where an ad may come.
 */
data class ActionValues(
    val wallpaperId: Int,
    val option: WallpaperOption,
    val file: File?,
    val adState: AdAvailableOption
)
