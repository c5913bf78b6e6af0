/*
 * init stores the icon, the start intent and the address builder, then starts Firebase and
 * registers the current token. register sends a GET on a background thread. onMessage shows a
 * notification and, when the data holds an image address, downloads the image to the cache and
 * sets it as the wallpaper. Before init, register sends nothing and notifications fall back to the
 * launcher intent.
 */
package pl.obsavo.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.obsavo.notifications.R
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Push set-up: registers the FCM token at the address the app builds from it, and turns delivered
 * messages into notifications; a message with an image address also sets that image as the
 * wallpaper. Without Firebase or the push host it fails quietly.
 */
object WPNotification {
    private const val TAG = "WPNotification"
    private const val CHANNEL_ID = "push"
    /**
     * Keys read from a message's data map in onMessage.
     */
    const val IMAGE_KEY = "image"
    const val MESSAGE_KEY = "message"

    /**
     * These three are written only by init.
     */
    private var iconRes = 0
    private var startIntent: Intent? = null
    private var registrationUrl: ((String) -> String)? = null
    /**
     * Created on the first registration.
     */
    private val client by lazy { OkHttpClient() }

    fun init(context: Context, iconRes: Int, startIntent: Intent, registrationUrl: (String) -> String) {
        this.iconRes = iconRes
        this.startIntent = startIntent
        this.registrationUrl = registrationUrl
        try {
            FirebaseApp.initializeApp(context)
            // The token arrives asynchronously, and only a successful fetch registers it.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { register(it) }
        } catch (e: RuntimeException) {
            // Any RuntimeException from set-up is logged instead of thrown, so the app still
            // starts without push.
            Log.w(TAG, "push set-up failed", e)
        }
    }

    fun getDefaultStartIntent(context: Context): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(Intent.ACTION_MAIN)

    /** The push server's registration address that the app builds for the token. */
    fun registrationAddress(token: String): String? = registrationUrl?.invoke(token)

    /** Sends the registration for the token to the address the app builds from it. */
    fun register(token: String) {
        // Returns without sending when init has not run.
        val url = registrationAddress(token) ?: return
        // execute() blocks, and Android forbids network calls on the main thread.
        thread {
            try {
                // The answer is not read; closing it frees the connection.
                client.newCall(Request.Builder().url(url).build()).execute().close()
            } catch (e: IOException) {
                Log.w(TAG, "push registration failed", e)
            }
        }
    }

    fun onMessage(context: Context, data: Map<String, String>, body: String?) {
        // The data's message wins over the notification body. With data {"message":"Hi"} and body
        // "Hello" the text is "Hi"; if both are missing, the text is null.
        showNotification(context, data[MESSAGE_KEY] ?: body)
        val image = data[IMAGE_KEY] ?: return
        // The file handed to the callback is wrapped in a Notification for ChangeWallpaperByPush.
        // The callback's second argument is ignored.
        DownloadFileFromUrlAction { file, _ ->
            try {
                ChangeWallpaperByPush(context).setWallpaper(Notification(file))
            } catch (e: IOException) {
                Log.w(TAG, "wallpaper from push not set", e)
            }
        }.execute(image, File(context.cacheDir, "push_wallpaper.jpg"), true)
    }

    private fun showNotification(context: Context, text: String?) {
        val manager = NotificationManagerCompat.from(context)
        // Channels exist from API 26 on. Creating one again with the same id does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The name is looked up by resource name at run time. If the resource is missing, the
            // lookup gives 0 and the channel id itself is used as the name.
            val nameId = context.resources.getIdentifier("powiadomienia_push", "string", context.packageName)
            val name = if (nameId != 0) context.getString(nameId) else CHANNEL_ID
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its extras
        // are refreshed.
        val intent = PendingIntent.getActivity(
            context, 0, startIntent ?: getDefaultStartIntent(context),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconRes)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
        // A fixed id, so each new push replaces the previous notification instead of stacking
        // below it.
        manager.notify(CHANNEL_ID.hashCode(), notification)
    }
}
