/*
 * Base ViewModel whose Rx subscriptions, added through launch, are cleared when the ViewModel
 * itself is cleared.
 */
package com.obsavo.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class AbstractViewModel : ViewModel(), DisposablesOwner {

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        this.clearDisposables()
    }
}
