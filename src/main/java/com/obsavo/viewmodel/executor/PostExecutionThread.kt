/*
 * Exposes one RxJava Scheduler, supplied here by UiThread or TrampolinePostExecutionThread.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.core.Scheduler

interface PostExecutionThread {
    val scheduler : Scheduler
}
