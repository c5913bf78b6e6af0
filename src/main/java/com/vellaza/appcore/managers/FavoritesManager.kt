/*
 * Keeps a cached list of Favorites rows from ActiveAndroid. The list is loaded when the object is
 * first used and reloaded after each add or remove, so isFavorite and getFavourites read only
 * memory.
 */
package com.vellaza.appcore.managers

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.vellaza.core.models.Favorites
import com.vellaza.core.models.Wallpaper

object FavoritesManager {
    private var favorites: List<Favorites>? = null

    init {
        reloadElements()
    }


    private fun reloadElements() {
        favorites = Select().from(Favorites::class.java).execute<Favorites>()
    }

    /**
     * Always returns true. No existence check is made, so adding a wallpaper twice saves a second
     * row.
     */
    fun addToFavorites(wallpaper: Wallpaper): Boolean {
        Favorites().also {
            it.mId = wallpaper.id
            it.save()
        }

        reloadElements()

        sendStatistics(wallpaper.id, true)

        return true
    }

    fun removedFromFavorites(wallpaperId: Int): Boolean {
        // Negative ids return false. Otherwise every row with that mId is deleted, and true is
        // returned even if none matched.
        if (wallpaperId < 0) return false
        Delete().from(Favorites::class.java).where("mId = ?", wallpaperId).execute<Favorites>()

        reloadElements()

        sendStatistics(wallpaperId, false)

        return true
    }

    fun isFavorite(wallpaperId: Int): Boolean {
        val favorite = favorites?.let { list ->
            list.firstOrNull {
                it.mId == wallpaperId
            }
        }
        return favorite != null
    }

    fun getFavourites(): List<Wallpaper> {
        return favorites?.map { it.toWallpaper() } ?: emptyList()
    }

    // todo: realize statistics logic

    private fun sendStatistics(wallpaperId: Int, isFavourite: Boolean) {
    }
}
