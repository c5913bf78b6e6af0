/*
 * Sets up the application at launch: it sets the app identifiers and category id, initializes
 * image loading, ads, the RxJava error handler and analytics, and then starts Koin with the
 * modules from getModules.
 */
package com.vellaza

import com.vellaza.appcore.ApplicationBase
import com.vellaza.appcore.dagger.davidWallpapersModule
import com.vellaza.appcore.retrofit.getRetrofitModule
import com.vellaza.core.StaticValues
import com.facebook.drawee.backends.pipeline.Fresco
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.fenneza.vellaza.R
import com.obsavo.android.koin.wpActivityModule
import com.obsavo.android.koin.wpApplicationModule
import com.obsavo.android.koin.wpFragmentModule
import com.obsavo.wallpaper_support.ads.AdsUtils

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class AppBase: ApplicationBase() {
    override fun onCreate() {
        super.onCreate()

        mMainIntentAction = "com.vellaza.puppies.itemsList"
        mApplicationId = "com.vellaza.puppies"
        val appCategoryId = resources.getString(R.string.id_app)
        // toInt throws NumberFormatException if the id_app string is not an integer, which stops
        // startup.
        StaticValues.AppCategoryId = appCategoryId.toInt()

        // Initializing
        Fresco.initialize(this)
        AdsUtils.initialize(this)
        // An empty handler swallows errors that RxJava cannot deliver, which by default it would
        // rethrow and crash on.
        RxJavaPlugins.setErrorHandler { }

        AppCenter.start(this, "YOUR_APP_CENTER_SECRET", Analytics::class.java, Crashes::class.java)

        startKoin {
            // Android context
            androidLogger()
            androidContext(this@AppBase)
            // With overriding disabled, Koin fails at startup if two of the listed modules declare
            // the same definition.
            allowOverride(false)
            modules(getModules())
        }


    }

    /**
     * Each definition must therefore appear in only one of these modules; their order does not
     * decide conflicts.
     */
    private fun getModules(): List<Module> {
        return listOf(
            viewModelModule,
            wpApplicationModule,
            wpActivityModule,
            wpFragmentModule,
            davidWallpapersModule,
            getRetrofitModule()
        )
    }
}
