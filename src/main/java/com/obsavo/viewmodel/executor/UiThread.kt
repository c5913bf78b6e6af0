/*
 * Supplies RxAndroid's main-thread scheduler, so scheduled work runs on Android's UI thread.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

class UiThread : PostExecutionThread {
    override val scheduler: Scheduler = AndroidSchedulers.mainThread()
}
