/*
 * Declares a lookup that returns a wallpaper URL string and takes a flag for skipping an interval.
 */
package pl.obsavo.notifications

interface AutoChangeWallpaperIdProvider {
    fun getWallpaperUrlToAutochange(skipInterval: Boolean): String
}
