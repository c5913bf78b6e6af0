/*
 * Helpers that create LiveData holding an initial value and derive filtered LiveData through a
 * MediatorLiveData.
 */
package com.obsavo.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T> emptyLiveData(): LiveData<T> = MutableLiveData()
fun <T> liveDataOf(value: T): LiveData<T> = mutableLiveDataOf(value)

/**
 * postValue delivers on the main thread later, so value is still null right after creation and
 * hasValue reports false until then.
 */
fun <T> mutableLiveDataOf(o: T): MutableLiveData<T> = MutableLiveData<T>().apply {
    postValue(o)
}

fun <T> LiveData<T>.hasValue(): Boolean = value != null

fun <T> LiveData<T>.hasNoValue(): Boolean = value == null

fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()

    result.addSource(this) {
        if (predicate(it)) {
            result.postValue(it)
        }
    }
    return result
}

fun <T> singleLiveEventOf(value: T): SingleLiveEvent<T> = SingleLiveEvent<T>().apply {
    postValue(value)
}
