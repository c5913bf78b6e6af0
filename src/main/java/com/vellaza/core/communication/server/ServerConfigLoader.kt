/*
 * Loads the server configuration and applies it to app-wide state, then reports the outcome
 * through the success and failure actions. execute shows progress and reads the server address and
 * app id from string resources. It then requests the config through DownloadServerSettingUseCase
 * and handles the result on the main thread. A present response fills the news and top wallpaper
 * lists, stores the config, and updates the current server and the ad settings. An empty response
 * runs onFailure instead. Progress is hidden after either outcome.
 */
package com.vellaza.core.communication.server

import com.vellaza.appcore.R
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.StaticValues
import com.vellaza.core.communication.wallpapers.WallpaperHolder
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ServerConfigLoader(private val disposables: CompositeDisposable,
                         private val onSuccess: Action,
                         private val onFailure: Action,
                         private val progressView: ParametrizedAction<Boolean>) :
    ParametrizedAction<Void> {

    /**
     * Each loader owns its own use case, and with it its own Retrofit; the download thread pool is
     * shared.
     */
    private val repo = DownloadServerSettingUseCase()
    override fun execute(param: Void?) {
        // Turned on before subscribing; each callback below turns it off after running its outcome
        // action.
        progressView.execute(true)
        // Adding the subscription to the caller's composite lets the caller cancel the request.
        // Once disposed, none of the callbacks run, so this code never hides the progress.
        disposables.add(
            Observable.just(
                    Pair(
                        daggerAppComponent.context.getString(R.string.serwer),
                        daggerAppComponent.context.getString(R.string.id_app)
                    )
                )
                .flatMap { repo.rxDownloadConfig(it.first, it.second) }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val response = result.value ?: run {
                        // An empty Optional means rxDownloadConfig caught an error, so it is
                        // handled as a failure.
                        onFailure.execute()
                        progressView.execute(false)
                        return@subscribe
                    }
                    // All of the state below is updated before onSuccess runs, so its handlers see
                    // the new configuration.
                    WallpaperHolder.addWallpapers(StaticValues.WallpapersNews, response.newWallpapers)
                    WallpaperHolder.addWallpapers(StaticValues.WallpapersTop, response.topWallpapers)
                    StaticValues.setServerConfig(response)
                    daggerAppComponent.serversProvider
                        .setCurrentServer(response)
                    daggerAppComponent
                        .adsPatternProvider
                        .changePattern(response.reklama_full_opcja_pokaz)
                    // Throws NullPointerException if the response has no value for this field.
                    daggerAppComponent
                        .adsTimeProvider
                        .changeDefaultBreak(response.reklama_full_opcja_przerwa_sekund!!)
                    onSuccess.execute()
                    progressView.execute(false)
                }, {
                    // Upstream errors have already become an empty Optional. This branch therefore
                    // runs mainly when the stream completes without an item, in which case
                    // firstOrError signals NoSuchElementException.
                    onFailure.execute()
                    progressView.execute(false)
                })
        )
    }

}
