/*
 * Lazily builds an activity's view binding through the supplied builder and caches it until the
 * activity is destroyed. The first read registers the inner observer on the activity lifecycle and
 * stores the result, and later reads return the cache. Data bindings also get the activity as
 * their lifecycle owner.
 */
package com.obsavo.statemachine.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ActivityViewBindingProperty<T : ViewBinding>(
        private val builder: (LayoutInflater) -> T
) : ReadOnlyProperty<AppCompatActivity, T> {

    private var viewBinding: T? = null

    private val lifecycleObserver: BindingLifecycleObserver = BindingLifecycleObserver()

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        viewBinding?.let { return it }
        thisRef.lifecycle.addObserver(lifecycleObserver)
        return builder(thisRef.layoutInflater).also {
            viewBinding = it
            if(it is ViewDataBinding) {
                it.lifecycleOwner = thisRef
            }
        }
    }

    private inner class BindingLifecycleObserver : LifecycleObserver {
        private val mainHandler = Handler(Looper.getMainLooper())

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // The reset is posted to a later main-looper message instead of running inside the
            // destroy callback.
            mainHandler.post { viewBinding = null }
        }
    }
}
