/*
 * Opens a private preferences file named by NAME. StoreModule provides one Store per singleton
 * component, built from the injected Context.
 */
package com.obsavo.android.dagger

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The application's shared preferences.
 */
class Store(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private companion object {
        const val NAME = "store"
    }
}

@Module
class StoreModule {
    @Provides
    @Singleton
    fun provideStore(context: Context): Store = Store(context)
}
