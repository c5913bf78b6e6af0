package com.obsavo.android.dagger

/**
 * The type under which DaggerProvider keeps the application's component.
 */
interface BaseApplicationController
