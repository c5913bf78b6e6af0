package com.obsavo.android.logic.actions

import android.view.View
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

/**
 * Sets the visibility of the provided view; does nothing when the view is gone.
 */
class VisibilityChangeAction(private val viewProvider: ViewProvider<out View?>) :
    ParametrizedAction<VisibilityChangeAction.Visibility> {

    /**
     * Only these two states exist, so INVISIBLE cannot be set through this action.
     */
    enum class Visibility(val value: Int) {
        VISIBLE(View.VISIBLE),
        GONE(View.GONE)
    }

    override fun execute(param: Visibility) {
        // The view is looked up on each run, and a null view is skipped.
        viewProvider.view?.visibility = param.value
    }
}
