package com.vellaza.core.models.response

import com.vellaza.core.models.Wallpaper

// Parses a comma-separated list of wallpaper ids; blank entries are skipped
fun getWallpapers(list: String?): List<Wallpaper> =
        list?.split(",")?.filter(String::isNotBlank)?.map(String::toInt)?.map(::Wallpaper).orEmpty()
