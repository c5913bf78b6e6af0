/*
 * Drives connectivity changes through Robolectric's ConnectivityManager shadow and the
 * CONNECTIVITY_ACTION broadcast, then checks what NetworkReceiver tells a registered listener and
 * what the screen shows. With no active network the listener must hear a disconnect first, then a
 * long disconnect, and a dialog with a Refresh button must be showing. When a connected Wi-Fi
 * network is restored, the listener must hear a connect, a toast must say the connection is back,
 * and the same dialog must be gone.
 */
package com.vellaza

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.vellaza.appcore.receivers.NetworkReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

class ConnectivityTest : AppTest() {

    @Test
    fun lossShowsTheDialogAndTellsListenersReturnShowsTheToast() {
        startMainScreen()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Callback names are recorded in arrival order, so the test can check that the plain
        // disconnect comes before the long-disconnect notice.
        val heard = mutableListOf<String>()
        val listener = object : NetworkReceiver.INetworkListener {
            override fun onNetworkDisconnect() { heard += "disconnect" }
            override fun onNetwordConnect() { heard += "connect" }
            override fun onNetworkLongDisconnect() { heard += "long" }
        }
        NetworkReceiver.registerListener(listener)
        try {
            // Null active network info stands for no connection at all, and the broadcast after it
            // delivers the change to receivers.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            waitUntil { "long" in heard }
            assertEquals("disconnect", heard.first())
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            assertEquals("Refresh", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

            @Suppress("DEPRECATION")
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            waitUntil { "connect" in heard }
            assertEquals("Internet connection is back", ShadowToast.getTextOfLatestToast())
            assertFalse(dialog.isShowing)
        } finally {
            // The listener is registered on the NetworkReceiver class itself, so removing it in
            // finally keeps it out of later tests even when an assertion fails.
            NetworkReceiver.unregisterListener(listener)
        }
    }
}
