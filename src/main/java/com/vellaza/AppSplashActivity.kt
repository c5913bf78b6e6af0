package com.vellaza

import com.vellaza.appcore.SplashscreenActivity

/**
 * splashscreen
 */
class AppSplashActivity: SplashscreenActivity()
