/*
 * Declares one operation that takes a nullable file to set as wallpaper.
 */
package pl.obsavo.notifications

import java.io.File

interface AutoChangeWallpaperSetUseCase {
    fun setFileAsWallpaper(file: File?)
}
