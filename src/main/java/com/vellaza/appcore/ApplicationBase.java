/*
 * Application base that sets up the app at startup and offers process-wide helpers through static
 * fields. attachBaseContext installs MultiDex and registers push notifications with a callback
 * that builds the registration URL. onCreate stores the instance in mContext, initializes
 * ActiveAndroid, builds the Dagger component, clears old files, records the language, measures the
 * screen and flags low-memory devices. The static helpers read mContext, mScreenSize and
 * mScreenInches, so they work only after onCreate has run. Subclasses supply mApplicationId and
 * mMainIntentAction.
 */
package com.vellaza.appcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.vellaza.appcore.dagger.AppComponent;
import com.vellaza.appcore.dagger.DaggerAppComponent;
import com.vellaza.core.StaticValues;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.obsavo.android.dagger.DaggerProvider;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.notifications.WPNotification;

public abstract class ApplicationBase extends Application {

    private AppComponent daggerComponent;
    private static ApplicationBase mContext;
    /**
     * Starts at 1 and is replaced by the measured diagonal in screenInch.
     */
    private static double mScreenInches = 1;
    private static int[] mScreenSize;
    private static GoogleAnalytics analytics;
    protected static String mApplicationId;
    protected static String mMainIntentAction;

    public AppComponent getDaggerComponent() {
        return daggerComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // The callback receives an FCM token and returns the registration URL. It reads the device
        // id through the Dagger component, which exists only after onCreate has built it.
        WPNotification.INSTANCE.init(this, R.drawable.ic_launcher, WPNotification.INSTANCE.getDefaultStartIntent(this), new Function1<String, String>() {
            @Override
            public String invoke(String token_fcm) {
                String url = "https://push.wallpapers.example/android/powiadomienia_push.php?opcja=dodaj";
                url += "&application_id=" + base.getResources().getString(R.string.id_app);
                url += "&token_fcm=" + token_fcm;
                url += "&android_id=" + getUniqueDeviceId();
                url += "&godzina=" + getTime();
                url += "&jezyk=" + Locale.getDefault();
                url += "&ver=demo";
                return url;
            }
        });
    }

    public static String getTime() {
        Date data = Calendar.getInstance().getTime();
        // Hours in 24-hour form and minutes, e.g. 14:05, formatted in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(data);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because screenInch and the static helpers below reach the system through
        // getContext.
        mContext = this;
        ActiveAndroid.initialize(this);
        daggerComponent = DaggerAppComponent.builder().application(this).fileModule(new FileManagerModule("EasyWallpapers")).networkModule(new NetworkModule(StaticValues.ServerAddress, false, 10000L)).build();
        // Handed to DaggerProvider right after it is built, before any other use of the component.
        DaggerProvider.INSTANCE.initComponent(daggerComponent);
        daggerComponent.getFileManager().clearFilesOnStart();
        StaticValues.Language = Locale.getDefault().getLanguage();
        screenInch();

        // flag devices with a small maximum heap
        long maxMemory = Runtime.getRuntime().maxMemory();
        if (maxMemory<50000000) StaticValues.setIsLowMemory(true);
        Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        SparseBooleanArray isOnline = new SparseBooleanArray();
        // All four entries hold the same check, so the result is true exactly when an active
        // network exists and is connected or connecting.
        for (int i = 0; i < 4; i++)
            isOnline.put(i, (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnectedOrConnecting()));
        int onlineIndex = isOnline.indexOfValue(true);
        return onlineIndex >= 0;
    }

    public static Intent getMainIntent(Context ctx) {
        return new Intent(mMainIntentAction);
    }

    public String getUniqueDeviceId() {
        return this.getDaggerComponent().getUniqueAppId();
    }

    public static void screenInch() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenSize = getRealDeviceSizeInPixels();
        // Pixels divided by dots per inch gives the inches along each side. For example, 1080x2340
        // at 420 dpi gives about 2.57 and 5.57, for a diagonal of about 6.14.
        double width = Math.pow(mScreenSize[0] / dm.xdpi, 2);
        double height = Math.pow(mScreenSize[1] / dm.ydpi, 2);
        mScreenInches = Math.sqrt(width + height);
    }

    public static int[] getRealDeviceSizeInPixels() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int[] size = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;
        try {
            Point realSize = new Point();
            // Looked up by reflection. If the call fails, the size stays at the display metrics,
            // which may leave out the system bars.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            size[0] = realSize.x;
            size[1] = realSize.y;
        } catch (Exception ignored) {
        }
        return size;
    }

    public static String getAppId() {
        return getContext().getResources().getString(R.string.id_app);
    }

    public static int getScreenWidth() {
        // Rounds the width up to the next multiple of 100: 1080 becomes 1100, while 1000 stays
        // 1000.
        return ((mScreenSize[0] + 99) / 100) * 100;
    }

    public static int[] getScreenSizeInPx() {
        return mScreenSize;
    }

    public static int getScreenInch() {
        // Truncates, then adds one, so 6.14 gives 7 and an exact 6.0 also gives 7.
        return 1 + (int) mScreenInches;
    }

    public static ApplicationBase getApplicationBase() {
        return mContext;
    }


    public static Intent getRestartIntent() {
        PackageManager packageManager = mContext.getPackageManager();
        // Needs mApplicationId to name an installed package that has a launch activity. The flags
        // clear the existing task so the app starts fresh.
        Intent intent = packageManager.getLaunchIntentForPackage(mApplicationId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
