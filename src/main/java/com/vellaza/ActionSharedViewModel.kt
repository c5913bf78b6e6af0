/*
 * Holds events that screens exchange about wallpaper actions, menus and page changes;
 * SingleLiveEvent fields carry one-shot requests, and VolatileMutableLiveData fields carry
 * results.
 */
package com.vellaza

import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.livedata.VolatileMutableLiveData
import com.obsavo.viewmodel.AbstractViewModel
import com.obsavo.wallpaper_support.actions.ActionValues

class ActionSharedViewModel: AbstractViewModel() {
    val onWallpaperAction = SingleLiveEvent<ActionValues>()
    val closeMainMenu = SingleLiveEvent<Unit>()
    /**
     * ChangePageDialog posts null here when the entered text is not a number.
     */
    val changePage = SingleLiveEvent<Int?>()

    val onWallpaperActionFinished = VolatileMutableLiveData<ActionValues>()
    val closeSingleWallpaperMenu = VolatileMutableLiveData<Unit>()
}
