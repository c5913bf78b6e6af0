/*
 * Collects Rx subscriptions in one CompositeDisposable so an owner can end them together.
 */
package com.obsavo.viewmodel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface DisposablesOwner {
    val disposables: CompositeDisposable

    /**
     * clear disposes every entry but keeps the container usable for later launch calls.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    fun removeDisposable(disposable: Disposable): Boolean = disposables.remove(disposable)

    fun launch(job: () -> Disposable): Disposable {
        val disposable = job()
        disposables.add(disposable)
        return disposable
    }
}
