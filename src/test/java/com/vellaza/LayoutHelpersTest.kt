/*
 * Tests three layout helpers outside any activity, using a context themed with ModernAppTheme.
 * FancyButton and its padded variant must swap image and text when selected.
 * FixScrollingFooterBehavior must pad a footer by the part of the app bar still on screen.
 * FakeBottomView must measure to the platform's navigation bar height. Views are measured and laid
 * out by hand so the helpers see real sizes without a window.
 */
package com.vellaza

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.fenneza.vellaza.R
import com.google.android.material.appbar.AppBarLayout
import com.obsavo.wallpaper_support.controls.FakeBottomView
import com.vellaza.appcore.controls.FancyButton
import com.vellaza.appcore.controls.FancyButtonWithPadding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.vellaza.appcore.R as CoreR

class LayoutHelpersTest : AppTest() {
    /**
     * Every view in these tests is created from this themed context, so their attributes resolve
     * against ModernAppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ModernAppTheme)

    /**
     * Reads the drawable resource id that Robolectric recorded for the image, so the test compares
     * resource ids instead of bitmaps.
     */
    private fun ImageView.resource() = shadowOf(drawable).createdFromResId

    @Test
    fun selectedFancyButtonsSwapImageAndText() {
        // The attributes are given as they would appear in a layout, so the buttons are built
        // through the same two-argument constructor that inflation uses.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(CoreR.attr.fancy_img, "@drawable/ic_nowe")
            .addAttribute(CoreR.attr.fancy_selected_img, "@drawable/ic_nowe_hover")
            .addAttribute(CoreR.attr.fancy_text, "New")
            .addAttribute(CoreR.attr.fancy_selected_text, "New!")
            .build()
        val button = FancyButton(context, attributes)
        val image = button.findViewById<ImageView>(CoreR.id.fancy_image)
        val text = button.findViewById<TextView>(CoreR.id.fancy_text)
        assertEquals(R.drawable.ic_nowe, image.resource())
        button.isSelected = true
        assertEquals(R.drawable.ic_nowe_hover, image.resource())
        assertEquals("New!", text.text.toString())
        button.isSelected = false
        assertEquals("New", text.text.toString())

        // The padded variant is built from the same attributes, and only its selected image is
        // checked.
        val padded = FancyButtonWithPadding(context, attributes)
        padded.isSelected = true
        assertEquals(R.drawable.ic_nowe_hover, padded.findViewById<ImageView>(CoreR.id.fancy_image).resource())
    }

    @Test
    fun footerPaddingFollowsTheAppBar() {
        val parent = CoordinatorLayout(context)
        val appBar = AppBarLayout(context)
        appBar.addView(View(context), AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200).apply {
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        })
        val child = View(context)
        parent.addView(appBar, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        parent.addView(child, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Exact 400 by 800 specs followed by layout give the app bar its 200 pixel height and its
        // position before the behavior reads them.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 400, 800)
        val behavior = FixScrollingFooterBehavior()

        // The first call reports a change and pads the child by the full bar height of 200. After
        // the bar is moved up 50 pixels, 200 minus 50 leaves a padding of 150.
        assertTrue(behavior.onDependentViewChanged(parent, child, appBar))
        assertEquals(200, child.paddingBottom)
        appBar.offsetTopAndBottom(-50)
        behavior.onDependentViewChanged(parent, child, appBar)
        assertEquals(150, child.paddingBottom)
    }

    @Test
    fun fakeBottomViewTakesTheNavigationBarsHeight() {
        val view = FakeBottomView(context)
        // An unspecified height lets the view choose its own height. The greater-than-zero check
        // stops the equality from passing when both values are zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        assertTrue(view.measuredHeight > 0)
        assertEquals(context.resources.getDimensionPixelSize(id), view.measuredHeight)
    }
}
