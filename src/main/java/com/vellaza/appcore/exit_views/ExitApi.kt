/*
 * Retrofit API whose bare @GET takes the whole request URL from getEntranceInfo's argument.
 */
package com.vellaza.appcore.exit_views

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ExitApi {

    @GET
    fun getEntranceInfo(@Url url:String): Single<EntranceContent>
}
