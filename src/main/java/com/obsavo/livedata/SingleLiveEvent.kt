package com.obsavo.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data that delivers each set value to its observer only once.
 * We use it to send one time commands.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set on each setValue and cleared on first delivery, so a value reaches at most one observer,
     * and a re-subscribing observer gets nothing stale.
     */
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every wrapper shares one pending flag; whichever observer fires first consumes the
        // event, others see nothing.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Flag must be raised before super.setValue, which dispatches synchronously to observers
        // that check it.
        mPending.set(true)
        super.setValue(t)
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }
}

/**
 * Unit events carry no data; each call re-arms the pending flag so the same value fires again.
 */
fun SingleLiveEvent<Unit>.call() {
    value = Unit
}
