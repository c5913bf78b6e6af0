/*
 * Base activity for a wallpaper preview screen that turns BasePreviewViewModel events into action
 * objects and reports each action's outcome back to the view model as a MainEvent. onCreate
 * observes the view model's LiveData streams, and each emission runs the matching action:
 * fullscreen ad, download, set as wallpaper, share, permission request, system wallpaper setter or
 * the subclass's completion action. Subclasses supply the completion action, the progress callback
 * and the ad background view. The fullscreen ad is loaded only after all observers are attached.
 */
package com.vellaza.appcore.preview

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.appcore.preview.actions.DownloadAction
import com.vellaza.appcore.preview.actions.SetAsCutAction
import com.vellaza.appcore.preview.actions.ShowFullscreenAdAction
import com.vellaza.appcore.util.LogicActivity
import com.vellaza.core.StaticValues
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.dialogs.WPLogger
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.SetWallpaperAction
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

abstract class BasePreviewActivity<T : ViewBinding> : LogicActivity<T>(), KoinScopeComponent, AndroidScopeComponent {
    override val scope: Scope by activityScope()

    private val adsPatternShowProvider by lazy { daggerAppComponent.adsPatternProvider }
    val adsTimeProvider by lazy { daggerAppComponent.adsTimeProvider }

    /**
     * Asks the activity scope for this activity under four types, passing the activity itself as
     * the definition parameter each time.
     */
    init {
        scope.get<Activity> {
            parametersOf(this@BasePreviewActivity)
        }
        scope.get<AppCompatActivity> {
            parametersOf(this@BasePreviewActivity)
        }
        scope.get<FragmentActivity> {
            parametersOf(this@BasePreviewActivity)
        }
        scope.get<BasePreviewActivity<T>> {
            parametersOf(this@BasePreviewActivity)
        }
    }

    /**
     * Resolved lazily by Koin on first access, which first happens in onCreate.
     */
    protected val actionViewModel by viewModel<BasePreviewViewModel>()

    /**
     * Built lazily so that the subclass's fullscreenAdsBackground is not read during construction.
     */
    private val showFullscreenAdsAction by lazy {
        ShowFullscreenAdAction(
            this,
            com.vellaza.appcore.R.string.id_ad_fullscreen,
            {
                // Runs once the ad flow ends, letting the view model continue with whatever the ad
                // interrupted.
                actionViewModel.invoke(BasePreviewViewModel.MainEvent.AfterAd)
            },
            {
                showBeforeAdsMessage()
                // The lambda's last expression is its result, so after the message is shown the
                // action receives the configured ads-before-message time as a Long.
                StaticValues.getAdsBeforeMessageTime().toLong()
            },
            WPLogger("ADS"),
            blackBackground = {
                fullscreenAdsBackground.visibility = if (it) View.VISIBLE else View.GONE
            }
        )
    }

    /**
     * Optional hooks that do nothing by default. propagateProgress receives download progress from
     * getDownloadAction.
     */
    protected open fun showBeforeAdsMessage() {}
    protected open fun propagateProgress(progress: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the activity as lifecycle owner, so they receive events only while it is
        // started. Most handlers build a new action object for each emission.
        actionViewModel.apply {
            showAd.observe(this@BasePreviewActivity) {
                showFullscreenAdsAction.execute(it)
            }
            downloadWallpaper.observe(this@BasePreviewActivity) {
                getDownloadAction().execute(it)
            }
            setWallpaperOnScreen.observe(this@BasePreviewActivity) {
                getSetWallpaperAction().execute(it)
            }
            postAction.observe(this@BasePreviewActivity) {
                onActionCompleteAction.execute(it)
            }
            shareWallpaper.observe(this@BasePreviewActivity) {
                getShareAction().execute(it)
            }
            requestPermission.observe(this@BasePreviewActivity) {
                getSimplePermissionAction().execute(it)
            }
            setBySystem.observe(this@BasePreviewActivity) {
                getSetWallpaperBySystem().execute(it)
            }
        }

        // Preloads the ad after the observers are attached, so a later showAd event can use it.
        showFullscreenAdsAction.load()
    }

    abstract val onActionCompleteAction: ParametrizedAction<ActionValues>

    /**
     * The only work here is constructing a SingleMediaScanner for the downloaded file. A null file
     * does nothing.
     */
    private fun afterDownloadAction() = ParametrizedAction<ActionValues> {
        it.file?.let { DownloadAction.SingleMediaScanner(this, it) }
    }

    /**
     * The first lambda handles the finished download and the second receives progress values.
     */
    private fun getDownloadAction() = DownloadAction(
        {
            actionViewModel.invoke(BasePreviewViewModel.MainEvent.Downloaded(it))
            // Downloaded is sent even when the file is missing. The media scan runs only for a
            // file that exists on disk.
            if (it.file?.exists() == true) {
                afterDownloadAction().execute(it)
            }
        },
        {
            propagateProgress(it)
        },
    )

    abstract val progressView: (state: Boolean) -> Unit

    abstract val fullscreenAdsBackground: View

    private fun getShareAction(): ParametrizedAction<ActionValues> {
        return getHelper().run {
            // A new action code is taken on every share. It ties the caller created below to its
            // result.
            val actionCode = namedProvider.getNextActionCode(ShareWallpaperAction::class)

            ActionCallerCreatorImpl(
                actionProvider,
                { it: ActionValues ->
                    val shareText =
                        getString(com.vellaza.appcore.R.string.share_text) + " -\n https://play.google.com/store/apps/details?id=${applicationInfo.packageName}"
                    ShareWallpaperAction(
                        it.file,
                        shareText
                    )
                },
                actionCode,
            ).onResult {
                // Any result other than Error, including states other than success, counts as
                // shared.
                if (it != ShareStates.Error)
                    actionViewModel.invoke(BasePreviewViewModel.MainEvent.OnShared)
            }
        }
    }

    private fun getSetWallpaperAction(): SetAsCutAction {
        return SetAsCutAction(this, progressView, {
            actionViewModel.invoke(BasePreviewViewModel.MainEvent.OnWallpaperSet(it))
        })
    }

    private fun getSetWallpaperBySystem(): SetWallpaperAction {
        // The same Action is passed for both callbacks, so either outcome reports OnSetBySystem.
        val action = Action { actionViewModel.invoke(BasePreviewViewModel.MainEvent.OnSetBySystem) }
        return SetWallpaperAction(this, getHelper().activityResultManager, action, action)
    }

    private fun getSimplePermissionAction(): ParametrizedAction<Unit> {
        return getHelper().run {
            val actionCode = namedProvider.getNextActionCode(PermissionActionCaller::class)
            ActionCallerCreatorImpl(
                actionProvider,
                { _: Unit ->
                    PermissionActionCaller(
                        listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    )
                },
                actionCode,
            ).onResult {
                // When permission is refused, the toast appears only if the system says a
                // rationale should be shown. Otherwise the refusal is silent and the view model
                // gets no event.
                if (it) {
                    actionViewModel.invoke(BasePreviewViewModel.MainEvent.OnPermissionGranted)
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@BasePreviewActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    ) {
                        Toast.makeText(
                            this@BasePreviewActivity,
                            com.vellaza.appcore.R.string.no_permission,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the ad pattern index when this activity is destroyed.
        adsPatternShowProvider.resetIndex()
    }


    /**
     * This screen registers no initializers.
     */
    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
    }
}
