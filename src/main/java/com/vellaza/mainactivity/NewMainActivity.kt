/*
 * Drives the main screen. onCreate connects the view-model LiveData to the views, wires the three
 * category buttons and the menu toggle, and on first creation shows the newest wallpapers.
 * Choosing a category marks its button, puts a new WallpapersPreviewFragment in the container and
 * closes the menu. Wallpaper actions pass from ActionSharedViewModel into actionViewModel as
 * MainEvent.OnAction, and finished actions go back through onWallpaperActionFinished. Back presses
 * step through the entrance overlay, which also shows the exit content that mainViewModel
 * downloads.
 */
package com.vellaza.mainactivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.fenneza.vellaza.databinding.ActivityMainBinding
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.statemachine.base.viewBinding
import com.obsavo.wallpaper_support.actions.ActionValues
import com.vellaza.ActionSharedViewModel
import com.vellaza.WallpapersPreviewFragment
import com.vellaza.appcore.ActivityMainBase
import com.vellaza.appcore.controls.FancyButton
import com.vellaza.appcore.preview.BasePreviewViewModel
import com.vellaza.core.StaticValues
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: a pager of the chosen category's wallpapers, the top menu of categories, the
 * actions on the shown wallpaper and the exit content on back.
 */
class NewMainActivity : ActivityMainBase<ActivityMainBinding>() {

    override val binding by viewBinding(ActivityMainBinding::inflate)

    /**
     * Carries actions in two directions: onWallpaperAction is observed in onCreate, and
     * onWallpaperActionFinished is set by onActionCompleteAction.
     */
    private val actionSharedViewModel by viewModel<ActionSharedViewModel>()
    private val mainViewModel by viewModel<NewMainActivityViewModel>()

    /**
     * The base class calls this when an action ends, and the values are posted to every observer
     * of onWallpaperActionFinished.
     */
    override val onActionCompleteAction = ParametrizedAction<ActionValues> {
        actionSharedViewModel.onWallpaperActionFinished.value = it
    }

    override val progressView: (state: Boolean) -> Unit = {
        if (it) binding.progressView.show() else binding.progressView.hide()
    }

    override val fullscreenAdsBackground: View
        get() = binding.adsBackground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each wallpaper action is wrapped as an event and handed to actionViewModel, which
        // decides what happens around the action, such as an ad.
        actionSharedViewModel.onWallpaperAction.observe(this) {
            actionViewModel(BasePreviewViewModel.MainEvent.OnAction(it))
        }
        actionSharedViewModel.closeMainMenu.observe(this) { showTopMenu(false) }
        mainViewModel.openUrl.observe(this) { openUri(it) }
        mainViewModel.openMarketplace.observe(this) { openUri("market://details?id=$it") }
        mainViewModel.closeEntrance.observe(this) { binding.entranceRoot.root.hide() }

        // New and Best both use the app's category id and differ only in the list type, while
        // Favourite uses the favourites category.
        binding.btnNewMenuTop.setOnClickListener {
            showCategory(binding.btnNewMenuTop, StaticValues.AppCategoryId, StaticValues.WallpapersNews)
        }
        binding.btnBestMenuTop.setOnClickListener {
            showCategory(binding.btnBestMenuTop, StaticValues.AppCategoryId, StaticValues.WallpapersTop)
        }
        binding.btnFavouriteMenuTop.setOnClickListener {
            showCategory(binding.btnFavouriteMenuTop, StaticValues.CategoryFavorite, StaticValues.WallpapersLike)
        }
        binding.btnShowMenuTop.setOnClickListener {
            // Toggles on the current state: the menu is asked to show whenever it is not VISIBLE,
            // and otherwise it is hidden.
            showTopMenu(binding.rightLabels.visibility != View.VISIBLE)
        }
        binding.entranceRoot.entranceImage.setOnClickListener { mainViewModel.onEntranceImageClicked() }
        binding.entranceRoot.entranceBtnClose.setOnClickListener { binding.entranceRoot.root.hide() }

        // On recreation the fragment manager restores the container's fragment itself, and
        // replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            showCategory(binding.btnNewMenuTop, StaticValues.AppCategoryId, StaticValues.WallpapersNews)
        }
        // Runs on every onCreate, recreations included, so exit content can be ready before the
        // first back press.
        mainViewModel.tryDownloadExitContent()
    }

    private fun showCategory(button: FancyButton, categoryId: Int, type: String) {
        // Exactly one of the three buttons ends up selected: the one passed in. The menu toggle
        // button is left alone.
        listOf(binding.btnNewMenuTop, binding.btnBestMenuTop, binding.btnFavouriteMenuTop).forEach {
            it.isSelected = it == button
        }
        // A replace, not an add, keeps a single category fragment in the container. The commit is
        // asynchronous.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, WallpapersPreviewFragment.getInstance(categoryId, type))
            .commit()
        showTopMenu(false)
    }

    private fun showTopMenu(visible: Boolean) {
        if (visible) binding.rightLabels.show() else binding.rightLabels.hide()
        // Keeps the toggle button's selected state in step with the menu's visibility.
        // closeMainMenu and showCategory both close the menu through this method.
        binding.btnShowMenuTop.isSelected = visible
    }

    private fun openUri(uri: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun showBeforeAdsMessage() {
        binding.adsBefore.show()
        // postDelayed reads getAdsBeforeMessageTime() as milliseconds; for example, 2000 hides the
        // message after two seconds.
        binding.adsBefore.postDelayed({ binding.adsBefore.hide() }, StaticValues.getAdsBeforeMessageTime().toLong())
    }

    /**
     * If the container holds no WallpapersPreviewFragment, the progress value is dropped.
     */
    override fun propagateProgress(progress: Int) {
        (supportFragmentManager.findFragmentById(binding.container.id) as? WallpapersPreviewFragment)
            ?.propagateProgress(progress)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        val entrance = binding.entranceRoot.root
        // If the entrance overlay is showing, back hides it. Otherwise the view model decides
        // between finishing and showing the exit content in that overlay.
        when {
            entrance.visibility == View.VISIBLE -> entrance.hide()
            mainViewModel.shouldCloseAppAtEntranceOrExitContent() -> finish()
            else -> {
                // The image is replaced only when there is exit content with a file. Otherwise the
                // overlay shows whatever image it already had.
                mainViewModel.getExitContentToHandle()?.file?.let {
                    binding.entranceRoot.entranceImage.setImageURI(Uri.fromFile(it))
                }
                entrance.show()
                // Records in the view model that the exit content was shown.
                mainViewModel.showExitContent()
            }
        }
    }
}
