/*
 * Declares Koin modules: an app-wide post-execution thread binding, plus activity and fragment
 * scopes that return the object passed in as a parameter, registered under several of its types.
 */
package com.obsavo.android.koin

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obsavo.android.activities.BaseLogicActivity
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.fragments.BaseViewModelFragment
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.executor.UiThread
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for base android application
 */
val wpApplicationModule = module {
    // One UiThread, made on first request, serves every PostExecutionThread injection.
    single<PostExecutionThread> { UiThread() }
}

/**
 * Koin module for base activity
 */
val wpActivityModule = module {
    scope(named<BaseLogicActivity<*>>()){
        // Each definition returns the parameter given at first resolution in the scope and keeps
        // it for later requests there.
        scoped { (activity: Activity) -> activity }
        scoped { (activity: AppCompatActivity) -> activity }
        scoped { (activity: FragmentActivity) -> activity }
        scoped { (activity: BaseLogicActivity<*>) -> activity }
    }
}

/**
 * Koin module for base fragment
 */
val wpFragmentModule = module {
    // Only scopes created with this qualifier see these definitions.
    scope(named<BaseInitializerFragment<*>>()){
        scoped { (fragment: Fragment) -> fragment }
        scoped { (fragment: BaseInitializerFragment<*>) -> fragment }
        scoped { (fragment: BaseViewModelFragment) -> fragment }
    }
}
