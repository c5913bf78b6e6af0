/*
 * MVI view model for a single wallpaper screen. Its reduce turns a Loaded event into a Loaded
 * state with the menu hidden and reports a just-show statistic. After that it flips menu
 * visibility from the checkbox.
 */
package com.vellaza.singlewallpaper

import com.vellaza.appcore.managers.Statistics
import com.vellaza.appcore.managers.StatisticsUseCase
import com.vellaza.core.models.Wallpaper
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import io.reactivex.rxjava3.kotlin.subscribeBy

class SingleWallpaperViewModel(
        private val sendStatisticsUseCase: StatisticsUseCase,
        postExecutionThread: PostExecutionThread
) : MviViewModel<SingleWallpaperViewModel.MainState, SingleWallpaperViewModel.MainEvent>(
        SingleWallpaperViewModel.MainState.Init, postExecutionThread) {

    private var wallpaper: Wallpaper? = null

    sealed class MainState {
        object Init : MainState()
        data class Loaded(val wallpaper: Wallpaper, val isMenuVisible: Boolean) : MainState()
    }

    sealed class MainEvent {
        data class Loaded(val wallpaper: Wallpaper) : MainEvent()
        data class ChangeMenuState(val isChecked: Boolean) : MainEvent()
    }

    override fun reduce(state: MainState, event: MainEvent): MainState {
        return when {
            event is MainEvent.Loaded -> MainState.Loaded(event.wallpaper, false)
                    .also { sendJustShowStatistics(event.wallpaper) }
            // Visibility is the inverse of isChecked: isChecked true gives isMenuVisible false.
            // Before a load this event is ignored.
            state is MainState.Loaded && event is MainEvent.ChangeMenuState -> state.copy(isMenuVisible = !event.isChecked)
            else -> state
        }
    }

    private fun sendJustShowStatistics(wallpaper: Wallpaper) = launch {
        // Both outcomes are swallowed, so a failed send never changes the state.
        sendStatisticsUseCase.execute(Statistics.JustShow(wallpaper.id)).subscribeBy(onSuccess = {}, onError = {})
    }

    fun setWallpaper(wallpaper: Wallpaper) {
        this.wallpaper = wallpaper
    }
}
