/*
 * Shows one wallpaper in a Fresco drawee and a progress container that appears and disappears
 * around each image load. The Wallpaper and the element label come in through newInstance.
 * onViewCreated hands the wallpaper to the view model, then runs a load action built by
 * prepareLoadImageAction. That action's controller listener drives propagateProgress and
 * hideAllProgressContent, and both post their show and hide calls with the same 400 ms delay. The
 * image is requested from the current server's thumb URL, decoded at a fraction of the real device
 * size, and kept out of the memory cache.
 */
package com.vellaza

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.net.toUri

import com.vellaza.appcore.getRotateAnimation
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.models.Wallpaper
import com.vellaza.singlewallpaper.SingleWallpaperViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fenneza.vellaza.R
import com.fenneza.vellaza.databinding.FragmentWallpaperPreviewBinding
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.android.fragments.nonNull
import com.obsavo.android.fragments.parcelableArg
import com.obsavo.android.fragments.stringArg
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WallpaperPreviewFragment : BaseFragment() {

	/**
	 * Filled by newInstance and shown as the text of the elementIndex label.
	 */
	private var elementIdx by nonNull(stringArg())

	private var wallpaper by nonNull(parcelableArg<Wallpaper>())

	/**
	 * Screen size in pixels written by measureScreen; both stay 0 until onActivityCreated has run.
	 */
	private var measuredHeight = 0
	private var measuredWidth = 0

	private val viewModel by viewModel<SingleWallpaperViewModel>()
	private val actionSharedViewModel by sharedViewModel<ActionSharedViewModel>()
	private lateinit var binding: FragmentWallpaperPreviewBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentWallpaperPreviewBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		daggerAppComponent.serversProvider.isDownloadEnabled()
		viewModel.setWallpaper(wallpaper)
		viewModel(SingleWallpaperViewModel.MainEvent.Loaded(wallpaper))

		// The providers look up their views each time they are called, so the action and listener
		// always reach the views of the current layout.
		prepareLoadImageAction(
			{ view.findViewById<SimpleDraweeView>(R.id.my_image_view) },
			{ view.findViewById<RelativeLayout>(R.id.progressContainer) }
		).execute(wallpaper)

		getRotateAnimation(binding.progressBar)

		// If the layout has no elementIndex view, no label is set and no page-change dialog can be
		// opened.
		view.findViewById<TextView>(R.id.elementIndex)?.let { elementIndex ->
			elementIndex.text = elementIdx
			elementIndex.setOnClickListener {
				tryChangeCurrentWallpaper()
			}
		}
	}

	private fun tryChangeCurrentWallpaper() {
		ChangePageDialog(requireActivity(), actionSharedViewModel).execute()
	}

	private fun showToastMessage(messageId: Int) {
		Toast.makeText(requireContext(), getString(messageId), Toast.LENGTH_SHORT).show()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		// measureScreen runs before the super call.
		measureScreen()
		super.onActivityCreated(savedInstanceState)
	}

	private fun measureScreen() {
		val size = Point()
		// When the activity or display is null, size keeps its 0,0 default.
		activity?.windowManager?.defaultDisplay?.getSize(size)
		measuredWidth = size.x
		measuredHeight = size.y
	}

	private fun prepareLoadImageAction(
		drawerView: ViewProvider<SimpleDraweeView?>,
		progressBarView: ViewProvider<RelativeLayout?>
	): ParametrizedAction<Wallpaper> {
		// Only the values 0 and 100 have any effect in propagateProgress; onSubmit reports 0,
		// which schedules the container to show.
		val onProgressChanged = fun(progressCount: Int) {
			propagateProgress(progressCount)
		}
		val progressVisibilityAction = VisibilityChangeAction(progressBarView)
		val controllerListener = object : ControllerListener<ImageInfo> {
			override fun onSubmit(id: String?, callerContext: Any?) {
				onProgressChanged(0)
			}

			override fun onFinalImageSet(
				id: String?,
				imageInfo: ImageInfo?,
				animatable: Animatable?
			) {
				if (imageInfo != null) {
					// The float division keeps the fraction, so a 1080 by 1920 image gives a ratio
					// of 0.5625 rather than 0.
					drawerView.view?.setAspectRatio((imageInfo.width / (imageInfo.height.toFloat())))
				}
				// This hide is posted later than the show from onSubmit with the same delay, so it
				// runs after that show and the container ends up hidden.
				hideAllProgressContent()
			}

			override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
			}

			override fun onFailure(id: String?, throwable: Throwable) {
				// On failure the progress container is hidden after the same delay as after a
				// successful load, so the show posted on submit cannot bring it back.
				progressContainer?.postDelayed({
					progressVisibilityAction.execute(VisibilityChangeAction.Visibility.GONE)
				}, 400)
			}

			override fun onRelease(id: String) {
			}

			override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {
			}
		}

		// One builder and listener serve every run of the returned action, so each load reports to
		// the same listener.
		val builder = Fresco.newDraweeControllerBuilder()
			.setControllerListener(controllerListener)
		return ParametrizedAction loadImage@{
			// Passing the current controller lets Fresco reuse it instead of attaching a new one.
			builder.oldController = drawerView.view?.controller

			val hierarchyBuilder: GenericDraweeHierarchyBuilder =
				GenericDraweeHierarchyBuilder.newInstance(resources)
			// A fade duration of 0 makes the image appear at once instead of fading in.
			hierarchyBuilder.setFadeDuration(0)
			// With no current server or URL, the action returns before it changes the hierarchy or
			// submits a request, so the view keeps what it showed before.
			val imageUrl = getImageUrl(it) ?: return@loadImage
			drawerView.view?.hierarchy = hierarchyBuilder.build()
			builder.imageRequest = getImageRequest(imageUrl)

			drawerView.view?.controller = builder.build()
		}
	}

	private fun getImageRequest(uriUrl: Uri): ImageRequest {
		return ImageRequestBuilder.newBuilderWithSource(uriUrl)
			.setResizeOptions(resizeOption)
			.disableMemoryCache()
			.build()
	}

	private fun getImageUrl(wallpaper: Wallpaper): Uri? {
		return daggerAppComponent.serversProvider.getCurrentServer()?.getWallpaperThumb(wallpaper.mId)?.toUri()
	}

	// Scales the decoded image down from the device size, more so on older Android versions
	private val resizeOption: ResizeOptions
		get() {
			// The getter runs again on each use, and requireContext throws if the fragment is not
			// attached.
			val context: Context = requireContext()
			val realSizePx = context.getRealDeviceSizeInPixels()
			// Example: a 1080 by 2340 screen on API 29 uses 0.9, which gives 972 by 2106; on API
			// 23 it uses 0.5, which gives 540 by 1170.
			val multi: Float = if (Build.VERSION.SDK_INT <= 23) 0.5f
			else if (Build.VERSION.SDK_INT <= 24) 0.7f
			else if (Build.VERSION.SDK_INT <= 27) 0.8f
			else 0.9f
			return ResizeOptions(
				(realSizePx.x * multi).toInt(),
				(realSizePx.y * multi).toInt()
			)
		}

	private fun showSuccessView(id: Int) {
		val successView = view?.findViewById<View>(id)
		successView?.show()

		val fadeIn = AlphaAnimation(0f, 1f)
		fadeIn.interpolator = DecelerateInterpolator()
		fadeIn.duration = 300

		val fadeOut = AlphaAnimation(1f, 0f)
		fadeOut.interpolator = AccelerateInterpolator()
		fadeOut.startOffset = 2000
		fadeOut.duration = 300

		val animation = AnimationSet(false)
		animation.addAnimation(fadeIn)
		animation.addAnimation(fadeOut)
		successView?.animation = animation
		fadeOut.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(p0: Animation?) {}
			override fun onAnimationEnd(p0: Animation?) {
				successView?.hide()
			}

			override fun onAnimationRepeat(p0: Animation?) {}
		})
	}

	private val progressContainer: View?
		get() = view?.findViewById(R.id.progressContainer)

	private fun hideAllProgressContent() {
		progressContainer?.postDelayed({
			progressContainer?.hide()
		}, 400)
	}

	fun propagateProgress(progressPercent: Int) {
		if (progressPercent == 0) {
			// The show is delayed so that a load finishing within 400 ms has its hide queued right
			// behind it, and the container is shown only briefly.
			progressContainer?.postDelayed({
				progressContainer?.show()
			}, 400)
		}

		// Progress 100 hides after the same delay, so a show still pending from progress 0 runs
		// first.
		if (progressPercent == 100) {
			hideAllProgressContent()
		}
	}

	companion object {
		/**
		 * Both fields are set straight after construction, before the fragment is attached, so the
		 * argument delegates hold them when onViewCreated reads them.
		 */
		fun newInstance(wallpaper: Wallpaper, element: String): WallpaperPreviewFragment {
			return WallpaperPreviewFragment().also {
				it.wallpaper = wallpaper
				it.elementIdx = element
			}
		}
	}
}
