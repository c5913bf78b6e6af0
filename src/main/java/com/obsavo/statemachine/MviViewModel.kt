/*
 * Runs a reducer-driven state machine: events passed to invoke are serialized, moved to the
 * post-execution scheduler and folded by reduce into successive states, each pushed into a
 * BehaviorSubject. bindState projects that state stream into LiveData for views, and each Rx chain
 * is handed to launch.
 */
package com.obsavo.statemachine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsavo.viewmodel.AbstractViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.mapNotNull
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class MviViewModel<State : Any, Event : Any>(
        initialState: State,
        private val postExecutionThread: PostExecutionThread
) : AbstractViewModel() {

    private val events: PublishSubject<Event> = PublishSubject.create()
    private val state: BehaviorSubject<State> = BehaviorSubject.create()

    protected abstract fun reduce(
            state: State,
            event: Event
    ): State

    fun <T> bindState(transformer: ((State) -> T?)): LiveData<T> {
        val mutableLiveData = MutableLiveData<T>()

        launch {
            // Both steps compare hash codes, so a state whose hashCode matches the previous one is
            // skipped even if it differs otherwise.
            state.distinctUntilChanged { it.hashCode() }
                    .mapNotNull(transformer)
                    .distinctUntilChanged { it.hashCode() }
                    .observeOn(postExecutionThread.scheduler)
                    .subscribe { mutableLiveData.value = it }
        }

        return mutableLiveData
    }

    operator fun invoke(event: Event) {
        events.onNext(event)
    }

    fun setTestState(testState: State) {
        state.onNext(testState)
    }

    /**
     * scan emits initialState on subscription and the subject replays its latest value, so this
     * returns the current state without waiting.
     */
    fun getCurrentState(): State = state.blockingFirst()

    init {

        launch {
            events.serialize()
                    .observeOn(postExecutionThread.scheduler)
                    .scan(initialState) { lastState, nextEvent ->
                        return@scan reduce(lastState, nextEvent)
                    }
                    .subscribe { state.onNext(it) }
        }
    }
}
