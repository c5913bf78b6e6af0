/*
 * Checks start-up and its file clean-up. Start-up must leave the app's Dagger component in
 * DaggerProvider, set AppCategoryId, and register every listed view model in Koin. Clearing files
 * on start must delete temporary share files but keep downloaded wallpapers.
 */
package com.vellaza

import org.robolectric.RuntimeEnvironment
import com.obsavo.android.dagger.DaggerProvider
import com.vellaza.appcore.ApplicationBase
import com.vellaza.appcore.SplashViewModel
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.appcore.preview.BasePreviewViewModel
import com.vellaza.core.StaticValues
import com.vellaza.mainactivity.NewMainActivityViewModel
import com.vellaza.singlewallpaper.SingleWallpaperViewModel
import com.vellaza.wallpapersContainer.WallpaperContainerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class AppStartTest : AppTest() {

    @Test
    fun startUpBuildsTheGraphAndReadsTheAppId() {
        val app = RuntimeEnvironment.getApplication() as ApplicationBase
        // The same instance, not merely an equal one.
        assertSame(app.daggerComponent, DaggerProvider.baseComponent)
        assertEquals(42, StaticValues.AppCategoryId)
        val koin = GlobalContext.get()
        // Resolving each class fails the test if any Koin definition is missing.
        listOf(SplashViewModel::class, NewMainActivityViewModel::class, SingleWallpaperViewModel::class,
            WallpaperContainerViewModel::class, ActionSharedViewModel::class, BasePreviewViewModel::class)
            .forEach { koin.get<Any>(it) }
    }

    @Test
    fun clearingOnStartKeepsDownloads() {
        val files = daggerAppComponent.fileManager
        // Both files use id "7", so only the kind of file differs between them.
        val temporary = files.getShareFile("7").apply { writeText("x") }
        val downloaded = files.getDownloadedWallpaperFile("7").apply { writeText("x") }
        files.clearFilesOnStart()
        assertFalse(temporary.exists())
        assertTrue(downloaded.exists())
    }
}
