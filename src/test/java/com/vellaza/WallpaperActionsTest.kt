/*
 * Exercises the actions on the main screen's current wallpaper: download, share, setting it on the
 * home or lock screen, setting it through the system, and the statistics requests sent to
 * vote.php. Each test opens the main screen, waits for pages and clicks an action button. It then
 * waits on the result badge, the started intents, the wallpaper manager shadow or the server's
 * request log.
 */
package com.vellaza

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.fenneza.vellaza.R
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.appcore.managers.FavoritesManager
import com.vellaza.mainactivity.NewMainActivity
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection

class WallpaperActionsTest : AppTest() {

    private fun openMainScreen(): NewMainActivity {
        val main = startMainScreen().get()
        // Actions need a loaded page, so the screen is returned only once the pager has at least
        // one item.
        waitUntil { (main.view(R.id.pager) as ViewPager2).adapter!!.itemCount > 0 }
        return main
    }

    /**
     * Returns the drawable resource of the result badge while its container is visible, and null
     * otherwise. Tests use it to wait for the badge to appear and to go away.
     */
    private fun NewMainActivity.badge(): Int? =
        if (view(R.id.result_container).visibility == View.VISIBLE) shadowOf((view(R.id.result_image) as ImageView).drawable).createdFromResId else null

    @Test
    fun downloadFetchesTheFileScansItAndShowsTheBadge() {
        val main = openMainScreen()
        val id = server.newIds()[0]
        main.view(R.id.btn_download_menu).performClick()

        // The path comes from the file manager for the first new id. The download must write a
        // non-empty file, request /img/pobierz with that id and pass the path to the media
        // scanner.
        val file = daggerAppComponent.fileManager.getDownloadedWallpaperFile(id.toString())
        waitUntil { main.badge() == R.drawable.ic_pobrana }
        assertTrue(file.length() > 0)
        assertTrue(server.requests.contains("/img/pobierz/$id.jpg"))
        assertTrue(file.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun shareOpensTheChooserWithTheImageAndText() {
        val main = openMainScreen()
        main.view(R.id.txt_share).performClick()
        // Share must start a chooser that wraps a SEND intent. Its stream is a content URI from
        // the app's provider, and its text ends with the app's store details link.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }

        @Suppress("DEPRECATION")
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.vellaza.puppies.provider", image.authority)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.vellaza.puppies"))
        assertTrue(server.requests.contains("/img/share/${server.newIds()[0]}.jpg"))
    }

    @Test
    fun setOnHomeThenOnLockScreenCutsToTheScreen() {
        val main = openMainScreen()
        val wallpapers = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
        // The real device size is read so the wallpaper's aspect ratio can be compared with the
        // screen's.
        val screen = main.getRealDeviceSizeInPixels()

        // Setting on home must leave the lock screen unset, and the home bitmap must match the
        // screen's width-to-height ratio within 0.01.
        main.view(R.id.btn_set_home_menu).performClick()
        waitUntil { main.badge() == R.drawable.ic_ustawiona }
        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(screen.x.toDouble() / screen.y, home.width.toDouble() / home.height, 0.01)

        // The lock-screen action is started only after the previous badge has cleared.
        waitUntil { main.badge() == null }
        main.view(R.id.btn_set_lock_menu).performClick()
        waitUntil { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null }
    }

    @Test
    fun setThroughTheSystemEndsOnItsResult() {
        val main = openMainScreen()
        // While the server fails, the set action must show a badge and start no activity for
        // result.
        server.failing = true
        main.view(R.id.btn_set_menu).performClick()
        waitUntil { main.badge() != null }
        assertNull(shadowOf(main).peekNextStartedActivityForResult())

        // After the badge clears and the server recovers, the action must start an activity for
        // result wrapping an ATTACH_DATA intent, with no badge yet. Only an OK result brings up
        // the set badge.
        waitUntil { main.badge() == null }
        server.failing = false
        main.view(R.id.btn_set_menu).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_ATTACH_DATA, started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertNull(main.badge())

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { main.badge() == R.drawable.ic_ustawiona }
    }

    @Test
    fun actionsAndViewsAreCountedWithTheAppWallpaperAndDeviceIds() {
        val main = openMainScreen()
        val id = server.newIds()[0]
        val device = daggerAppComponent.getUniqueAppId()
        // Viewing the first page sends zobacz=tak, and downloading sends pobrana=tak. Each request
        // carries the package, the wallpaper id and the unique device id.
        waitUntil { server.requests.contains("/vote.php?com=com.vellaza.puppies&id=$id&gid=$device&zobacz=tak") }

        main.view(R.id.btn_download_menu).performClick()
        waitUntil { server.requests.contains("/vote.php?com=com.vellaza.puppies&id=$id&gid=$device&pobrana=tak") }
    }

    @Test
    fun failingStatisticsChangeNothingOnScreen() {
        val main = openMainScreen()
        val id = server.newIds()[0]
        // With every request failing, the like request is still sent, and the favourite is stored
        // and the heart selected anyway.
        server.failing = true
        main.view(R.id.btn_favourite).performClick()
        waitUntil { server.requests.any { it.endsWith("&lubi=tak") } }
        waitUntil { FavoritesManager.isFavorite(id) }
        assertTrue(main.view(R.id.btn_favourite).isSelected)
        assertTrue(!main.isFinishing)
    }
}
