/*
 * Persists a favourite picture id as an ActiveAndroid row and converts it back into a Wallpaper.
 */
package com.vellaza.core.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name="Favorite")
class Favorites : Model() {

    companion object {

        val pictureIdName: String get() = "mId"
    }

    @Column(name="mId")
    var mId: Int = 0

    fun toWallpaper() = Wallpaper(mId)
}
