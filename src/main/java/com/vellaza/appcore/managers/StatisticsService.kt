/*
 * Retrofit API whose sendStatistics sends a GET to the full address passed at call time.
 */
package com.vellaza.appcore.managers

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Url

interface StatisticsService {
    @GET
    fun sendStatistics(@Url address: String): Single<StatisticsResult>
}
