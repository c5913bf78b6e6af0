/*
 * Combines a java.util.concurrent.Executor with an RxJava Scheduler; TrampolineExecutor implements
 * it.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

interface ThreadExecutor : Executor {
    val scheduler : Scheduler
}
