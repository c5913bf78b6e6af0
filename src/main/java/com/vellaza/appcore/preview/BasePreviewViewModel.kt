/*
 * Runs a wallpaper preview screen through an MVI state machine that, for one chosen action, may
 * ask for storage permission, show a fullscreen ad, download the file, perform the action and show
 * a closing ad. The view reports progress with MainEvent values, and reduce maps each event and
 * the current MainState to the next state while signalling the view through the SingleLiveEvent
 * fields. Several steps pass the next event to invoke instead of waiting for the view, so some
 * stages follow each other without a round trip. Whether an ad appears comes from comparing the
 * action's adState with a per-option setting read from StaticValues.
 */
package com.vellaza.appcore.preview

import android.os.Build
import com.vellaza.core.StaticValues
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.livedata.call
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

class BasePreviewViewModel(
    private val adsTimeProvider: AdsTimeProvider,
    private val adsPatternShowProvider: AdsPatternShowProvider,
    postExecutionThread: PostExecutionThread,
) :
    MviViewModel<BasePreviewViewModel.MainState, BasePreviewViewModel.MainEvent>(
        MainState.Init,
        postExecutionThread
    ) {

    sealed class MainEvent {
        data class OnAction(val action: ActionValues) : MainEvent()

        data class TryShowAd(val action: ActionValues) : MainEvent()
        object AfterAd : MainEvent()

        data class Downloaded(val action: ActionValues) : MainEvent()
        data class OnWallpaperSet(val action: ActionValues) : MainEvent()
        object OnShared : MainEvent()
        object OnSetBySystem : MainEvent()

        object OnPermissionGranted : MainEvent()
    }

    sealed class MainState {
        object Init : MainState()

        data class ShowingBeforeAd(val action: ActionValues) : MainState()
        data class GettingPermission(val action: ActionValues) : MainState()
        data class Downloading(val action: ActionValues) : MainState()
        data class Downloaded(val action: ActionValues) : MainState()
        data class ShowingAfterAd(val action: ActionValues) : MainState()
        data class InvokingAction(val action: ActionValues) : MainState()
        data class PostAction(val action: ActionValues) : MainState()
    }

    /**
     * Each of these is a one-shot signal to the view: requestPermission and showAd start the
     * permission prompt and the ad, and the others ask the view to download, apply, share, finish
     * or hand the file to the system.
     */
    val requestPermission: SingleLiveEvent<Unit> = SingleLiveEvent()
    val showAd: SingleLiveEvent<ActionValues> = SingleLiveEvent()
    val downloadWallpaper: SingleLiveEvent<ActionValues> = SingleLiveEvent()
    val setWallpaperOnScreen: SingleLiveEvent<ActionValues> = SingleLiveEvent()
    val postAction: SingleLiveEvent<ActionValues> = SingleLiveEvent()

    val shareWallpaper: SingleLiveEvent<ActionValues> = SingleLiveEvent()
    val setBySystem:SingleLiveEvent<File> = SingleLiveEvent()

    override fun reduce(state: MainState, event: MainEvent): MainState {
        // OnAction is checked before the state, so a new action restarts the flow from any state
        // and drops whatever step was pending.
        if (event is MainEvent.OnAction) {
            return if (shouldRequestForPermission(event.action)) {
                requestPermission.call()
                MainState.GettingPermission(event.action)
            } else {
                tryShowAdOrProceed(event.action)
            }
        }

        // An event that does not fit the current state falls through to the final return and
        // leaves the state unchanged.
        when (state) {
            is MainState.GettingPermission -> {
                if (event == MainEvent.OnPermissionGranted) {
                    return tryShowAdOrProceed(state.action)
                }
            }
            is MainState.ShowingBeforeAd -> {
                if (event is MainEvent.AfterAd) {
                    // JUST_SHOW_WALLPAPER only shows the ad, so the flow ends here.
                    if (state.action.option == WallpaperOption.JUST_SHOW_WALLPAPER) {
                        return MainState.Init
                    }
                    // An action that already has a file skips the download, and the Downloaded
                    // event passed to invoke is meant to be reduced against the Downloaded state
                    // returned below, which then starts the action.
                    if (shouldDownloadFile(state.action)) {
                        downloadWallpaper.postValue(state.action)
                        return MainState.Downloading(state.action)
                    } else
                        invoke(MainEvent.Downloaded(state.action))
                    return MainState.Downloaded(state.action)
                }
            }
            is MainState.ShowingAfterAd -> {
                if (event is MainEvent.AfterAd) {
                    postAction.postValue(state.action)
                    return MainState.PostAction(state.action)
                }
            }
            is MainState.Downloading -> {
                // The download result is forwarded once more so that the Downloaded state reached
                // here receives it and calls invokeAction.
                if (event is MainEvent.Downloaded) {
                    invoke(MainEvent.Downloaded(event.action))
                    return MainState.Downloaded(event.action)
                }
            }
            is MainState.Downloaded -> {
                if (event is MainEvent.Downloaded) {
                    invokeAction(event.action)
                    return MainState.InvokingAction(event.action)
                }
            }
            is MainState.InvokingAction -> {
                // OnWallpaperSet and Downloaded carry their own action, while OnShared and
                // OnSetBySystem reuse the stored one with adState forced to AFTER, so the closing
                // ad follows an AFTER or BOTH setting for that option.
                if (event is MainEvent.OnWallpaperSet) {
                    return tryShowAdOrPostAction(event.action)
                } else if (event is MainEvent.OnShared) {
                    return tryShowAdOrPostAction(state.action.copy(adState = AdAvailableOption.AFTER))
                } else if (event is MainEvent.OnSetBySystem) {
                    return tryShowAdOrPostAction(state.action.copy(adState = AdAvailableOption.AFTER))
                } else if (event is MainEvent.Downloaded) {
                    return tryShowAdOrPostAction(event.action)
                }
            }
            else -> {}
        }
        return state
    }

    // Without an ad, AfterAd is fed in right away so the flow goes on.
    private fun tryShowAdOrProceed(action: ActionValues): MainState =
        if (checkShouldShowFullscreenAd(action)) {
            showAd.postValue(action)
            MainState.ShowingBeforeAd(action)
        } else {
            invoke(MainEvent.AfterAd)
            MainState.ShowingBeforeAd(action)
        }

    /**
     * Used once the action has finished: with an ad the flow waits in ShowingAfterAd until AfterAd
     * posts postAction, otherwise postAction is posted at once.
     */
    private fun tryShowAdOrPostAction(action: ActionValues): MainState =
        if (checkShouldShowFullscreenAd(action)) {
            showAd.postValue(action)
            MainState.ShowingAfterAd(action)
        } else {
            postAction.postValue(action)
            MainState.PostAction(action)
        }

    /**
     * For DOWNLOAD, Downloaded is fed back and, in InvokingAction, goes straight to the closing ad
     * check; the other options wait for the view to report back, and unlisted options leave the
     * state in InvokingAction until a new event arrives.
     */
    private fun invokeAction(action: ActionValues) {
        when (action.option) {
            WallpaperOption.DOWNLOAD -> {
                invoke(MainEvent.Downloaded(action))
            }
            WallpaperOption.SET_WALLPAPER,WallpaperOption.SET_ON_LOCKSCREEN -> {
                setWallpaperOnScreen.postValue(action)
            }
            WallpaperOption.SHARE -> {
                shareWallpaper.postValue(action)
            }
            WallpaperOption.SET_BY_SYSTEM_INTENT->{
                // Without a file nothing is posted for SET_BY_SYSTEM_INTENT.
                action.file?.let {
                    setBySystem.postValue(it)
                }
            }
            else -> {
            }
        }
    }

    private fun shouldDownloadFile(action: ActionValues): Boolean = action.file == null

    /**
     * On API 30 and above no permission is asked; below it, every option except setting on home or
     * lock screen and just showing asks first, for example DOWNLOAD or SHARE on API 29.
     */
    private fun shouldRequestForPermission(action: ActionValues): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) false
        else
            action.option != WallpaperOption.SET_ON_LOCKSCREEN && action.option != WallpaperOption.SET_WALLPAPER && action.option != WallpaperOption.JUST_SHOW_WALLPAPER


    // An ad matching the configured state depends on the time and pattern providers;
    // a BEFORE or AFTER ad is also shown when the configured state is BOTH.
    private fun checkShouldShowFullscreenAd(action: ActionValues): Boolean {
        val option = action.option
        val adState = action.adState

        // JUST_SHOW_WALLPAPER always counts as BEFORE, and options not listed map to OFF.
        val configuredAdState = when (option) {
            WallpaperOption.DOWNLOAD -> StaticValues.getDownloadAdsState()
            WallpaperOption.DOWNLOAD_CARD -> StaticValues.getDownloadAdsState()
            WallpaperOption.SET_WALLPAPER -> StaticValues.getAdsSetState()
            WallpaperOption.SHARE -> StaticValues.getAdsShareState()
            WallpaperOption.SHARE_CARD -> StaticValues.getAdsShareState()
            WallpaperOption.SET_ON_LOCKSCREEN -> StaticValues.getAdsSetState()
            WallpaperOption.SET_BY_SYSTEM_INTENT -> StaticValues.getAdsSetState()
            WallpaperOption.JUST_SHOW_WALLPAPER -> AdAvailableOption.BEFORE
            else -> AdAvailableOption.OFF
        }

        // Example: SHARE with adState AFTER and a share setting of BOTH returns true without
        // asking the providers; with a setting of AFTER both providers must agree; an adState of
        // BOTH or OFF can only pass by matching the setting exactly.
        return if (adState == configuredAdState) {
            adsTimeProvider.shouldBeShown() && adsPatternShowProvider.shouldBeShown()
        } else if (adState == AdAvailableOption.AFTER ||
            adState == AdAvailableOption.BEFORE
        ) {
            configuredAdState == AdAvailableOption.BOTH
        } else
            false
    }

}
