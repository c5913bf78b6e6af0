@file:JvmName("AppComponentKt")

package com.vellaza.appcore.dagger

import com.obsavo.android.dagger.DaggerProvider

const val HINT_COUNTER = "HINT_COUNTER"
const val EXIT_COUNTER = "EXIT_COUNTER"

/**
 * The cast fails at runtime unless DaggerProvider.baseComponent was set to an AppComponent.
 */
val daggerAppComponent: AppComponent
    get() {
        return DaggerProvider.baseComponent as AppComponent
    }
