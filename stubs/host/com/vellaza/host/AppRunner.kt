/*
 * The host's part of the README's start command: runs the app under Robolectric as a device would
 * (AppBase from the manifest, AppSplashActivity first) against the stub content server, lets the
 * splash open the main screen, and saves a PNG of each screen under target/screens/.
 * Run: mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.vellaza.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.vellaza.R
import com.vellaza.AppTest
import java.io.File
import org.junit.Test

class AppRunner : AppTest() {

    @Test
    fun run() {
        val main = startMainScreen { saveScreen(it, "splash") }.get()
        waitUntil(30_000) { shownImage(main) }
        saveScreen(main, "main")
        println("screens saved in " + File("target/screens").absolutePath)
    }

    private fun shownImage(main: Activity): Boolean {
        val pager = main.findViewById<ViewPager2>(R.id.pager) ?: return false
        return pager.findViewsWithId(R.id.my_image_view).any { (it as SimpleDraweeView).hierarchy.hasImage() }
    }

    private fun ViewPager2.findViewsWithId(id: Int): List<View> {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (view.id == id) found += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(this)
        return found
    }

    private fun saveScreen(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
