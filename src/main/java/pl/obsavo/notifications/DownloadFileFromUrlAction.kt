/*
 * Downloads a URL into a chosen file with OkDownload and reports each outcome to the callback as
 * (file, url). A null file means failure or cancellation. execute answers synchronously when the
 * file is kept or no URI can be made, and otherwise answers later from the task listener.
 */
package pl.obsavo.notifications

import android.net.Uri

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

import java.io.File

class DownloadFileFromUrlAction(private val callback: (File?, String) -> Unit) {

    fun execute(url: String, fileToSave: File, canOverride: Boolean) {
        // An existing file is returned as-is unless canOverride is true. In that case it is
        // deleted so the download writes a fresh copy.
        if (fileToSave.exists()) {
            if (!canOverride) {
                onResponse(fileToSave, url)
                return
            }
            fileToSave.delete()
        }

        // A thrown exception becomes a null uri, so both failure kinds share the error path below.
        var uri: Uri?
        try {
            uri = Uri.fromFile(fileToSave)
        } catch (e: Exception) {
            uri = null
        }
        if (uri == null) {
            onError(RuntimeException("Unable to create uri"), url, fileToSave)
            onResponse(null, url)
            return
        }
        // With setPassIfAlreadyCompleted(true), a task the library already records as completed
        // ends with COMPLETED instead of downloading again.
        val task = DownloadTask.Builder(url, uri)
            .setPassIfAlreadyCompleted(true)
            .build()
        task.enqueue(object : DownloadListener2() {
            override fun taskStart(task: DownloadTask) {

            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                // COMPLETED passes task.file and the four failure causes go through onError. Any
                // other cause, such as CANCELED, reports null.
                when (cause) {
                    EndCause.COMPLETED -> {
                        onResponse(task.file, url)
                    }
                    EndCause.ERROR -> {
                        onError(realCause, task.url, task.file)
                    }
                    EndCause.PRE_ALLOCATE_FAILED -> {
                        onError(realCause, task.url, task.file)
                    }
                    EndCause.FILE_BUSY -> {
                        onError(realCause, task.url, task.file)
                    }
                    EndCause.SAME_TASK_BUSY -> {
                        onError(realCause, task.url, task.file)
                    }
                    else -> {
                        onResponse(null, url)
                    }
                }
            }
        })
    }

    /**
     * Every error ends in a null response, so callers see a failure exactly like a cancellation.
     */
    private fun onError(throwable: Throwable?, url: String, file: File?) {
        val params = hashMapOf(
            "Url" to url,
            "FileDst" to (file?.absolutePath ?: "")
        )
        onResponse(null, url)
    }

    fun onResponse(file: File?, url: String) {
        callback.invoke(file, url)
    }
}
