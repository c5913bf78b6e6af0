/*
 * Provides the app's own singletons to AppComponent: the Context, the server holder, the hint
 * counter, the pattern holder and the default action provider.
 */
package com.vellaza.appcore.dagger

import android.app.Application
import android.content.Context
import com.vellaza.appcore.PatternValueHolder
import com.obsavo.android.dagger.DefaultActionProvider
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        // Application is already a Context, so it is returned as is.
        return application
    }

    @Provides
    @Singleton
    fun getServersProvider(context: Context): ServersProvider = ServersProviderImpl(context)

    @Provides
    @Named(HINT_COUNTER)
    @Singleton
    fun getHintCounter(store: Store): SharedPreferencesCounter {
        // Backed by the shared Store under the "HINT" name.
        return SharedPreferencesCounter("HINT", store)
    }

    @Provides
    @Singleton
    fun getPatternValueHolder(store: Store) = PatternValueHolder(store)

    @Provides
    @Singleton
    fun getDefaultActions(): DefaultActionProvider {
        return AppDefaultActionProvider()
    }
}
