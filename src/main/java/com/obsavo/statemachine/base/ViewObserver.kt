/*
 * Adapts a ViewFiller to a LiveData Observer, applying each emitted value to one fixed view.
 */
package com.obsavo.statemachine.base

import android.view.View
import androidx.lifecycle.Observer

class ViewObserver<T, V: View>(private val view: V,
                               private val viewAction: ViewFiller<V, T>) : Observer<T> {
    override fun onChanged(item: T) {
        viewAction.perform(item, view)
    }
}
