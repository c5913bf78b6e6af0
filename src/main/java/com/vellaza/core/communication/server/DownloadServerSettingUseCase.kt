/*
 * Fetches the server settings response from a fixed config host through ServerRepository, either
 * as a blocking call or as an RxJava Observable. Each instance builds its own Retrofit at
 * construction, over the OkHttp client from the Dagger component. All instances share one
 * four-thread scheduler. rxDownloadConfig wraps the result in Optional, subscribes on that
 * scheduler and replaces any failure with an empty Optional. Its stream therefore ends normally,
 * and callers detect failure by a null value.
 */
package com.vellaza.core.communication.server

import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.Optional
import com.vellaza.core.models.response.ServerResponse
import com.vellaza.core.repositories.retrofit.ServerRepository
import com.google.gson.GsonBuilder
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DownloadServerSettingUseCase {
    /**
     * Lazy, but first read during construction, because the retrofit initializer below needs it.
     */
    private val gsonConverter by lazy {
        GsonConverterFactory.create(GsonBuilder().create())
    }
    /**
     * Built eagerly as each instance is created, so daggerAppComponent must be ready by then. The
     * RxJava3 call adapter is what lets getServersRx return an Observable.
     */
    private val retrofit = Retrofit.Builder()
            .addConverterFactory(gsonConverter)
            .baseUrl("https://config.example")
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(daggerAppComponent.okHttpBuilder.httpClient)
            .build()

    companion object {
        /**
         * Four dedicated threads for the download subscriptions, one pool shared by every
         * instance, so that no pool is left behind with each instance.
         */
        val scheduler: Scheduler = Schedulers.from(
            Executors.newFixedThreadPool(4)
        )
    }

    /**
     * Runs the request on the calling thread. Network failures surface as IOException from
     * execute(). A response with no body, such as an error status, makes the !! throw
     * NullPointerException.
     */
    @Throws(IOException::class)
    fun downloadSettings(param: String): ServerResponse = retrofit.create(ServerRepository::class.java)
        .getServers(param)
        .execute()
        .body()!!

    /**
     * The returned Observable is cold: nothing is sent until it is subscribed. A new service proxy
     * is created on each call.
     */
    fun rxDownloadSettings(param: String): Observable<ServerResponse> = retrofit.create(ServerRepository::class.java)
        .getServersRx(param)

    // Errors are turned into an empty Optional instead of being propagated
    fun rxDownloadConfig(address: String, appId: String): Observable<Optional<ServerResponse>> = rxDownloadSettings(address)
        .map { Optional(it) }
        .subscribeOn(scheduler)
        .onErrorReturn { Optional(null) }

}
