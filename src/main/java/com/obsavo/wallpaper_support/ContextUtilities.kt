/*
 * Reports whether an active network exists and is connected.
 */
package com.obsavo.wallpaper_support

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the null comparison gives false.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
