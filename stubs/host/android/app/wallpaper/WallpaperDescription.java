/*
 * The host's part (test classpath only): Robolectric's WallpaperManager shadow names this API 36
 * class, which the SDK 35 jar lacks; an empty class lets WallpaperManager.getInstance work.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
