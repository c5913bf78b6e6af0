package com.obsavo.wallpaper_support.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * An empty view as tall as the system navigation bar, so content above it stays clear of the bar.
 */
class FakeBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is taken as the parent offers it; the height ignores the spec and uses the bar's
        // height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), navigationBarHeight())
    }

    private fun navigationBarHeight(): Int {
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Where the system has no such dimension the value is 0, and the view takes no height.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
