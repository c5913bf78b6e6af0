/*
 * Stores and reads string values in the store's shared preferences, using the given pattern string
 * as the key.
 */
package com.vellaza.appcore

import androidx.core.content.edit
import com.obsavo.android.dagger.Store

class PatternValueHolder(private val store: Store) {

    fun getValue(pattern: String): String? = store.sharedPreferences.getString(pattern, null)

    fun saveValue(pattern: String, value: String?) {
        // An empty key or a null or empty value is ignored, so existing entries are never cleared
        // here.
        if (pattern.isEmpty() || value.isNullOrEmpty()) {
            return
        }
        store.sharedPreferences.edit {
            putString(pattern, value)
        }
    }

}
