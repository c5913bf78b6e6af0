/*
 * Shows an interstitial ad when the action runs, then passes the action's parameter on to
 * resultAction. An ad is loaded at construction and again after each dismissal. execute stores its
 * parameter in paramHolder so that the full-screen callbacks can return it later. When no ad is
 * ready, the result is returned at once, and after a failed load the next execute tries loading
 * again.
 */
package com.vellaza.appcore.preview.actions

import android.app.Activity
import android.os.Handler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obsavo.android.dialogs.WPLogger
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.WallpaperOption

class ShowFullscreenAdAction(
    private val activity: Activity,
    private val fullAdUnitId: Int,
    private val resultAction: (ActionValues) -> Unit,
    val delayBeforeShow: (WallpaperOption) -> Long,
    private val logger: WPLogger,
    private val blackBackground: (Boolean) -> Unit
) : ParametrizedAction<ActionValues> {

    /**
     * Holds the loaded ad until it is shown; it is cleared in onAdShowedFullScreenContent so that
     * load can fetch a new one.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set only by a failed load, so execute retries loading once per failure rather than on every
     * call.
     */
    private var tryToReloadNextTime = false

    private fun returnResult(param: ActionValues) = run { resultAction.invoke(param) }

    private val paramHolder = ValueHolder<ActionValues>()

    override fun execute(param: ActionValues)
    {
        // Stored because the full-screen callbacks return the result later and read it only from
        // paramHolder.
        paramHolder.value = param

        if (mInterstitialAd != null && !activity.isFinishing) {
            logger.logEvent("Można pokazać reklamę - pokazujemy")
            // The wait comes from delayBeforeShow for the chosen option; in this branch the result
            // is returned later by the dismiss or fail-to-show callback, not here.
            Handler().postDelayed({
                blackBackground(true)
                mInterstitialAd?.show(activity)
            }, delayBeforeShow(param.option))
        } else {
            logger.logEvent("Można pokazać reklamę - ale nie jest gotowa")
            if (tryToReloadNextTime) {
                tryToReloadNextTime = false
                load()
            }
            returnResult(param)
        }
    }

    private val adRequest = AdRequest
        .Builder()
        .build()

    init {
        load()
    }

    fun load()
    {
        // Skips loading while an ad is still held or the activity is finishing.
        if (mInterstitialAd == null && !activity.isFinishing) {
            InterstitialAd.load(activity, activity.getString(fullAdUnitId), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    mInterstitialAd = ad
                    // The callback is set on the ad object itself, so each newly loaded ad needs
                    // it attached again.
                    setCallback()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    mInterstitialAd = null
                    logger.logEvent("Nie udało się załadować reklamy kod błędu: $error")
                    tryToReloadNextTime = true
                }
            })
        }
    }

    private fun setCallback()
    {
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                blackBackground(false)
                load()
                // When an ad is shown, the result is returned here once it is closed.
                returnResult(paramHolder.value)
            }

            // An ad that cannot be shown returns the result at once, as if it had been closed.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                blackBackground(false)
                returnResult(paramHolder.value)
            }

            override fun onAdShowedFullScreenContent() {
                blackBackground(true)
                // Clearing the ad here lets the load call in onAdDismissedFullScreenContent pass
                // its null check and fetch a replacement.
                mInterstitialAd = null
            }
        }
    }
}
