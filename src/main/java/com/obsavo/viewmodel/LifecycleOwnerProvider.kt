/*
 * Binds LiveData to views and callbacks under the lifecycleOwner the implementer supplies. Each
 * helper ends in LiveData.observe with that owner, so observation follows its lifecycle. Boolean
 * and null filtering reuse whenTrue, whenFalse and ifNotNull, and visibility binding goes through
 * fillView with visibilityFiller.
 */
package com.obsavo.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.obsavo.statemachine.base.ViewFiller
import com.obsavo.statemachine.base.ViewObserver
import com.obsavo.statemachine.base.map
import com.obsavo.statemachine.base.visibilityFiller

interface LifecycleOwnerProvider {

    val lifecycleOwner: LifecycleOwner

    fun <T, V : View> LiveData<T>.fillView(view: V, action: ViewFiller<V, T>) {
        observe(lifecycleOwner, ViewObserver(view, action))
    }

    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        observe(lifecycleOwner, observer)
    }

    /**
     * Takes any Observer rather than a lambda, for callers holding an existing Observer instance.
     */
    fun <T> observe(liveData: LiveData<T>, observer: Observer<in T>) {
        liveData.observe(lifecycleOwner, observer)
    }

    fun LiveData<Boolean>.observeIfTrue(observer: (Boolean) -> Unit) {
        observe(observer.whenTrue())
    }

    fun LiveData<Boolean>.observeIfFalse(observer: (Boolean) -> Unit) {
        observe(observer.whenFalse())
    }

    /**
     * Null values are dropped before reaching observer.
     */
    fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) {
        observe(observer.ifNotNull())
    }

    fun <V : View> LiveData<Boolean>.observeVisibility(view: V) {
        fillView(view, visibilityFiller)
    }

    fun <T, V : View> LiveData<T>.observeVisibility(view: V, extractor: (T) -> Boolean) {
        fillView(view, visibilityFiller.map(extractor))
    }
}
