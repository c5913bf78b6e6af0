/*
 * Forwards FCM callbacks to WPNotification: each new token goes to register, and each message's
 * data map and notification body go to onMessage.
 */
package pl.obsavo.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives FCM's new tokens and messages for WPNotification.
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        WPNotification.register(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        WPNotification.onMessage(this, message.data, message.notification?.body)
    }
}
