/*
 * Ready-made fillers for checked, enabled and visible state, each getter building a new instance
 * on every access.
 */
package com.obsavo.statemachine.base

import android.view.View
import android.widget.CompoundButton

val checkFiller: ViewFiller<CompoundButton, @JvmSuppressWildcards Boolean>
get() = ViewFiller { checked, checkbox ->
    checkbox.isChecked = checked
}

val enableFiller: ViewFiller<View, @JvmSuppressWildcards Boolean>
    get() = ViewFiller { enabled, view ->
        view.isEnabled = enabled
    }

/**
 * False maps to GONE, not INVISIBLE, so the hidden view takes no layout space.
 */
val visibilityFiller: ViewFiller<View, @JvmSuppressWildcards Boolean>
    get() = ViewFiller { isVisible, view ->
        view.visibility = if(isVisible) View.VISIBLE else View.GONE
    }
