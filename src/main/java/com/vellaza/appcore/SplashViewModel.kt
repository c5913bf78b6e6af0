/*
 * Drives the splash screen's server config load and exposes the outcome through three one-shot
 * live events. A RunPingTask event posts progress true and runs the loader use case. A response
 * with a value becomes OnPingResult, which stores wallpapers, server config, the current server
 * and ad settings, then posts success and progress false. A missing value or an error becomes
 * OnPingError, which posts failure and schedules another load. The state stays Init throughout, so
 * reduce is used only for its side effects.
 */
package com.vellaza.appcore

import android.os.Handler
import android.os.Looper
import com.vellaza.appcore.SplashViewModel.MainEvent
import com.vellaza.appcore.SplashViewModel.MainState
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.Optional
import com.vellaza.core.StaticValues
import com.vellaza.core.communication.server.ServerConfigLoaderUseCase
import com.vellaza.core.communication.wallpapers.WallpaperHolder
import com.vellaza.core.models.response.ServerResponse
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread

class SplashViewModel(
    private val serverConfigLoaderUseCase: ServerConfigLoaderUseCase,
    postExecutionThread: PostExecutionThread
) : MviViewModel<MainState, MainEvent>(MainState.Init, postExecutionThread) {

    val onSuccess = SingleLiveEvent<Unit>()
    val onFailure = SingleLiveEvent<Unit>()
    val onProgress = SingleLiveEvent<Boolean>()

    override fun reduce(state: MainState, event: MainEvent): MainState {
        when (event) {
            is MainEvent.RunPingTask -> {
                runPingTask()
            }
            is MainEvent.OnPingError -> {
                onFailure.postValue(Unit)
                // The retry goes on the looper of the calling thread. A thread without a looper
                // schedules no retry, and each failure schedules another try 1.5 s later.
                Looper.myLooper()?.let {
                    Handler(it).postDelayed({ runPingTask() }, 1500L)
                }
            }
            is MainEvent.OnPingResult -> {
                // The non-null assertion holds because runPingTask sends OnPingResult only after
                // checking that the value is present.
                val data = event.result.value!!
                WallpaperHolder.addWallpapers(StaticValues.WallpapersNews, data.newWallpapers)
                WallpaperHolder.addWallpapers(StaticValues.WallpapersTop, data.topWallpapers)

                StaticValues.setServerConfig(data)

                daggerAppComponent.serversProvider.setCurrentServer(data)

                daggerAppComponent.adsPatternProvider.changePattern(data.reklama_full_opcja_pokaz)
                daggerAppComponent.adsTimeProvider.changeDefaultBreak(data.reklama_full_opcja_przerwa_sekund)

                onSuccess.postValue(Unit)
                onProgress.postValue(false)
            }
        }

        // The incoming state is returned unchanged for every event.
        return state
    }

    private fun runPingTask() {
        onProgress.postValue(true)

        launch {
            serverConfigLoaderUseCase
                .execute(Unit)
                .subscribe({
                    // An empty Optional is handled exactly like a subscription error.
                    if (it.value != null) {
                        invoke(MainEvent.OnPingResult(it))
                    } else {
                        invoke(MainEvent.OnPingError)
                    }
                }, {
                    invoke(MainEvent.OnPingError)
                })
        }
    }

    sealed class MainState {
        object Init : MainState()
    }

    sealed class MainEvent {
        data class OnPingResult(val result: Optional<ServerResponse>) : MainEvent()
        object OnPingError : MainEvent()
        object RunPingTask : MainEvent()
    }

}
