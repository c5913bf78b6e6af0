/*
 * Shows the wallpapers of one category, identified by the categoryId and categoryType arguments,
 * as a swipeable pager with previous/next arrows, a favourite toggle and a fold-out action menu.
 * On view creation it sends Init to WallpaperContainerViewModel. It then turns each emitted
 * wallpaper list into one WallpaperPreviewFragment per page inside a ListAdapter wrapped by
 * FragmentStateViewPageAdapter. Page selections and button taps go back to that view model as
 * ContainerEvents, and the actions it emits are forwarded to the activity-scoped
 * ActionSharedViewModel. Finished actions arrive back from the shared view model and are shown
 * briefly as an icon and text banner.
 */
package com.vellaza

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.StaticValues
import com.vellaza.core.models.Wallpaper
import com.vellaza.wallpapersContainer.WallpaperContainerViewModel
import com.vellaza.wallpapersContainer.WallpaperContainerViewModel.ContainerEvent
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.fenneza.vellaza.R
import com.obsavo.android.fragments.BaseViewModelFragment
import com.obsavo.android.fragments.nonNull
import com.obsavo.android.fragments.serializableArg
import com.obsavo.android.hide
import com.obsavo.android.logic.impl.ListAdapter
import com.obsavo.android.show
import com.obsavo.livedata.call
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicInteger

class WallpapersPreviewFragment : BaseViewModelFragment() {

    /**
     * Both arguments are read through serializableArg delegates, so they must be set, as
     * getInstance does, before the fragment is attached.
     */
    var categoryType: String by nonNull(serializableArg())
    var categoryId: Int by nonNull(serializableArg())

    /**
     * Activity-scoped, so it is shared with other fragments; this fragment both posts actions to
     * it and listens for page requests and finished actions.
     */
    private val actionSharedViewModel by sharedViewModel<ActionSharedViewModel>()
    private val wallpaperViewModel by viewModel<WallpaperContainerViewModel>()

    /**
     * Counts page selections since the last full-screen ad request; tryShowFullscreenAd compares
     * it with the configured interval and resets it to 0.
     */
    private val counter: AtomicInteger = AtomicInteger(0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.wallpapers_preview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(actionSharedViewModel.changePage) {
            changePage(it)
        }
        // DOWNLOAD and the three set-wallpaper options pick an icon and message; any other option
        // shows no banner. The hide is scheduled after 1500 ms in every case, so a banner already
        // showing is hidden again.
        observe(actionSharedViewModel.onWallpaperActionFinished) {
            val item = when (it.option) {

                WallpaperOption.DOWNLOAD -> Pair(R.drawable.ic_pobrana, com.vellaza.appcore.R.string.after_download_snackbar_message)
                WallpaperOption.SET_BY_SYSTEM_INTENT,
                WallpaperOption.SET_WALLPAPER,
                WallpaperOption.SET_ON_LOCKSCREEN -> Pair(R.drawable.ic_ustawiona, com.vellaza.appcore.R.string.toast_after_set)
                else -> null

            }
            item?.let {
                view.findViewById<ImageView?>(R.id.result_image)?.let { resultImage ->
                    resultImage.setImageResource(it.first)
                }
                view.findViewById<TextView?>(R.id.result_text)?.let { resultText ->
                    resultText.setText(it.second)
                }
                view.findViewById<View?>(R.id.result_container)?.let { resultContainer ->
                    resultContainer.show()
                }
            }
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    view.findViewById<View?>(R.id.result_container)?.let { resultContainer ->
                        resultContainer.hide()
                    }

                },
                1500
            )
        }
        // Init must carry the category before the observers below can receive a list for it.
        wallpaperViewModel(ContainerEvent.Init(categoryId, categoryType))
        // The adapter starts empty and is filled in place on each wallpapersLoaded emission, so
        // the pager adapter is created only once.
        val adapter = ListAdapter<Fragment>().apply { fillValue(emptyList()) }
        view.findViewById<ViewPager2>(R.id.pager).adapter =
            FragmentStateViewPageAdapter(this, adapter)
        observe(wallpaperViewModel.wallpapersLoaded) {
            val size = it.size
            // Each page gets a position label, for example three wallpapers give "1/3", "2/3" and
            // "3/3".
            adapter.fillValue(it.mapIndexed { index, wallpaper ->
                WallpaperPreviewFragment.newInstance(wallpaper, "${index + 1}/$size")
            })
            if (it.isEmpty()) view.findViewById<View>(R.id.actions_btns).hide()
            else view.findViewById<View>(R.id.actions_btns).show()
            // Only the second wallpaper is prefetched here, and only when the list has at least
            // two; later ones arrive through the preloader stream.
            it.getOrNull(1)?.let {
                preload(it)
            }
        }
        observe(wallpaperViewModel.isEmptyList) {
            if (it) view.findViewById<View>(R.id.no_favorite_message).show()
            else view.findViewById<View>(R.id.no_favorite_message).hide()
        }
        observe(wallpaperViewModel.isBackArrowVisible) {
            view.findViewById<View>(R.id.btn_previous).isEnabled = it
        }
        observe(wallpaperViewModel.isNextArrowVisible) {
            view.findViewById<View>(R.id.btn_next).isEnabled = it
        }
        observe(wallpaperViewModel.preloader) {
            preload(it)
        }
        // Every selected page counts toward the ad interval, tells the view model the new
        // position, and closes both shared menus and this fragment's own menu.
        view.findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                counter.incrementAndGet()
                tryShowFullscreenAd()
                wallpaperViewModel(ContainerEvent.OnPageChanged(position))
                actionSharedViewModel.closeMainMenu.call()
                actionSharedViewModel.closeSingleWallpaperMenu.call()
                hideMenu()
            }
        })
        view.findViewById<View>(R.id.btn_next).setOnClickListener {
            changeCurrentPage(1)
        }
        view.findViewById<View>(R.id.btn_previous).setOnClickListener {
            changeCurrentPage(-1)
        }
        view.findViewById<ImageView>(R.id.btn_hide_menu).apply {
            isSelected = false
            setOnClickListener { showOrHideMenu() }
        }
        // The button flips its own selected state first and sends the new value; the isFavourite
        // observer below then sets it to whatever the view model reports.
        view.findViewById<ImageView>(R.id.btn_favourite).apply {
            setOnClickListener {
                isSelected = !isSelected
                wallpaperViewModel(ContainerEvent.ChangeFavouriteState(isSelected))
            }
        }
        // On API 25 and above the lock-screen group starts hidden and is then toggled together
        // with the other menu groups; on lower versions this fragment leaves it as the layout
        // defines it.
        if (isSetOnLockScreenVisible()) {
            view.findViewById<Group>(R.id.group4).visibility = View.GONE
        }
        observe(wallpaperViewModel.isFavourite) {
            view.findViewById<View>(R.id.btn_favourite).isSelected = it
        }
        // Each action has both an icon and a text label, and both send the same DoAction option.
        view.findViewById<View>(R.id.btn_share_menu).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SHARE))
        }
        view.findViewById<View>(R.id.txt_share).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SHARE))
        }
        view.findViewById<View>(R.id.btn_download_menu).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.DOWNLOAD))
        }
        view.findViewById<View>(R.id.txt_download).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.DOWNLOAD))
        }
        view.findViewById<View>(R.id.btn_set_menu).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_BY_SYSTEM_INTENT))
        }
        view.findViewById<View>(R.id.txt_set).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_BY_SYSTEM_INTENT))
        }
        view.findViewById<View>(R.id.btn_set_lock_menu).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_ON_LOCKSCREEN))
        }
        view.findViewById<View>(R.id.txt_set_lock).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_ON_LOCKSCREEN))
        }
        view.findViewById<View>(R.id.btn_set_home_menu).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_WALLPAPER))
        }
        view.findViewById<View>(R.id.txt_set_home).setOnClickListener {
            wallpaperViewModel(ContainerEvent.DoAction(WallpaperOption.SET_WALLPAPER))
        }

        // Actions approved by the view model are handed to the shared view model for execution,
        // and the menu is closed.
        observe(wallpaperViewModel.executeAction) {
            actionSharedViewModel.onWallpaperAction.postValue(it)
            hideMenu()
        }
    }

    /**
     * True from API 25 upward, because the check is strictly greater than 24.
     */
    private fun isSetOnLockScreenVisible() = Build.VERSION.SDK_INT > 24

    /**
     * Warms Fresco's disk cache with the wallpaper's thumbnail so that the page loads from cache
     * when reached. The subscriber ignores every outcome, so a failed prefetch has no visible
     * effect.
     */
    fun preload(wallpaper: Wallpaper) {
        Log.d("PRELOADING", "wallpaperId ${wallpaper.id}")
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(getImageUrl(wallpaper)), null)
            .subscribe(object : DataSubscriber<Void> {
                override fun onProgressUpdate(dataSource: DataSource<Void>) {

                }

                override fun onNewResult(dataSource: DataSource<Void>) {
                }

                override fun onFailure(dataSource: DataSource<Void>) {
                }

                override fun onCancellation(dataSource: DataSource<Void>) {
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Builds the thumbnail Uri from the current server and the wallpaper's mId; the result is null
     * when there is no current server or it returns no thumb address.
     */
    private fun getImageUrl(wallpaper: Wallpaper) = daggerAppComponent.serversProvider.getCurrentServer()?.getWallpaperThumb(wallpaper.mId)?.let { Uri.parse(it) }

    private fun showOrHideMenu() {
        // The hide-menu button's selected state records whether the menu is open, so a tap flips
        // between showMenu and hideMenu.
        view?.findViewById<ImageView>(R.id.btn_hide_menu)?.let {
            if (it.isSelected) hideMenu()
            else showMenu()
        }
    }

    /**
     * An interval of 0 turns the ad off. For example, with an interval of 3 the third page
     * selection posts a JUST_SHOW_WALLPAPER action with an ad shown BEFORE it, and counting starts
     * again from 0.
     */
    private fun tryShowFullscreenAd() {
        val interval = StaticValues.getFullAdsInterval()
        if (interval != 0 && interval == counter.get()) {
            actionSharedViewModel.onWallpaperAction.postValue(
                ActionValues(
                    0,
                    WallpaperOption.JUST_SHOW_WALLPAPER,
                    null,
                    AdAvailableOption.BEFORE
                )
            )
            counter.set(0)
        }
    }

    // page is 1-based
    private fun changePage(page: Int?) {
        page?.let {
            // With no view or no pager adapter the item count is 0, so nothing moves.
            val itemCount = (view?.findViewById<ViewPager2>(R.id.pager)?.adapter as? FragmentStateViewPageAdapter)?.itemCount ?: 0
            val pageCount = if (it > itemCount) itemCount else it
            // Requests of 0 or below are ignored. For example, a request for page 3 with five
            // items moves the pager to index 2 without animation.
            if (pageCount > 0) {
                view?.findViewById<ViewPager2>(R.id.pager)?.setCurrentItem(it - 1, false)
            }
        }
    }

    /**
     * Used by the arrows with +1 or -1 to move with animation from the current item; the menu is
     * closed afterward even when there is no adapter.
     */
    private fun changeCurrentPage(pageChange: Int) {
        requireView().findViewById<ViewPager2>(R.id.pager).let {
            val adapter = (it.adapter as? FragmentStateViewPageAdapter)
            if (adapter == null) {
                return@let
            }
            val page = it.currentItem + pageChange
            if (page < 0 && page > adapter.itemCount) {
                return@let
            } else {
                it.setCurrentItem(page, true)
            }
        }
        hideMenu()
    }

    /**
     * Collapses all menu groups and marks the toggle button as unselected; group4 is touched only
     * where the lock-screen option exists.
     */
    private fun hideMenu() {
        view?.findViewById<Group?>(R.id.group1)?.visibility = View.GONE
        view?.findViewById<Group?>(R.id.group2)?.visibility = View.GONE
        view?.findViewById<Group?>(R.id.group3)?.visibility = View.GONE
        if (isSetOnLockScreenVisible()) {
            view?.findViewById<Group?>(R.id.group4)?.visibility = View.GONE
        }
        view?.findViewById<Group?>(R.id.group5)?.visibility = View.GONE
        view?.findViewById<ImageView?>(R.id.btn_hide_menu)?.isSelected = false
    }

    /**
     * Mirror of hideMenu: shows the same groups and marks the toggle as selected, so the next tap
     * on it hides them.
     */
    private fun showMenu() {
        view?.findViewById<Group?>(R.id.group1)?.visibility = View.VISIBLE
        view?.findViewById<Group?>(R.id.group2)?.visibility = View.VISIBLE
        view?.findViewById<Group?>(R.id.group3)?.visibility = View.VISIBLE
        if (isSetOnLockScreenVisible()) {
            view?.findViewById<Group?>(R.id.group4)?.visibility = View.VISIBLE
        }
        view?.findViewById<Group?>(R.id.group5)?.visibility = View.VISIBLE
        view?.findViewById<ImageView?>(R.id.btn_hide_menu)?.isSelected = true
    }

    /**
     * Passes a progress value to the page currently shown, found through the inner ListAdapter at
     * the pager's current index. Any error, including requireView throwing when no view exists, is
     * caught and ignored.
     */
    fun propagateProgress(progress: Int) {
        try {
            val pager = requireView().findViewById<ViewPager2>(R.id.pager)
            val adapter = (pager.adapter as? FragmentStateViewPageAdapter)
            val fragment = (adapter?.adapter?.getItem(pager.currentItem) as? WallpaperPreviewFragment)
            fragment?.propagateProgress(progress)
        } catch (e: Throwable) {
        }
    }

    companion object {
        /**
         * Creates the fragment and stores both values as arguments through the delegated
         * properties.
         */
        fun getInstance(categoryId: Int, type: String): WallpapersPreviewFragment {
            return WallpapersPreviewFragment().apply {
                this.categoryType = type
                this.categoryId = categoryId
            }
        }
    }
}
