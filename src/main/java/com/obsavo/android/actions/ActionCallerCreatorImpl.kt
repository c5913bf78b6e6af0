package com.obsavo.android.actions

import com.obsavo.android.modern.logic.ActionProvider
import com.obsavo.operators.actions.ParametrizedAction

/**
 * Turns an action caller into a ParametrizedAction: each execution creates the caller from the
 * action's parameter and runs it under the given request code.
 */
class ActionCallerCreatorImpl<P, R>(
    private val actionProvider: ActionProvider,
    private val create: (P) -> ActionCaller<R>,
    private val actionCode: Int,
) {
    /**
     * All executions share actionCode, and ActionProvider keeps one waiting caller per code, so
     * only the latest one started is answered.
     */
    fun onResult(onResult: (R) -> Unit): ParametrizedAction<P> =
        ParametrizedAction { actionProvider.call(create(it), actionCode, onResult) }
}
