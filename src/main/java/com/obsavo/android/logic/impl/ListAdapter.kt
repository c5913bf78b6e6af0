package com.obsavo.android.logic.impl

import android.database.DataSetObservable

/**
 * A list whose registered observers are told each time it is refilled.
 */
class ListAdapter<T> : DataSetObservable() {
    private var items: List<T> = emptyList()

    val count: Int
        get() = items.size

    fun getItem(position: Int): T = items[position]

    fun fillValue(values: List<T>) {
        // The new list is in place before observers are told, so they read it.
        items = values
        notifyChanged()
    }
}
