package com.obsavo.android.dagger

import android.content.Context
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID
import javax.inject.Named

/**
 * The installation's random id, made once and kept in the preferences until cleared, and the
 * device's language.
 */
@Module
class DeviceConfigModule {

    @Provides
    @Named(UNIQUE_APP_ID)
    fun provideUniqueAppId(store: Store): String {
        val preferences = store.sharedPreferences
        // A stored id wins, so the id stays the same across starts.
        preferences.getString(UNIQUE_APP_ID_KEY, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        // apply() writes to disk later, but the in-memory preferences already hold the id, so
        // later reads see it.
        preferences.edit().putString(UNIQUE_APP_ID_KEY, id).apply()
        return id
    }

    @Provides
    @Named(DEVICE_LANGUAGE)
    fun provideDeviceLanguage(): String = Locale.getDefault().language

    /**
     * Not a binding: DeviceConfigModule_ClearUniqueAppIdFactory calls it; the next id asked for is
     * a new one.
     */
    fun clearUniqueAppId(context: Context): Boolean =
        Store(context).sharedPreferences.edit().remove(UNIQUE_APP_ID_KEY).commit()

    private companion object {
        const val UNIQUE_APP_ID_KEY = "unique_app_id"
    }
}
