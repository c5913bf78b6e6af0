/*
 * Keeps the user informed about connectivity while this activity is in the foreground. onResume
 * arms a checking flag, registers with NetworkReceiver and reads the current state, and pauses
 * undo both. Connect and disconnect callbacks show or dismiss a single non-cancelable offline
 * dialog, guarded by wasShowed. The dialog's refresh button starts checkInternet, which polls
 * every second until the activity pauses. Subclasses override refreshAction to reload content
 * after connectivity returns.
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

import androidx.appcompat.app.AppCompatActivity;

import com.vellaza.appcore.ApplicationBase;
import com.vellaza.appcore.R;
import com.vellaza.appcore.receivers.NetworkReceiver;
import com.obsavo.wallpaper_support.ContextUtilitiesKt;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivity extends AppCompatActivity implements NetworkReceiver.INetworkListener {

    /*
     * Offline things
     */
    private AlertDialog mOfflineDialog;
    /**
     * Set from ApplicationBase on resume and from the connect and disconnect callbacks.
     */
    protected boolean isOnline = true;
    /**
     * True from dialog creation until its dismiss listener runs, so repeated disconnect events
     * never stack a second dialog.
     */
    protected AtomicBoolean wasShowed = new AtomicBoolean(false);
    /**
     * True only between onResume and onPause; checkInternet stops rescheduling itself once this is
     * false.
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
        shouldBeCheckedInternet.set(true);
        NetworkReceiver.registerListener(this);
        // The listener is unregistered while paused, so changes made then are missed; this read
        // catches them.
        isOnline = ApplicationBase.isOnline();
        if (!isOnline) {
            showNoInternetMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkReceiver.unregisterListener(this);
        // Any already-posted checkInternet tick now returns without posting another, ending the
        // polling chain.
        shouldBeCheckedInternet.set(false);
    }

    @Override
    public void onNetwordConnect() {
        isOnline = true;
        Toast.makeText(this, R.string.toast_internet_connection_resume, Toast.LENGTH_SHORT).show();
        // Dismissing runs the dismiss listener, which resets wasShowed so a later disconnect can
        // show the dialog again.
        if (mOfflineDialog != null) {
            mOfflineDialog.dismiss();
            mOfflineDialog = null;
        }
        // Reload hook for subclasses.
        refreshAction();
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
            // Both buttons close the dialog, which fires the dismiss listener below.
            builder.setPositiveButton(R.string.menu_refresh,  new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mOfflineDialog = null;
                    // Starts the one-second polling loop; if still offline it reopens the dialog,
                    // and refreshAction runs at once either way.
                    checkInternet();
                    refreshAction();
                }
            });
            builder.setNeutralButton(R.string.setup_wifi,  new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_MAIN,null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Tries the Wi-Fi settings screen by explicit component first; if starting it
                    // throws, falls back to the public ACTION_WIFI_SETTINGS action.
                    final ComponentName cn = new ComponentName("com.android.settings","com.android.settings.wifi.WifiSettings");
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
     * Each call while resumed checks the network and posts itself again 1000 ms later on a Handler
     * of the calling thread. Offline shows the dialog, which does nothing if it is already up.
     * Online with the dialog still present dismisses it, resets wasShowed and calls refreshAction
     * once; later online ticks do nothing.
     */
    public void checkInternet() {
        if (shouldBeCheckedInternet.get()) {
            if (!ContextUtilitiesKt.isNetworkAvailable(this)) {
                showNoInternetMessage();
            } else {
                if (this.mOfflineDialog != null) {
                    this.mOfflineDialog.dismiss();
                    this.wasShowed.set(false);
                    refreshAction();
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

    /**
     * Empty by default; called after reconnecting and from the refresh button.
     */
    protected void refreshAction() {

    }
}
