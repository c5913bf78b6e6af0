/*
 * Runs a paged wallpaper viewer as a reducer: an Init event loads the list for a category, and
 * later events act on the resulting Ready state. A page change stores the new page, posts preload
 * requests for the next two wallpapers and posts whether the shown wallpaper is a favourite.
 * Favourite toggles and actions apply to the current wallpaper, update the favourites store and
 * send statistics. LiveData fields derive the arrow and empty-list flags from the state, while
 * one-shot events carry preloads and actions to the view.
 */
package com.vellaza.wallpapersContainer

import androidx.lifecycle.LiveData
import com.vellaza.appcore.managers.FavoritesManager
import com.vellaza.appcore.managers.Statistics
import com.vellaza.appcore.managers.StatisticsUseCase
import com.vellaza.core.StaticValues
import com.vellaza.core.communication.wallpapers.WallpaperHolder
import com.vellaza.core.models.Wallpaper
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

class WallpaperContainerViewModel(
    private val sendStatisticsUseCase: StatisticsUseCase,
    postExecutionThread: PostExecutionThread
) : MviViewModel<WallpaperContainerViewModel.ContainerState, WallpaperContainerViewModel.ContainerEvent>(
    ContainerState.Init,
    postExecutionThread
) {

    val isFavourite = SingleLiveEvent<Boolean>()
    val executeAction = SingleLiveEvent<ActionValues>()
    val wallpapersLoaded: LiveData<List<Wallpaper>> = bindState { (it as? ContainerState.Ready)?.wallpapers }
    /**
     * Null while not Ready; true only for an empty favourites list, so an empty list in any other
     * category gives false.
     */
    val isEmptyList: LiveData<Boolean> = bindState { if (it is ContainerState.Ready) it.categoryId == StaticValues.CategoryFavorite && it.wallpapers.isEmpty() else null }
    val isBackArrowVisible: LiveData<Boolean> = bindState { it is ContainerState.Ready && it.currentPage > 0 }
    /**
     * With 3 wallpapers on page 2, 2 < 2 is false and the arrow hides; an empty list gives -1, so
     * it stays hidden.
     */
    val isNextArrowVisible: LiveData<Boolean> = bindState { it is ContainerState.Ready && it.currentPage < it.wallpapers.size - 1 }
    val preloader = SingleLiveEvent<Wallpaper>()

    override fun reduce(state: ContainerState, event: ContainerEvent): ContainerState {
        var localState = state
        // Init is handled before the Ready check so it works from any state; sent again, it
        // reloads the list and resets to page 0.
        when (event) {
            is ContainerEvent.Init -> return ContainerState.Ready(event.categoryId, event.type, getWallpapers(event), 0)
            else -> {}
        }

        // Other events need Ready; in the Init state they fall through and the state is returned
        // unchanged.
        if (localState is ContainerState.Ready) when (event) {
            is ContainerEvent.OnPageChanged -> {
                // getOrNull drops indices past the end, so with 5 wallpapers and page 4 nothing is
                // preloaded.
                val nextWallpaper = localState.wallpapers.getOrNull(event.pageIndex + 1)
                val nextNextWallpaper = localState.wallpapers.getOrNull(event.pageIndex + 2)
                tryPreload(nextWallpaper)
                tryPreload(nextNextWallpaper)
                // The copy comes before getWallpaper so the favourite lookup uses the new page,
                // not the previous one.
                localState = localState.copy(currentPage = event.pageIndex)
                getWallpaper(localState)?.run {
                    isFavourite.postValue(FavoritesManager.isFavorite(id))
                }
            }
            is ContainerEvent.ChangeFavouriteState -> {
                // The state is not changed here; subscribeBy with no handlers discards the
                // statistics result.
                getWallpaper(localState)?.let {
                    if (event.newState) {
                        FavoritesManager.addToFavorites(it)
                        sendStatisticsUseCase.execute(Statistics.Like(it.id)).subscribeBy()
                    } else {
                        FavoritesManager.removedFromFavorites(it.id)
                        sendStatisticsUseCase.execute(Statistics.Unlike(it.id)).subscribeBy()
                    }
                }
            }
            is ContainerEvent.DoAction -> {
                getWallpaper(localState)?.let {
                    // The view runs the action; statistics are sent separately below.
                    executeAction.postValue(ActionValues(it.id, event.action, null, AdAvailableOption.BEFORE))

                    trySendStats(it.id, event.action)
                }
            }
            else -> {}
        }

        return localState
    }

    private fun trySendStats(wallpaperId: Int, action: WallpaperOption) {
        launch {
            // Each branch yields a Single so one subscribeBy covers them all; the three set
            // options all report SetOnDashboard, and other options send nothing.
            when (action) {
                WallpaperOption.DOWNLOAD -> sendStatisticsUseCase.execute(Statistics.Download(wallpaperId))
                WallpaperOption.SHARE -> sendStatisticsUseCase.execute(Statistics.Share(wallpaperId))
                WallpaperOption.SET_WALLPAPER,
                WallpaperOption.SET_BY_SYSTEM_INTENT,
                WallpaperOption.SET_ON_LOCKSCREEN -> sendStatisticsUseCase.execute(Statistics.SetOnDashboard(wallpaperId))
                else -> Single.just(Unit)
            }.subscribeBy()
        }
    }

    private fun tryPreload(wallpaper: Wallpaper?) {
        if (wallpaper != null) {
            preloader.postValue(wallpaper)
        }
    }

    /**
     * Null when the list is empty or currentPage is outside it, which makes the event handlers
     * skip their work.
     */
    private fun getWallpaper(ready: ContainerState.Ready): Wallpaper? {
        return ready.wallpapers.getOrNull(ready.currentPage)
    }

    private fun getWallpapers(init: ContainerEvent.Init): List<Wallpaper> {
        // The favourites category reads from the favourites store instead of the holder, so that
        // list is a snapshot taken at Init; later like or unlike events do not remove pages.
        return if (init.categoryId == StaticValues.CategoryFavorite) FavoritesManager.getFavourites() else WallpaperHolder.getWallpapersFor(init.type)
    }

    sealed class ContainerEvent {
        data class Init(val categoryId: Int, val type: String) : ContainerEvent()
        data class OnPageChanged(val pageIndex: Int) : ContainerEvent()
        data class ChangeFavouriteState(val newState: Boolean) : ContainerEvent()
        data class DoAction(val action: WallpaperOption) : ContainerEvent()
    }

    sealed class ContainerState {
        /**
         * currentPage indexes wallpapers and starts at 0 on Init.
         */
        data class Ready(val categoryId: Int, val type: String, val wallpapers: List<Wallpaper>, val currentPage: Int) : ContainerState()
        object Init : ContainerState()
    }

}
