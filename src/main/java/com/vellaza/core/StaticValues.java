/*
 * Process-wide mutable static settings: list type keys, server addresses, language, a low-memory
 * flag that changes the request path, and ad settings. setServerConfig overwrites the ad values
 * from a ServerResponse. Callers read them through static getters.
 */
package com.vellaza.core;

import com.vellaza.core.models.response.ServerResponse;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

public class StaticValues {
    public static final String Cards = "cards";

    public static final String WallpapersTop = "top";
    public static final String WallpapersNews = "new";
    public static final String WallpapersLike = "like";
    public static final String WallpapersDownload = "download";

    /**
     * Mutable so setServerAddress can replace it; getServerRequestAddress builds on whatever value
     * is current.
     */
    public static String ServerAddress = "http://content-host.example";
    public static final String ServerVoteAddress = "http://rating-host.example/android_v4/";

    // Internal values for support
    public static int AppCategoryId = -1;
    public static final int CategoryFavorite = -2000;
    public static String Language = "PL";

    private static boolean isLowMemory;


    private static String moreAppAddress;

    public static String getMoreAppAddress() {
        return moreAppAddress;
    }

    public static void setServerAddress(String serverAddress) {
        ServerAddress = serverAddress;
    }

    public static String getServerRequestAddress() {
        return ServerAddress + "/android/" + (isLowMemory ? ("maloram/"):"");
    }

    public static void setIsLowMemory(boolean isLowMemory) {
        StaticValues.isLowMemory = isLowMemory;
    }

    /**
     * Autoboxes the primitive flag, so it never returns null.
     */
    public static Boolean isLowMemory() {
        return isLowMemory;
    }


    private static int adsPreviewScreenInterval = 30;
    private static int adsBeforeMessageTime = 0;
    private static AdAvailableOption adsDownloadState = AdAvailableOption.BEFORE;
    private static AdAvailableOption adsShareState = AdAvailableOption.NONE;
    private static AdAvailableOption adsSetState = AdAvailableOption.NONE;
    private static String adsPatternDelay = "101111";
    private static Long adsTimeDelay = 10L;

    /**
     * Copies five ad values from the response; adsPatternDelay and adsTimeDelay keep their
     * defaults. A null response throws NullPointerException.
     */
    public static void setServerConfig(ServerResponse response) {
        adsPreviewScreenInterval = response.getFullAdsInterval();
        adsBeforeMessageTime = response.getBeforeAdsMessage();
        adsDownloadState = response.getReklama_full_pobierz();
        adsShareState = response.getReklama_full_share();
        adsSetState = response.getReklama_full_ustaw();
    }

    public static int getFullAdsInterval() {
        return adsPreviewScreenInterval;
    }
    public static int getAdsBeforeMessageTime() {
        return adsBeforeMessageTime;
    }
    public static AdAvailableOption getAdsDownloadState() {
        return adsDownloadState;
    }
    public static AdAvailableOption getAdsShareState() {
        return adsShareState;
    }
    public static AdAvailableOption getAdsSetState() {
        return adsSetState;
    }
    /**
     * Returns the same field as getAdsDownloadState.
     */
    public static AdAvailableOption getDownloadAdsState() {
        return adsDownloadState;
    }
}
