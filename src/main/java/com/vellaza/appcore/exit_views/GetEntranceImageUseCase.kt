/*
 * Asks the server for entrance or exit notification info and downloads the image it names into a
 * temp PNG. buildUseCaseObservable builds the request URL and asks ExitApi for EntranceContent.
 * Content whose status is not "brak" and that has images goes to downloadFile, which turns the
 * OkDownload listener callbacks into an Observable and then a Single. The temp file is deleted
 * when the Single is built, so a download normally runs on each call. Callers go through
 * SingleUseCase.execute to get the scheduler switching.
 */
package com.vellaza.appcore.exit_views

import android.content.Context
import android.net.Uri
import android.util.Log

import com.vellaza.appcore.dagger.daggerAppComponent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.executor.ThreadExecutor
import com.obsavo.wallpaper_support.files.FileManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.io.File
import java.io.IOException
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request

class GetEntranceImageUseCase(
    private val fileManager: FileManager,
    private val context: Context,
    private val exitApi: ExitApi,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : SingleUseCase<GetEntranceImageUseCase.EntranceResult, GetEntranceImageUseCase.EntranceType>(
    threadExecutor,
    postExecutionThread,
) {

    /**
     * Each constant holds the endpoint that the query string is appended to. Its name also keys
     * the temp file, so ENTRANCE and EXIT images use separate files.
     */
    enum class EntranceType(val url: String) {
        ENTRANCE("https://wallpapers.example/android/powiadomienie_start.php"),
        EXIT("https://wallpapers.example/android/powiadomienie_wyjdz.php")
    }

    /**
     * Within this class, content is always the parsed server response. file is null when the
     * download ended with a failure cause.
     */
    data class EntranceResult(val file: File?, val content: EntranceContent?)

    override fun buildUseCaseObservable(params: EntranceType): Single<EntranceResult> {
        val file = fileManager.getTmpFileWithExt(params.name, "png")
        val uniqueAppId = daggerAppComponent.getUniqueAppId()
        /**
         * Deleting the file first keeps a leftover image from an earlier call from being returned
         * through the exists shortcut in downloadFile.
         */
        file.delete()
        val packageName: String = context.packageName
        /**
         * The query carries the app id, the default locale's language code (for example "pl"),
         * fixed typ and wersja_app values, and the package name.
         */
        val url =
            params.url + "?id_tel=" + uniqueAppId + "&jezyk=" + Locale.getDefault().language + "&typ=v2&wersja_app=4.0.0&com=" + packageName
        return exitApi.getEntranceInfo(url)
            .flatMap { content: EntranceContent ->
                if (content.status != "brak") {
                    val images = content.images
                    if (!images.isNullOrEmpty()) {
                        // The images value is used as the download URL.
                        return@flatMap downloadFile(content, images, file)
                    }
                }
                throw IllegalArgumentException("brak")
            }
    }

    private fun downloadFile(
        content: EntranceContent,
        url: String,
        file: File
    ): Single<EntranceResult> {
        // singleOrError needs exactly one onNext before onComplete. The COMPLETED and failure
        // branches emit one, but any other end cause emits none, so the Single fails with
        // NoSuchElementException.
        return Observable.create { emitter ->
            if (!file.exists()) {
                var uri: Uri? = null
                try {
                    uri = Uri.fromFile(file)
                } catch (ignored: Exception) {
                }
                if (uri == null) {
                    emitter.onError(RuntimeException("Invalid uri"))
                }
                // setPassIfAlreadyCompleted(true) lets OkDownload end as COMPLETED without
                // fetching again if it sees the same task as already done. execute blocks the
                // subscribing thread until taskEnd.
                DownloadTask.Builder(url, uri!!)
                    .setPassIfAlreadyCompleted(true)
                    .build()
                    .execute(object : DownloadListener2() {
                        override fun taskStart(task: DownloadTask) {

                        }

                        override fun taskEnd(
                            task: DownloadTask,
                            cause: EndCause,
                            realCause: Exception?
                        ) {
                            when (cause) {
                                EndCause.COMPLETED -> {
                                    Log.d("ASDASD", "plik pobrany ${file.path}")
                                    emitter.onNext(EntranceResult(file, content))
                                }
                                // These failure causes still produce a result, with a null file,
                                // so callers get the content without an image instead of an error.
                                EndCause.PRE_ALLOCATE_FAILED, EndCause.FILE_BUSY, EndCause.SAME_TASK_BUSY, EndCause.ERROR -> {
                                    Log.d(
                                        "ASDASD",
                                        "taskEnd: " + realCause + "\n" + url
                                    )
                                    emitter.onNext(EntranceResult(null, content))
                                }
                                else -> {}
                            }
                            emitter.onComplete()
                        }
                    })
            } else {
                // If the file exists, it is reused without any network call.
                emitter.onNext(EntranceResult(file, content))
                emitter.onComplete()
            }
        }
            .singleOrError()
    }

    private fun parseExampleOfJsonObject(url: String): Single<String> {
            // downloadJson runs only on subscription, on whichever thread subscribes.
            return Single.just(url)
                .map { url2: String ->
                    downloadJson(
                        url2
                    )
                }
    }

    /**
     * Runs a blocking GET with a new OkHttpClient and returns the body text. use closes the
     * response, and an IOException is logged instead of thrown.
     */
    private fun downloadJson(url: String): String {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        try {
            client.newCall(request).execute().use { response ->
                return response.body!!.string()
            }
        } catch (e: IOException) {
            Log.e("MainActivity", "downloadJson: ", e)
        }
        return ""
    }
}
