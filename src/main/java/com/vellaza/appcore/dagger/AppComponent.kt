/*
 * Declares the app-wide Dagger singleton graph, combining the app's own bindings with the file,
 * ads, store, network and device configuration modules. The builder binds the Application instance
 * and can take file and network module instances before build(). The top-level daggerAppComponent
 * getter casts the shared DaggerProvider.baseComponent back to this type, so code can reach the
 * exposed objects.
 */
package com.vellaza.appcore.dagger

import android.app.Application
import android.content.Context
import com.vellaza.appcore.PatternValueHolder
import com.vellaza.appcore.SplashscreenActivity
import com.obsavo.android.dagger.BaseApplicationController
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.android.dagger.DeviceConfigComponent
import com.obsavo.android.dagger.DeviceConfigModule
import com.obsavo.android.dagger.StoreModule
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.wallpaper_support.dagger.AdsConfigComponent
import com.obsavo.wallpaper_support.dagger.AdsConfigModule
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import com.obsavo.wallpaper_support.files.FileManager
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Named
import javax.inject.Singleton
import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.dagger.NetworkModule
import pl.obsavo.network.retrofit.HttpClientProvider

@Component(
    modules = [
        AppModule::class,
        AndroidInjectionModule::class,
        FileManagerModule::class,
        AdsConfigModule::class,
        StoreModule::class,
        NetworkModule::class,
        DeviceConfigModule::class
    ]
)
@Singleton
interface AppComponent : AdsConfigComponent, NetworkComponent, BaseApplicationController,
    DeviceConfigComponent {
    @Component.Builder
    interface Builder {
        /**
         * Binding the Application lets AppModule.provideContext turn it into the Context for the
         * whole graph.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun fileModule(fileModule: FileManagerModule): Builder

        fun networkModule(networkModule: NetworkModule): Builder

        fun build(): AppComponent
    }

    fun inject(activity: SplashscreenActivity)

    val fileManager: FileManager
    val serversProvider: ServersProvider
    val patternValueHolder: PatternValueHolder
    val context: Context

    @get:Named(HINT_COUNTER)
    val hintCounter: SharedPreferencesCounter
    val okHttpBuilder: HttpClientProvider
}

/**
 * The shared constant keeps the qualifier on the getter and on the provider identical.
 */
const val HINT_COUNTER = "HINT_COUNTER"
const val EXIT_COUNTER = "EXIT_COUNTER"

val daggerAppComponent: AppComponent
    get() {
        // The cast succeeds only if an AppComponent has been stored in baseComponent; otherwise it
        // throws.
        return DaggerProvider.baseComponent as AppComponent
    }
