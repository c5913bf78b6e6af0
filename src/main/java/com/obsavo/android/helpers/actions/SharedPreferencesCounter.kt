package com.obsavo.android.helpers.actions

import com.obsavo.android.dagger.Store

/**
 * A counter kept in the store under its key.
 */
class SharedPreferencesCounter(private val key: String, private val store: Store)
