/*
 * Returns the server configuration request as a Single, without the side effects that
 * ServerConfigLoader applies. The address and app id are read from string resources when execute
 * is called. The Single emits on the main thread, and a failed download arrives as an empty
 * Optional rather than as an error.
 */
package com.vellaza.core.communication.server

import com.vellaza.appcore.R
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.Optional
import com.vellaza.core.models.response.ServerResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ServerConfigLoaderUseCase {

    private val repo = DownloadServerSettingUseCase()
    /**
     * Nothing is sent until the Single is subscribed. firstOrError takes the one Optional that
     * rxDownloadConfig emits, and fails with NoSuchElementException only if that stream ends
     * empty.
     */
    fun execute(params: Unit): Single<Optional<ServerResponse>> =
        Observable.just(
            Pair(
                daggerAppComponent.context.getString(R.string.serwer),
                daggerAppComponent.context.getString(R.string.id_app)
            )
        )
            .flatMap { repo.rxDownloadConfig(it.first, it.second) }
            .firstOrError()
        .observeOn(AndroidSchedulers.mainThread())

}
