/*
 * Runs each Runnable immediately on the calling thread, and wraps itself as an RxJava Scheduler
 * with that behaviour.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class TrampolineExecutor : ThreadExecutor {

    override val scheduler: Scheduler = Schedulers.from(this)

    override fun execute(r: Runnable) {
        r.run()
    }

}
