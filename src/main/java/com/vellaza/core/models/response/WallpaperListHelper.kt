package com.vellaza.core.models.response

import com.vellaza.core.models.Wallpaper

// Parses a comma-separated list of wallpaper ids
fun getWallpapers(list: String?): List<Wallpaper> =
        list?.split(",")?.map(String::toInt)?.map(::Wallpaper).orEmpty()
