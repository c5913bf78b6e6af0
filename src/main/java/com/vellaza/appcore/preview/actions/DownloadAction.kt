/*
 * Gets the image file that a wallpaper action needs, downloading it only when it is not already on
 * disk, and then calls the callback with the action values updated with that file. execute stores
 * the current values in actionHolder and derives a server URL and a destination file from the
 * wallpaper option. It then enqueues a download whose end cause is routed to onResponse or
 * onError. Progress reaches progressPropagator as 0 at start, the raw amount while running and 100
 * at the end, whether it comes from the listener or from propagate. onResponse reads actionHolder,
 * so a second execute before the first ends replaces the stored values.
 */
package com.vellaza.appcore.preview.actions

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.vellaza.appcore.dagger.daggerAppComponent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.microsoft.appcenter.crashes.Crashes
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.files.GenericFileProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

class DownloadAction(
    private val callback: (ActionValues) -> Unit,
    private val progressPropagator: (Int) -> Unit
) : ParametrizedAction<ActionValues>, ResponseCallback<File>, EventPropagator<Int> {

    private val actionHolder = ValueHolder<ActionValues>()

    /**
     * Share uses the share address, the three set options use the set address and all other
     * options use the download address. The result is null when the servers provider has no
     * current server.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String? = {
        val server = daggerAppComponent.serversProvider.getCurrentServer()
        when (it.option) {
            WallpaperOption.SHARE -> server?.getWallpaperShare(it.wallpaperId)
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SET_BY_SYSTEM_INTENT -> server?.getWallpaperSet(
                it.wallpaperId
            )
            else -> server?.getWallpaperDownload(it.wallpaperId)
        }
    }

    /**
     * SET_BY_SYSTEM_INTENT gets its own set-as file, while the other two set options share the
     * download cache file. onResponse also falls back to this file when it is given null.
     */
    private var fileProvider = { it: ActionValues ->
        val fileManager = daggerAppComponent.fileManager
        when (it.option) {
            WallpaperOption.SHARE -> {
                fileManager.getShareFile(it.wallpaperId.toString())
            }
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, -> {
                fileManager.getDownloadCacheFile(it.wallpaperId.toString())
            }
            WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                fileManager.getSetAsFile(it.wallpaperId.toString())
            }
            else -> fileManager.getDownloadedWallpaperFile(it.wallpaperId.toString())
        }
    }

    override fun execute(param: ActionValues) {
        // Wallpaper id 0 skips any download and returns the values unchanged, without touching
        // actionHolder.
        if (param.wallpaperId == 0) {
            callback(param)
            return
        }
        actionHolder.value = param
        val url = wallpaperDownloadAddressProvider(param)
        val file = fileProvider(param)
        // A download starts only with a known URL and a file not yet on disk. Otherwise the file
        // is passed straight on, even when the URL is null and the file does not exist.
        if (url != null && !file.exists()) {
            var uri: Uri?
            try {
                uri = Uri.fromFile(file)
            } catch (e: Exception) {
                uri = null
            }
            if (uri == null) {
                onError(
                    RuntimeException(
                        "Unable to create uri"
                    ), url, file
                )
                return
            }
            // setPassIfAlreadyCompleted(true) lets a task that already completed for the same url
            // and destination finish without downloading again.
            val task = DownloadTask.Builder(url, uri)
                .setPassIfAlreadyCompleted(true)
                .build()
            task.enqueue(object : OwnDownloadListener() {
                override fun taskStart(task: DownloadTask) {
                    onDownloadImageStart()
                }

                override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?,
                    taskSpeed: SpeedCalculator
                ) {
                    // On the error branch, onError sends 100 again, so the propagator can see two
                    // finish values.
                    onDownloadImageFinish()
                    // Hard failures go to onError for crash tracking. Other causes, such as
                    // cancellation, end with onResponse(null), which falls back to the expected
                    // file.
                    when (cause) {
                        EndCause.COMPLETED -> onResponse(task.file)
                        EndCause.ERROR, EndCause.PRE_ALLOCATE_FAILED, EndCause.FILE_BUSY, EndCause.SAME_TASK_BUSY -> onError(
                            realCause, task.url, task.file
                        )
                        else -> onResponse(null)
                    }
                }

                // Progress is narrowed to Int and forwarded as received.
                override fun propagateProgress(progress: Long) {
                    onDownloadImageProgress(progress.toInt())
                }
            })
        } else {
            onResponse(file)
        }
    }

    /**
     * Records the error with the URL and destination path as properties, but only when a throwable
     * is present. It then sends 100 and continues with onResponse(null), so the callback still
     * runs after a failure.
     */
    private fun onError(throwable: Throwable?, url: String, fileDst: File?) {
        val map = object : HashMap<String, String>() {
            init {
                put("Url", url)
                put("FileDst", fileDst?.absolutePath ?: "")
            }
        }
        if (throwable != null)
            Crashes.trackError(throwable, map, null)
        onDownloadImageFinish()
        onResponse(null)
    }

    /**
     * Null and any value outside 0..99 end progress, 0 starts it and 1..99 is forwarded; for
     * example, 150 or -1 both send 100.
     */
    override fun propagate(event: Int?) {
        when (event) {
            null -> onDownloadImageFinish()
            0 -> onDownloadImageStart()
            in 1..99 -> {
                onDownloadImageProgress(event)
            }
            else -> {
                onDownloadImageFinish()
            }
        }
    }

    private fun onDownloadImageStart() {
        progressPropagator(0)
    }

    private fun onDownloadImageProgress(amount: Int) {
        progressPropagator(amount)
    }

    private fun onDownloadImageFinish() {
        progressPropagator(100)
    }

    override fun onResponse(data: File?) {
        val values = actionHolder.value
        // A null file from a failed or cancelled download is replaced by the expected destination
        // file, which may not exist.
        val file = data ?: fileProvider(values)
        // Download options always get AFTER as the ad state; other options keep the incoming
        // state.
        val adOption =
            if (values.option == WallpaperOption.DOWNLOAD || values.option == WallpaperOption.DOWNLOAD_CARD) {
                AdAvailableOption.AFTER
            } else {
                values.adState
            }
        callback(values.copy(file = file, adState = adOption))
    }


    /**
     * Constructing an instance starts scanning the file into the media store through the init
     * block.
     */
    class SingleMediaScanner(private val context: Context, private val mFile: File) :
        MediaScannerConnection.MediaScannerConnectionClient {
        private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)

        init {
            execute()
        }

        private fun execute() {
            // Static scan with a JPEG MIME type and an empty completion callback, followed by a
            // scan broadcast for the same file.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(mFile.absolutePath),
                arrayOf("image/jpeg")
            ) { _, _ -> }
            scanMedia(mFile)
        }

        /**
         * Errors from scanning or broadcasting in this callback are ignored.
         */
        override fun onMediaScannerConnected() {
            try {
                mMs.scanFile(mFile.absolutePath, "image/*")
                scanMedia(mFile)
            } catch (ignored: Exception) {
            }
        }

        override fun onScanCompleted(path: String, uri: Uri) {
            try {
                mMs.disconnect()
            } catch (ignored: Exception) {
            }
        }

        private fun scanMedia(file: File) {
            try {
                // No broadcast is sent when the provider returns no uri, and any exception is
                // ignored.
                GenericFileProvider.getUriForFile(context, file)?.let { uri ->
                    val i = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    context.sendBroadcast(i)
                }
            } catch (e: Exception) {

            }
        }
    }
}
