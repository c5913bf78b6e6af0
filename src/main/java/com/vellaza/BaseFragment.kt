/*
 * Gives subclasses one CompositeDisposable that is disposed in onDestroy, and exposes the
 * fragment's view lifecycle as its lifecycle owner.
 */
package com.vellaza

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.obsavo.viewmodel.DisposablesOwner
import com.obsavo.viewmodel.LifecycleOwnerProvider

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseFragment: Fragment(), LifecycleOwnerProvider, DisposablesOwner {

    override val disposables = CompositeDisposable()
    /**
     * viewLifecycleOwner throws when no view exists, that is, before onCreateView or after
     * onDestroyView.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onDestroy() {
        // After dispose, any disposable added later is disposed at once.
        disposables.dispose()
        super.onDestroy()
    }
}
