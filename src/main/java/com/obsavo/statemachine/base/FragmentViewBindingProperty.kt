/*
 * Works like the activity delegate, but is tied to the fragment's view lifecycle. The binding is
 * cached until the view is destroyed. A read after a new view is created inflates a fresh binding
 * and registers the observer on the new view lifecycle. Reads must happen while the fragment has a
 * view, because viewLifecycleOwner throws otherwise.
 */
package com.obsavo.statemachine.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewBindingProperty<T : ViewBinding>(
    private val builder: (LayoutInflater) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var viewBinding: T? = null

    private val lifecycleObserver: BindingLifecycleObserver = BindingLifecycleObserver()

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        viewBinding?.let { return it }
        thisRef.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        return builder(thisRef.layoutInflater).also {
            viewBinding = it
            if(it is ViewDataBinding) {
                // Owner is the view lifecycle owner, so a destroyed view is no longer observed.
                it.lifecycleOwner = thisRef.viewLifecycleOwner
            }
        }
    }

    private inner class BindingLifecycleObserver : LifecycleObserver {
        private val mainHandler = Handler(Looper.getMainLooper())

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Deferred through the main handler, so the cache is cleared only after the destroy
            // dispatch returns.
            mainHandler.post { viewBinding = null }
        }
    }
}
