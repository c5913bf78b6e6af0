package com.obsavo.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Live data whose observers see only the values set after they subscribed: a value set earlier is
 * not replayed to a new observer.
 */
class VolatileMutableLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The version at subscription: the value already held is skipped, and only later sets
        // pass.
        val subscribedAt = version
        super.observe(owner, Observer<T> { t ->
            if (version > subscribedAt) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // Incremented before super.setValue, which dispatches at once, so the wrapper already sees
        // the new version.
        version++
        super.setValue(value)
    }
}

fun VolatileMutableLiveData<Unit>.call() {
    value = Unit
}
