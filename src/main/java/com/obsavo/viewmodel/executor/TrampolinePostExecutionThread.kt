/*
 * Supplies RxJava's trampoline scheduler, which queues work on the current thread.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class TrampolinePostExecutionThread : PostExecutionThread {
    override val scheduler: Scheduler = Schedulers.trampoline()
}
