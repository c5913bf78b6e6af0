/*
 * Base fragment that exposes its view lifecycle to observers and disposes every collected
 * subscription when the fragment is destroyed.
 */
package com.obsavo.android.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.obsavo.viewmodel.DisposablesOwner
import com.obsavo.viewmodel.LifecycleOwnerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModelFragment : Fragment(),
    LifecycleOwnerProvider, DisposablesOwner {
    override val disposables = CompositeDisposable()
    /**
     * Reading this before onCreateView or after onDestroyView throws, because viewLifecycleOwner
     * is unavailable then.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
