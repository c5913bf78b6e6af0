/*
 * Base for use cases that return a Single. Subclasses build the work, and execute subscribes it on
 * the thread executor's scheduler and delivers results on the post-execution scheduler.
 */
package com.vellaza.appcore.exit_views

import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.executor.ThreadExecutor

import io.reactivex.rxjava3.core.Single

abstract class SingleUseCase<T, Params>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

    protected abstract fun buildUseCaseObservable(params: Params): Single<T>

    /**
     * buildUseCaseObservable runs right away on the caller's thread, so code before its returned
     * chain is not moved to the executor.
     */
    fun execute(params: Params): Single<T> {
        return this.buildUseCaseObservable(params)
            .subscribeOn(threadExecutor.scheduler)
            .observeOn(
                postExecutionThread.scheduler
            )
    }
}
