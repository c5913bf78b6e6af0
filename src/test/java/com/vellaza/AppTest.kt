package com.vellaza

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import com.facebook.drawee.backends.pipeline.Fresco
import com.fenneza.vellaza.R
import androidx.core.content.FileProvider
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.vellaza.appcore.managers.FavoritesManager
import com.vellaza.host.ContentServer
import com.vellaza.mainactivity.NewMainActivity
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/**
 * The host's part for the tests: the app (AppBase from the manifest) runs under Robolectric against
 * the stub content server; addresses that the code names on .example hosts are sent to it too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    @Before
    fun setUpHost() {
        // The server is shared by every test in the process, so its state is reset before each
        // one.
        server.failing = false
        server.resetAdSettings()
        server.requests.clear()
        // Reports plenty of free space at "/" for code that checks storage before downloading.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        // OkDownload's provider is set up by hand under this authority.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.vellaza.puppies.com.liulishuo.okdownload")
        // one process per app on a device: FileProvider's roots cached by an earlier test's app are stale
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // and so is the favourites list that an earlier test's app cached: read it from this app's database
        FavoritesManager::class.java.getDeclaredMethod("reloadElements").apply { isAccessible = true }.invoke(FavoritesManager)
        val redirect = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            if (request.url.host.endsWith(".example")) {
                val local = request.url.newBuilder().scheme("http").host("127.0.0.1").port(ContentServer.PORT).build()
                chain.proceed(request.newBuilder().url(local).build())
            } else {
                chain.proceed(request)
            }
        }.build()
        // Replaces the OkHttpClient in Koin, so code that takes its client from Koin reaches the
        // stub server.
        GlobalContext.get().declare(redirect, allowOverride = true)
    }

    @After
    fun tearDownHost() {
        // Running downloads would outlive the test, and Koin and Fresco are global, so all must
        // stop before the next app starts.
        OkDownload.with().downloadDispatcher().cancelAll()
        stopKoin()
        Fresco.shutDown()
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds; fails after the timeout. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The timeout is wall-clock time, while the looper clock moves 50 ms per step; the sleep
        // lets background threads progress.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Starts the app as a person does: the splash loads the config and opens the main screen. */
    fun startMainScreen(onSplash: (AppSplashActivity) -> Unit = {}): ActivityController<NewMainActivity> {
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup()
        onSplash(splash.get())
        var main: Intent? = null
        // The first activity the splash starts gives the main screen's intent.
        waitUntil { shadowOf(splash.get()).nextStartedActivity?.also { main = it } != null }
        shadowOf(splash.get()).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(NewMainActivity::class.java, main).setup()
        // The screen is ready once the category fragment is attached.
        waitUntil { controller.get().supportFragmentManager.fragments.isNotEmpty() }
        return controller
    }

    /** The category shown on the main screen, and a view of it. */
    fun NewMainActivity.shown() = supportFragmentManager.findFragmentById(R.id.container) as WallpapersPreviewFragment

    fun NewMainActivity.view(id: Int): View = shown().requireView().findViewById(id)

    companion object {
        // Started once, on first use, and shared by all tests in the process.
        val server: ContentServer by lazy { ContentServer.start() }
    }
}
