/*
 * Starts the splash activity against the server and checks how it loads configuration. On success
 * it must fill WallpaperHolder's new and top lists, pick a current server, set the ad interval and
 * start the items-list screen before finishing. While the server fails it must keep asking again.
 * When offline it must show the no-internet dialog.
 */
package com.vellaza

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.core.StaticValues
import com.vellaza.core.communication.wallpapers.WallpaperHolder
import com.vellaza.core.models.Wallpaper
import com.vellaza.core.models.response.getWallpapers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SplashTest : AppTest() {

    @Test
    fun configFillsTheListsAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup()
        var next: Intent? = null
        // The started intent is captured inside the wait, so it can be inspected once the
        // condition holds.
        waitUntil { shadowOf(splash.get()).peekNextStartedActivity()?.also { next = it } != null }

        assertEquals("com.vellaza.puppies.itemsList", next!!.action)
        assertEquals(server.newIds(), WallpaperHolder.getWallpapersFor("new").map { it.id })
        assertEquals(server.topIds(), WallpaperHolder.getWallpapersFor("top").map { it.id })
        // Empty entries between commas are skipped, and an empty string gives an empty list.
        assertEquals(listOf(3, 5), getWallpapers("3,,5,").map { it.id })
        assertEquals(emptyList<Wallpaper>(), getWallpapers(""))
        val current = daggerAppComponent.serversProvider.getCurrentServer()!!
        // Download links are built from the current server's address, with the wallpaper id (7
        // here) as the file name.
        assertEquals("http://127.0.0.1:18080/img/pobierz/7.jpg", current.getWallpaperDownload(7))
        assertEquals(5, StaticValues.getFullAdsInterval())
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun failingServerIsAskedAgainAfterADelay() {
        server.failing = true
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup()
        // Two requests with no activity started show that the failed config request was sent again
        // instead of moving on.
        waitUntil { server.requests.size >= 2 }
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())

        server.failing = false
        // Once the server answers, the next attempt succeeds and the main screen is started.
        waitUntil { shadowOf(splash.get()).peekNextStartedActivity() != null }
    }

    @Test
    fun offlineShowsTheNoInternetDialog() {
        server.failing = true
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null network info simulates being offline, and 100 ms of looper time lets the dialog
        // appear.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        Robolectric.buildActivity(AppSplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("No internet connection", shadowOf(dialog).message.toString())
        assertEquals("Refresh", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals("Wi-Fi settings", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).text.toString())
    }
}
