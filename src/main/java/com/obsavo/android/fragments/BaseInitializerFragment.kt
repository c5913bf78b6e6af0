package com.obsavo.android.fragments

/**
 * Fragment base whose type names the Koin fragment scope.
 */
abstract class BaseInitializerFragment<T> : BaseViewModelFragment()
