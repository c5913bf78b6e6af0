package com.vellaza.appcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.obsavo.wallpaper_support.ContextUtilitiesKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A BroadcastReceiver that listens for changes in network connectivity.
 * It provides a way to register and unregister listeners for network status changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * This is the delay in seconds before a disconnect counts as long, and between repeated
     * long-disconnect checks. 1 gives 1000 ms.
     */
    private static final int LONG_DISCONNECT_TIME_IN_SEC = 1;
    /**
     * Static and shared by all receiver instances; listeners stay registered until
     * unregisterListener is called.
     */
    private static List<INetworkListener> listeners = new ArrayList<>();

    /**
     * Registers a network listener to receive network status change updates.
     *
     * @param listener The network listener to register.
     */
    public static void registerListener(INetworkListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    /**
     * Unregisters a network listener, stopping it from receiving network status change updates.
     *
     * @param listener The network listener to unregister.
     */
    public static void unregisterListener(INetworkListener listener) {
        // Removes only one occurrence of the listener per call.
        listeners.remove(listener);
    }

    private Handler mHandler = new Handler();
    private Context context;

    /**
     * Callback method that is called when the network status changes.
     *
     * @param context The application's context.
     * @param intent  The intent that triggered the broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the delayed task can re-check connectivity later with the same context.
        this.context = context;

        // Check if network is available
        if (ContextUtilitiesKt.isNetworkAvailable(context)) {

            // Notify all listeners about network connection
            for (INetworkListener listener : listeners) {
                listener.onNetwordConnect();
            }

            // Remove pending network check
            mHandler.removeCallbacks(mCheckConnectionTask);
        } else {

            // Notify all listeners about network disconnection
            for (INetworkListener listener : listeners) {
                listener.onNetworkDisconnect();
            }

            // Schedule network check in 1 second
            mHandler.postDelayed(mCheckConnectionTask, TimeUnit.SECONDS.toMillis(LONG_DISCONNECT_TIME_IN_SEC));
        }
    }


    /**
     * Keeps rescheduling itself every second while the network stays down, firing
     * onNetworkLongDisconnect on each run. The loop stops only when connectivity returns or
     * onReceive cancels it.
     */
    private Runnable mCheckConnectionTask = new Runnable() {
        @Override
        public void run() {
            //Remove pending network check
            mHandler.removeCallbacks(mCheckConnectionTask);

            // If the network is back, the task ends without notifying anyone; the connect callback
            // comes from onReceive.
            if (!ContextUtilitiesKt.isNetworkAvailable(context)) {
                // Notify all listeners about long network disconnection
                for (INetworkListener listener : listeners) {
                    listener.onNetworkLongDisconnect();
                }

                // Schedule network check in 1 second
                mHandler.postDelayed(mCheckConnectionTask, TimeUnit.SECONDS.toMillis(LONG_DISCONNECT_TIME_IN_SEC));
            }
        }
    };

    /**
     * Callbacks run on the thread of mHandler, which is bound to the looper of the thread that
     * created the receiver.
     */
    public interface INetworkListener {
        void onNetworkDisconnect();

        void onNetwordConnect();

        void onNetworkLongDisconnect();
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Logs the requested state before the attempt, even if the attempt later fails.
        System.out.println("[NetworkData Enabled: " + (enabled ? "True" : "False") + "]");
        // Uses reflection on the ConnectivityManager's internal service. Any exception is
        // swallowed, so the caller gets no signal of whether the state changed.
        try {
            // Get the ConnectivityManager object
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Get the field "mService" from the ConnectivityManager class
            Field mServiceField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");

            // Set the field to be accessible
            mServiceField.setAccessible(true);

            // Get the value of the field
            Object mService = mServiceField.get(connectivityManager);

            // Get the method "setMobileDataEnabled" from the class of "mService"
            Method setMobileDataEnabledMethod = Class.forName(mService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", boolean.class);

            // Set the method to be accessible
            setMobileDataEnabledMethod.setAccessible(true);

            // Invoke the method with the specified argument
            setMobileDataEnabledMethod.invoke(mService, enabled);
        } catch (Exception e) {
            // Reflection failures are silently ignored
        }
    }
}
