/*
 * Fetches exit content in the background and keeps it only when its file exists, then lets the
 * screen mark it as shown. A click on shown content fires one event, picked by link, then shop,
 * then category. Back handling compares the shown content with the fetched content to decide
 * whether the app may close.
 */
package com.vellaza.mainactivity

import com.vellaza.appcore.exit_views.GetEntranceImageUseCase
import com.obsavo.livedata.SingleLiveEvent
import com.obsavo.viewmodel.AbstractViewModel
import io.reactivex.rxjava3.kotlin.subscribeBy

class NewMainActivityViewModel(
        private val entranceExitUseCase: GetEntranceImageUseCase
) : AbstractViewModel() {

    val openUrl = SingleLiveEvent<String>()
    val openMarketplace = SingleLiveEvent<String>()
    val closeEntrance = SingleLiveEvent<Unit>()

    private var exitContent: GetEntranceImageUseCase.EntranceResult? = null

    private var presentingEntranceExitContent: GetEntranceImageUseCase.EntranceResult? = null

    fun tryDownloadExitContent() {
        launch {
            entranceExitUseCase.execute(GetEntranceImageUseCase.EntranceType.EXIT)
                    .subscribeBy(
                            onSuccess = {
                                if (it.file != null && it.file.exists()) {
                                    // A result without an existing file leaves any earlier
                                    // exitContent in place.
                                    exitContent = it
                                }
                            },
                            onError = {
                                exitContent = null
                            }
                    )
        }
    }

    fun getExitContentToHandle(): GetEntranceImageUseCase.EntranceResult? {
        return exitContent
    }

    fun showExitContent() {
        // shouldCloseAppAtEntranceOrExitContent returns true when both values are equal, for
        // example both null or right after this call.
        presentingEntranceExitContent = exitContent
    }

    fun onEntranceImageClicked() {
        presentingEntranceExitContent?.let {
            val linkUrl = it.content?.link
            val shopIntentUrl = it.content?.shop
            val category = it.content?.category
            // Only the first non-null of link, shop and category fires; with none set nothing is
            // posted.
            when {
                linkUrl != null -> openUrl.postValue(linkUrl)
                shopIntentUrl != null -> openMarketplace.postValue(shopIntentUrl)
                category != null -> closeEntrance.postValue(Unit)
            }
        }
    }

    fun shouldCloseAppAtEntranceOrExitContent(): Boolean {
        val hasShowExitContentsBeforeGoBack = presentingEntranceExitContent == exitContent
        if (hasShowExitContentsBeforeGoBack) {
            // The file is only scheduled for deletion when the JVM exits, not removed now.
            exitContent?.file?.deleteOnExit()
        }
        return hasShowExitContentsBeforeGoBack
    }
}
