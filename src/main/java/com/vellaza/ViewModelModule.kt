/*
 * Registers Koin factories for the app's view models, so each is built with constructor arguments
 * that get() resolves from definitions elsewhere in the Koin graph.
 */
package com.vellaza

import com.vellaza.appcore.SplashViewModel
import com.vellaza.core.communication.server.ServerConfigLoaderUseCase
import com.vellaza.mainactivity.NewMainActivityViewModel
import com.vellaza.singlewallpaper.SingleWallpaperViewModel
import com.vellaza.wallpapersContainer.WallpaperContainerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        SingleWallpaperViewModel(get(), get())
    }
    viewModel {
        ActionSharedViewModel()
    }
    viewModel {
        NewMainActivityViewModel(get())
    }
    viewModel {
        // ServerConfigLoaderUseCase is created directly rather than resolved, so each
        // SplashViewModel gets its own instance.
        SplashViewModel(ServerConfigLoaderUseCase(), get())
    }
    viewModel {
        WallpaperContainerViewModel(get(), get())
    }
}
