/*
 * Shortcuts to hide a view so it takes no layout space, to show it again, and to get a context's
 * layout inflater.
 */
package com.obsavo.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun Context.requireLayoutInflater(): LayoutInflater = LayoutInflater.from(this)
