/*
 * Covers the ad rules: ad-state lookup, parsing of ad options, the time break, the show pattern,
 * and BasePreviewViewModel's decision on whether a full-screen ad comes before an action, after
 * it, or not at all. That decision depends on a server config set from JSON, on the pattern and on
 * the time provider. waitUntil { true } runs the main looper one 50 ms step so that posted
 * LiveData values arrive.
 */
package com.vellaza

import com.google.gson.Gson
import com.obsavo.viewmodel.executor.TrampolinePostExecutionThread
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.vellaza.appcore.preview.BasePreviewViewModel
import com.vellaza.appcore.preview.BasePreviewViewModel.MainEvent
import com.vellaza.appcore.preview.BasePreviewViewModel.MainState
import com.vellaza.core.StaticValues
import com.vellaza.core.models.enums.EAdsActivities
import com.vellaza.core.models.enums.EAdsOrientation
import com.vellaza.core.models.enums.EAdsState
import com.vellaza.core.models.enums.EDevice
import com.vellaza.core.models.response.ServerResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

class AdRulesTest : AppTest() {

    @Test
    fun adStateLookupFindsTheMatchingConstant() {
        assertEquals(EAdsState.PREVIEW_TABLET_LANDSCAPE,
            EAdsState.getValue(EAdsActivities.PREVIEW_ACTIVITY, EDevice.TABLET, EAdsOrientation.LANDSCAPE))
        // A null device matches no constant, so the lookup gives null.
        assertNull(EAdsState.getValue(EAdsActivities.MAIN_ACTIVITY, null, EAdsOrientation.PORTRAIT))
    }

    @Test
    fun adOptionsAreReadByNameAndUnknownOnesMeanNone() {
        assertEquals(AdAvailableOption.AFTER, AdAvailableOption.get("after"))
        // Unknown names and null both fall back to NONE.
        assertEquals(AdAvailableOption.NONE, AdAvailableOption.get("sometimes"))
        assertEquals(AdAvailableOption.NONE, AdAvailableOption.get(null))
    }

    @Test
    fun timeBreakHoldsAdsBackUntilItHasPassed() {
        // The clock steps below show the break is counted in seconds. The first call passes and
        // starts the break.
        val time = AdsTimeProvider().apply { changeDefaultBreak(10) }
        assertTrue(time.shouldBeShown())
        assertFalse(time.shouldBeShown())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9))
        // Nine seconds in, the break still holds; after ten seconds it has passed.
        assertFalse(time.shouldBeShown())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(time.shouldBeShown())
    }

    @Test
    fun patternIsWalkedInTurnAndResetStartsItAgain() {
        val pattern = AdsPatternShowProvider()
        // The default pattern lets an ad through.
        assertTrue(pattern.shouldBeShown())
        pattern.changePattern("101")
        // "101" is read in turn and wraps around: show, skip, show, then show, skip again.
        assertEquals(listOf(true, false, true, true, false), List(5) { pattern.shouldBeShown() })
        // Resetting returns to the pattern's first digit.
        pattern.resetIndex()
        assertEquals(listOf(true, false), List(2) { pattern.shouldBeShown() })
    }

    private fun flow(
        download: String, pattern: String, action: ActionValues, time: AdsTimeProvider = AdsTimeProvider()
    ): Pair<List<ActionValues>, MainState> {
        // Replaces the server config with one that holds only this key.
        StaticValues.setServerConfig(Gson().fromJson("{\"reklama_full_pobierz\":\"$download\"}", ServerResponse::class.java))
        val patternProvider = AdsPatternShowProvider().apply { changePattern(pattern) }
        val viewModel = BasePreviewViewModel(time, patternProvider, TrampolinePostExecutionThread())
        val ads = mutableListOf<ActionValues>()
        viewModel.showAd.observeForever { ads += it }
        viewModel(MainEvent.OnAction(action))
        // Processes the action, then gives posted values one looper step to arrive.
        waitUntil { true }
        return ads to viewModel.getCurrentState()
    }

    @Test
    fun adComesBeforeAnActionOnlyWhenConfigTimeAndPatternAllowIt() {
        val download = ActionValues(101, WallpaperOption.DOWNLOAD, null, AdAvailableOption.BEFORE)
        // The config says before and the pattern says show, so the ad comes first and the state
        // waits on it.
        assertEquals(listOf(download) to MainState.ShowingBeforeAd(download), flow("before", "1", download))
        // With "both", the ad still comes first although the pattern digit is 0.
        assertEquals(listOf(download) to MainState.ShowingBeforeAd(download), flow("both", "0", download))
        // The pattern's 0 withholds the ad, and the download starts at once.
        assertEquals(emptyList<ActionValues>() to MainState.Downloading(download), flow("before", "0", download))
        // "after" puts no ad before the download, even though the pattern allows one.
        assertEquals(emptyList<ActionValues>() to MainState.Downloading(download), flow("after", "1", download))
        // A provider that has just let an ad through holds the next one back for its 30-second
        // break.
        val justShown = AdsTimeProvider().apply { changeDefaultBreak(30); shouldBeShown() }
        assertEquals(emptyList<ActionValues>() to MainState.Downloading(download), flow("before", "1", download, justShown))
    }

    @Test
    fun afterAnActionTheAdOrTheResultIsPosted() {
        StaticValues.setServerConfig(Gson().fromJson("{\"reklama_full_share\":\"after\"}", ServerResponse::class.java))
        val viewModel = BasePreviewViewModel(AdsTimeProvider(), AdsPatternShowProvider(), TrampolinePostExecutionThread())
        val ads = mutableListOf<ActionValues>()
        val posted = mutableListOf<ActionValues>()
        viewModel.showAd.observeForever { ads += it }
        viewModel.postAction.observeForever { posted += it }
        // The action's own BEFORE is overridden: the emitted values carry AFTER, taken from the
        // config.
        val share = ActionValues(101, WallpaperOption.SHARE, null, AdAvailableOption.BEFORE)
        viewModel(MainEvent.OnAction(share))
        waitUntil { true }
        val fetched = share.copy(file = java.io.File("x.jpg"))
        // The ad is emitted only once the file is downloaded and the share is reported.
        viewModel(MainEvent.Downloaded(fetched))
        viewModel(MainEvent.OnShared)
        waitUntil { true }
        assertEquals(listOf(fetched.copy(adState = AdAvailableOption.AFTER)), ads)
        // Once the ad has finished, the same values are posted as the action's result.
        viewModel(MainEvent.AfterAd)
        waitUntil { true }
        assertEquals(listOf(fetched.copy(adState = AdAvailableOption.AFTER)), posted)
    }
}
