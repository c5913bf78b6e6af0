/*
 * Drives the main screen through its visible controls and checks the results against the ids the
 * server lists. The tests cover category switching from the top menu, paging with the arrows and
 * the typed-page dialog, ad timing, the progress display, favourites, the action menu and the exit
 * content shown on back. Each test starts the screen and waits for the pager to fill. It then
 * clicks views and waits on the pager position, the page label, view model state or the server's
 * request log.
 */
package com.vellaza

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.vellaza.R
import com.vellaza.appcore.controls.FancyButton
import com.vellaza.appcore.managers.FavoritesManager
import com.vellaza.appcore.preview.BasePreviewViewModel
import com.vellaza.core.StaticValues
import com.vellaza.host.ContentServer
import com.vellaza.mainactivity.NewMainActivity
import com.vellaza.mainactivity.NewMainActivityViewModel
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainScreenTest : AppTest() {

    /**
     * Searches the view of whatever fragment shown() returns, so the pager is looked up again on
     * every call instead of being kept.
     */
    private fun NewMainActivity.pager() = shown().requireView().findViewById<ViewPager2>(R.id.pager)

    /**
     * Several preview fragments can exist at once, so the label comes from the first page whose
     * index text is actually shown. It stays null until such a page is on screen, and the tests
     * use that as a readiness check.
     */
    private fun NewMainActivity.pageLabel(): String? = shown().childFragmentManager.fragments
        .filterIsInstance<WallpaperPreviewFragment>().mapNotNull { it.view?.findViewById<TextView>(R.id.elementIndex) }
        .firstOrNull { it.isShown }?.text?.toString()

    @Test
    fun newAtStartThenTopMenuSwitchesCategories() {
        val main = startMainScreen().get()
        // The screen opens on the new category with its top-menu button selected, and the pager
        // holds one page per new id.
        assertEquals(StaticValues.WallpapersNews, main.shown().categoryType)
        assertTrue(main.findViewById<FancyButton>(R.id.btn_new_menu_top).isSelected)
        waitUntil { main.pager().adapter!!.itemCount == server.newIds().size }

        // Opening the menu shows the right-hand labels. Picking a category hides them again and
        // moves the selection to that category's button.
        main.findViewById<View>(R.id.btn_show_menu_top).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.right_labels).visibility)
        main.findViewById<View>(R.id.btn_best_menu_top).performClick()
        waitUntil { main.shown().categoryType == StaticValues.WallpapersTop }
        assertEquals(View.GONE, main.findViewById<View>(R.id.right_labels).visibility)
        assertTrue(main.findViewById<FancyButton>(R.id.btn_best_menu_top).isSelected)
        assertFalse(main.findViewById<FancyButton>(R.id.btn_new_menu_top).isSelected)

        main.findViewById<View>(R.id.btn_favourite_menu_top).performClick()
        waitUntil { main.shown().categoryId == StaticValues.CategoryFavorite }
    }

    @Test
    fun arrowsMoveThePagesAndAnAdComesAfterFivePageChanges() {
        val main = startMainScreen().get()
        val count = server.newIds().size
        waitUntil { main.pager().adapter!!.itemCount == count && main.pageLabel() == "1/$count" }
        // On the first page the previous arrow starts disabled.
        assertFalse(main.view(R.id.btn_previous).isEnabled)
        val actions = ViewModelProvider(main)[BasePreviewViewModel::class.java]

        // Three clicks from index 0 land on index 3, which the label shows one-based as 4 of
        // count.
        repeat(3) { main.view(R.id.btn_next).performClick() }
        waitUntil { main.pager().currentItem == 3 && main.pageLabel() == "4/$count" }
        assertTrue(main.view(R.id.btn_previous).isEnabled)
        // At index 3 the image at index 5 is expected to be requested. The ad state must still be
        // Init, because only three page changes have happened.
        waitUntil { server.requests.contains("/img/set_wallpapers/${server.newIds()[5]}.jpg") }
        assertEquals(BasePreviewViewModel.MainState.Init, actions.getCurrentState())

        // Two more clicks make five page changes, after which an ad request with
        // JUST_SHOW_WALLPAPER is expected. The state must then return to Init.
        repeat(2) { main.view(R.id.btn_next).performClick() }
        waitUntil { actions.showAd.value?.option == WallpaperOption.JUST_SHOW_WALLPAPER }
        waitUntil { actions.getCurrentState() == BasePreviewViewModel.MainState.Init }

        // Clicking count more times goes past the end, so the pager must stop at count minus 1
        // with the next arrow disabled.
        repeat(count) { main.view(R.id.btn_next).performClick() }
        waitUntil { main.pager().currentItem == count - 1 && !main.view(R.id.btn_next).isEnabled }
    }

    @Test
    fun progressStaysHiddenWhenTheImageFailsOrTheDownloadEndsAtOnce() {
        val main = startMainScreen().get()
        val count = server.newIds().size
        waitUntil { main.pageLabel() == "1/$count" && main.view(R.id.my_image_view).let { (it as SimpleDraweeView).hierarchy.hasImage() } }
        val looper = shadowOf(Looper.getMainLooper())
        // Progress of 0 followed at once by 100 is a download that ends immediately. After 500 ms
        // of looper time the progress container must still be gone.
        main.shown().propagateProgress(0)
        main.shown().propagateProgress(100)
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, main.view(R.id.progressContainer).visibility)

        // With the server failing, jumping to the last page makes that page's image request fail.
        server.failing = true
        main.pager().setCurrentItem(count - 1, false)
        looper.idleFor(Duration.ofMillis(20))
        // the image request fails while the clock stands still, so its failure comes before the delayed show
        repeat(50) { looper.idle(); Thread.sleep(20) }
        // Letting the remaining 500 ms pass covers any delayed show, and the container must still
        // be hidden afterwards.
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, main.view(R.id.progressContainer).visibility)
    }

    @Test
    fun typedPageNumberJumpsAndOtherTextDoesNot() {
        val main = startMainScreen().get()
        waitUntil { main.pageLabel() != null }
        // Clicks the index label of the visible page, types the text into the page dialog and
        // confirms it.
        fun jump(text: String) {
            main.shown().childFragmentManager.fragments.filterIsInstance<WallpaperPreviewFragment>()
                .first { it.view?.isShown == true }.requireView().findViewById<View>(R.id.elementIndex).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(com.vellaza.appcore.R.id.etb_page)!!.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Typing 3 moves to index 2 because page numbers are one-based. Non-numeric text must
        // leave the pager at index 2, with the label still showing 3 of count.
        jump("3")
        waitUntil { main.pager().currentItem == 2 }
        jump("three")
        waitUntil { main.pageLabel() == "3/${server.newIds().size}" }
        assertEquals(2, main.pager().currentItem)
    }

    @Test
    fun heartStoresAndRemovesTheFavourite() {
        val main = startMainScreen().get()
        waitUntil { main.pageLabel() != null }
        val id = server.newIds()[0]
        main.view(R.id.btn_favourite).performClick()
        // The heart on the first page stores the first new id as a favourite.
        waitUntil { FavoritesManager.isFavorite(id) }

        main.findViewById<View>(R.id.btn_favourite_menu_top).performClick()
        // The favourites category must then hold exactly that one wallpaper and hide the
        // empty-list message.
        waitUntil { main.shown().categoryId == StaticValues.CategoryFavorite && main.pager().adapter!!.itemCount == 1 }
        assertEquals(View.GONE, main.view(R.id.no_favorite_message).visibility)
        main.view(R.id.btn_favourite).performClick()
        waitUntil { !FavoritesManager.isFavorite(id) }

        // Switching to new and back reloads the favourites list, and only then is the empty-list
        // message expected.
        main.findViewById<View>(R.id.btn_new_menu_top).performClick()
        main.findViewById<View>(R.id.btn_favourite_menu_top).performClick()
        waitUntil { main.shown().categoryId == StaticValues.CategoryFavorite && main.view(R.id.no_favorite_message).isShown }
    }

    @Test
    fun menuButtonShowsAndHidesTheActionRows() {
        val main = startMainScreen().get()
        waitUntil { main.pageLabel() != null }
        // These action rows start hidden. The menu button shows or hides all of them at once, and
        // it stays selected while they are shown.
        val rows = listOf(R.id.btn_download_menu, R.id.btn_share_menu, R.id.btn_set_menu, R.id.btn_set_lock_menu, R.id.btn_set_home_menu)
        assertTrue(rows.none { main.view(it).visibility == View.VISIBLE })
        main.view(R.id.btn_hide_menu).performClick()
        assertTrue(rows.all { main.view(it).visibility == View.VISIBLE })
        assertTrue(main.view(R.id.btn_hide_menu).isSelected)
        main.view(R.id.btn_hide_menu).performClick()
        assertTrue(rows.none { main.view(it).visibility == View.VISIBLE })
    }

    @Test
    fun exitContentShowsOnceOpensItsLinkThenBackCloses() {
        val controller = startMainScreen()
        val main = controller.get()
        val exitModel = ViewModelProvider(main)[NewMainActivityViewModel::class.java]
        // The test waits for the exit content before pressing back, then counts the app-list
        // requests made so far for the final check.
        waitUntil { exitModel.getExitContentToHandle() != null }
        val appLists = server.requests.count { it.startsWith("/android/polecane.php") }

        // The first back press shows the entrance overlay instead of leaving. Clicking its image
        // must open a VIEW intent for the server's /more address.
        main.onBackPressed()
        val entrance = main.findViewById<View>(R.id.entranceRoot)
        assertEquals(View.VISIBLE, entrance.visibility)
        main.findViewById<View>(R.id.entranceImage).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals(ContentServer.ADDRESS + "/more", shadowOf(main).nextStartedActivity.dataString)

        // Back while the overlay is up only hides it, and only the following back press finishes
        // the activity.
        main.onBackPressed()
        assertEquals(View.GONE, entrance.visibility)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // By the end of the exit flow, at least three more app-list requests are expected than
        // were counted earlier.
        waitUntil { server.requests.count { it.startsWith("/android/polecane.php") } >= appLists + 3 }
    }
}
