/*
 * Checks the push path. It covers the registration address built from a token,
 * PushMessagingService handling data messages with and without an image, and the auto-change use
 * case setting files as the home wallpaper. Messages are delivered by calling onMessageReceived on
 * a service built through Robolectric. Results are read from the shadowed notification and
 * wallpaper managers.
 */
package com.vellaza

import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.messaging.RemoteMessage
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.host.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsavo.notifications.AutoChangeWallpaperSetUseCaseDefaultImpl
import pl.obsavo.notifications.PushMessagingService
import pl.obsavo.notifications.WPNotification

class PushTest : AppTest() {
    /**
     * These are getters rather than stored values, so each access reads the current application
     * and its shadows.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(app))

    private fun deliver(vararg data: Pair<String, String>) {
        // A fresh service is created for each delivery and given a message that carries only data
        // pairs.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()
        service.onMessageReceived(message)
    }

    @Test
    fun registrationAddressIsBuiltFromTheToken() {
        val address = WPNotification.registrationAddress("token-1")!!
        assertTrue(address.startsWith("https://push.wallpapers.example/android/powiadomienia_push.php?opcja=dodaj"))
        // The address must carry the application id, the token and the device's unique app id from
        // the dagger component.
        assertTrue(address.contains("&application_id=42&token_fcm=token-1&android_id=${daggerAppComponent.getUniqueAppId()}&"))
    }

    @Test
    fun pushedImageBecomesTheHomeWallpaper() {
        // An image link on the server makes the service set that image on the home screen, and
        // exactly one notification is posted as well.
        deliver("image" to ContentServer.ADDRESS + "/img/push/103.jpg", "message" to "New wallpaper")
        waitUntil { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun autoChangeSetsADecodableFileOnTheHomeScreen() {
        val setter = AutoChangeWallpaperSetUseCaseDefaultImpl(app)
        // A null file and a text file with an image name must both be ignored, leaving no home
        // wallpaper.
        setter.setFileAsWallpaper(null)
        setter.setFileAsWallpaper(File(app.cacheDir, "not-an-image.jpg").apply { writeText("text") })
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        val image = File(app.cacheDir, "auto.png")
        // A real 30 by 40 PNG decodes, and a wallpaper height of 40 confirms that this file is the
        // one that was set.
        image.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setter.setFileAsWallpaper(image)
        assertEquals(40, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.height)
    }

    @Test
    fun messageWithoutImageOnlyNotifies() {
        // Without an image the message only posts one notification with the app's title and the
        // message text, and no wallpaper is set.
        deliver("message" to "Hello")
        waitUntil { notifications.allNotifications.isNotEmpty() }
        val shown = shadowOf(notifications.allNotifications.single())
        assertEquals("Puppies Wallpapers", shown.contentTitle.toString())
        assertEquals("Hello", shown.contentText.toString())
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
