/*
 * Every action a wallpaper screen can take; SetWallpaperTask treats only SET_ON_LOCKSCREEN as the
 * lock screen.
 */
package com.obsavo.wallpaper_support.helpers

enum class WallpaperOption {
    DOWNLOAD,
    DOWNLOAD_CARD,
    SET_WALLPAPER,
    SET_ON_LOCKSCREEN,
    SET_BY_SYSTEM_INTENT,
    SHARE,
    SHARE_CARD,
    JUST_SHOW_WALLPAPER
}
