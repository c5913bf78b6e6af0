/*
 * Exposes the ad break timer and the ad pattern from the graph. The module makes each a singleton,
 * so every consumer shares one timer and one pattern position.
 */
package com.obsavo.wallpaper_support.dagger

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

interface AdsConfigComponent {
    val adsTimeProvider: AdsTimeProvider
    val adsPatternProvider: AdsPatternShowProvider
}

@Module
class AdsConfigModule {
    @Provides
    @Singleton
    fun provideAdsTimeProvider(): AdsTimeProvider = AdsTimeProvider()

    @Provides
    @Singleton
    fun provideAdsPatternProvider(): AdsPatternShowProvider = AdsPatternShowProvider()
}
