package com.obsavo.android.logic.initializers

/**
 * Handed to BaseLogicActivity.setupInitializer; the screens here register no initializers.
 */
class InitializerManger
