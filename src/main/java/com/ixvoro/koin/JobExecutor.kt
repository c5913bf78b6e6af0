/*
 * Runs submitted jobs on a ThreadPoolExecutor (core size 3, maximum 5, idle threads kept 10
 * seconds) that is fed by an unbounded queue. The same pool is exposed as an RxJava Scheduler, so
 * work scheduled on it goes through execute and into the pool.
 */
package com.ixvoro.koin

import com.obsavo.viewmodel.executor.ThreadExecutor

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class JobExecutor: ThreadExecutor {
    companion object {
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
        private const val INITIAL_POOL_SIZE = 3
        private const val MAX_POOL_SIZE = 5
        private const val KEEP_ALIVE_TIME = 10
    }

    private val workQueue = LinkedBlockingQueue<Runnable>()
    private val threadFactory: ThreadFactory = JobThreadFactory()
    private val threadPoolExecutor = ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, workQueue, threadFactory)
    /**
     * Schedulers.from wraps this object, so tasks scheduled here are routed through execute below.
     */
    override val scheduler: Scheduler = Schedulers.from(this)

    override fun execute(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }

    private class JobThreadFactory: ThreadFactory {
        companion object {
            private const val THREAD_NAME = "android_"
        }

        private val counter = AtomicInteger()

        override fun newThread(runnable: Runnable): Thread {
            // Threads are named android_0, android_1 and so on; the atomic counter keeps numbers
            // distinct when threads are created concurrently.
            return Thread(runnable, THREAD_NAME + counter.getAndIncrement())
        }

    }
}
