/*
 * Keeps a scrolling view under an app bar in a CoordinatorLayout and gives it bottom padding equal
 * to how far the app bar can still collapse, so its lower content stays reachable while the bar is
 * expanded.
 */
package com.vellaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout==null){
            // Cached on the first call; later calls reuse this AppBarLayout.
            appBarLayout = (AppBarLayout)dependency;
        }
        boolean bodyResult =  super.onDependentViewChanged(parent, child, dependency);
        // Example: with a total scroll range of 168 and top 0 the padding is 168, and when fully
        // collapsed top is -168 and the padding drops to 0.
        int androidBugFixBottomPadding = calculateBottomPadding(appBarLayout);
        boolean shouldUpdateLayout = androidBugFixBottomPadding != child.getPaddingBottom();
        if (shouldUpdateLayout) {
            child.setPadding(
                    child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), androidBugFixBottomPadding);
            child.requestLayout();
        }
        // Reports a change if either the padding or the superclass offset moved the child.
        return shouldUpdateLayout || bodyResult;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
