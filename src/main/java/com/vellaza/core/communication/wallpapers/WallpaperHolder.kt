/*
 * Holds one in-memory wallpaper list per type; adding replaces the earlier list, and unknown types
 * read as empty.
 */
package com.vellaza.core.communication.wallpapers

import com.vellaza.core.models.Wallpaper

object WallpaperHolder {

    private val wallpapers: MutableMap<String, List<Wallpaper>> = mutableMapOf()

    fun addWallpapers(type: String, items: List<Wallpaper>) {
        wallpapers[type] = items
    }

    fun getWallpapersFor(type: String) = wallpapers[type].orEmpty()
}
