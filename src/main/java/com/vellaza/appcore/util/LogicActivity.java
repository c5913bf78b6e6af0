/*
 * Applies the same connectivity handling to activities built on BaseLogicActivity with a
 * ViewBinding type. Resuming arms a checking flag, starts the one-second checkInternet polling
 * loop at once and registers with NetworkReceiver; pausing clears the flag, which ends the loop,
 * and unregisters. Disconnect callbacks show one non-cancelable offline dialog, guarded by
 * wasShowed. Connect callbacks and polling ticks dismiss it. No reload hook is called after
 * reconnecting.
 */
package com.vellaza.appcore.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.vellaza.appcore.R;
import com.vellaza.appcore.receivers.NetworkReceiver;
import com.obsavo.android.activities.BaseLogicActivity;
import com.obsavo.wallpaper_support.ContextUtilitiesKt;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LogicActivity<T extends ViewBinding> extends BaseLogicActivity<T> implements NetworkReceiver.INetworkListener {

    /*
     * Offline things
     */
    private AlertDialog mOfflineDialog;
    /**
     * Written by the connect and disconnect callbacks.
     */
    protected boolean isOnline = true;
    /**
     * Stays true while the offline dialog exists, so only one is shown at a time.
     */
    protected AtomicBoolean wasShowed = new AtomicBoolean(false);
    /**
     * Gates checkInternet; true only while resumed.
     */
    protected AtomicBoolean
            shouldBeCheckedInternet = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must be set before checkInternet, which does nothing while the flag is false.
        shouldBeCheckedInternet.set(true);
        // Each resume starts a new polling chain, which runs until onPause clears the flag.
        checkInternet();
        NetworkReceiver.registerListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        shouldBeCheckedInternet.set(false);
        NetworkReceiver.unregisterListener(this);
    }

    @Override
    public void onNetwordConnect() {
        isOnline = true;
        Toast.makeText(this, R.string.toast_internet_connection_resume, Toast.LENGTH_SHORT).show();
        // Dismissal runs the dismiss listener, which clears wasShowed.
        if (mOfflineDialog != null) {
            mOfflineDialog.dismiss();
            mOfflineDialog = null;
        }
    }

    @Override
    public void onNetworkDisconnect() {
        showNoInternetMessage();
        isOnline = false;
    }

    @Override
    public void onNetworkLongDisconnect() {
        showNoInternetMessage();
    }

    public void showNoInternetMessage() {
        if (!wasShowed.get()) {
            wasShowed.set(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            // Either button closes the dialog and so fires the dismiss listener.
            builder.setPositiveButton(R.string.menu_refresh, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mOfflineDialog = null;
                    // Starts another polling chain; if still offline, the next check reopens the
                    // dialog.
                    checkInternet();
                }
            });
            builder.setNeutralButton(R.string.setup_wifi, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Tries the Wi-Fi settings screen by explicit component, falling back to
                    // ACTION_WIFI_SETTINGS if starting it throws.
                    final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }
            });
            builder.setMessage(getString(R.string.toast_no_internet_connection));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mOfflineDialog = null;
                    wasShowed.set(false);
                }
            });

            mOfflineDialog = builder.create();
            mOfflineDialog.show();
        }
    }

    /**
     * While resumed, checks the network and reposts itself every 1000 ms. Offline calls
     * showNoInternetMessage, which does nothing if the dialog is up. Online dismisses any
     * remaining dialog and resets wasShowed.
     */
    public void checkInternet() {
        if (shouldBeCheckedInternet.get()) {
            if (!ContextUtilitiesKt.isNetworkAvailable(this)) {
                showNoInternetMessage();
            } else {
                if (this.mOfflineDialog != null) {
                    this.mOfflineDialog.dismiss();
                    this.wasShowed.set(false);
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternet();
                }
            }, 1000);
        }
    }
}
