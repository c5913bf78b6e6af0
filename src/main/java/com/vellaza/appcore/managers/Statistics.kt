/*
 * Event kinds for a wallpaper, each carrying its id. Because the class is sealed, a when over
 * Statistics can cover all six kinds without an else.
 */
package com.vellaza.appcore.managers

sealed class Statistics(open val wallpaperId: Int) {
    data class JustShow(override val wallpaperId: Int): Statistics(wallpaperId)
    data class SetOnDashboard(override val wallpaperId: Int): Statistics(wallpaperId)
    data class Download(override val wallpaperId: Int): Statistics(wallpaperId)
    data class Like(override val wallpaperId: Int): Statistics(wallpaperId)
    data class Unlike(override val wallpaperId: Int): Statistics(wallpaperId)
    data class Share(override val wallpaperId: Int): Statistics(wallpaperId)
}
