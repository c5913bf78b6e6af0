/*
 * Retrofit GET calls that each hit a caller-supplied full URL to report download, set-wallpaper or
 * favourite statistics, ignoring any body.
 */
package com.vellaza.core.repositories.retrofit

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RateRepository {

    @GET
    fun sendDownloadStatistics(@Url address: String): Call<Void>

    @GET
    fun sendSetWallpaperStatistics(@Url address: String): Call<Void>

    @GET
    fun sendFavouriteStatistics(@Url address: String): Call<Void>
}
