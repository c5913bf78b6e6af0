package com.vellaza.appcore.dagger

import com.vellaza.appcore.exit_views.GetEntranceImageUseCase
import com.vellaza.appcore.managers.StatisticsUseCase
import com.vellaza.appcore.preview.BasePreviewViewModel
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.viewmodel.executor.ThreadExecutor
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.ixvoro.koin.JobExecutor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.obsavo.notifications.AutoChangeWallpaperIdProvider
import pl.obsavo.notifications.AutoChangeWallpaperSetUseCase
import java.io.File

val davidWallpapersModule = module {

    single {
        Store(get())
    }

    // Qualified with EXIT_COUNTER so this counter can coexist with other
    // SharedPreferencesCounter bindings; consumers must request it with the same name.
    single<SharedPreferencesCounter>(named(EXIT_COUNTER)) {
        SharedPreferencesCounter("EXIT", get())
    }

    // Factories re-read daggerAppComponent on every injection, so these providers follow whatever
    // instance that component returns at request time rather than caching one in Koin.
    factory<AdsTimeProvider> { daggerAppComponent.adsTimeProvider }
    factory<AdsPatternShowProvider> { daggerAppComponent.adsPatternProvider }

    // One shared executor for the whole graph; use cases resolved via get() all run on this
    // instance.
    single<ThreadExecutor> { JobExecutor() }

    // fileManager comes from the Dagger component, the other four dependencies from this Koin
    // module.
    factory<GetEntranceImageUseCase> { GetEntranceImageUseCase(daggerAppComponent.fileManager, get(), get(), get(), get()) }

    factory { StatisticsUseCase(get(), get(), get(), get()) }

    factory { BasePreviewViewModel(get(), get(), get()) }

    // No-op auto-change implementations: no wallpaper is provided and nothing is set
    single<AutoChangeWallpaperIdProvider> {
        object: AutoChangeWallpaperIdProvider {
            /**
             * Always empty, so callers never receive a wallpaper to auto-change regardless of
             * skipInterval.
             */
            override fun getWallpaperUrlToAutochange(skipInterval: Boolean): String {
                return ""
            }

        }
    }

    single<AutoChangeWallpaperSetUseCase> {
        object: AutoChangeWallpaperSetUseCase {
            override fun setFileAsWallpaper(file: File?) {

            }

        }
    }
}
