package com.obsavo.android.actions

import com.obsavo.android.modern.logic.ActionProvider
import com.obsavo.operators.actions.ParametrizedAction

/**
 * Turns an action caller into a ParametrizedAction: each execution creates the caller from the
 * action's parameter and runs it under the given request code. The parameter's type is the one of
 * the action that onResult returns.
 */
class ActionCallerCreatorImpl<R>(
    private val actionProvider: ActionProvider,
    private val create: (Nothing) -> ActionCaller<R>,
    private val actionCode: Int,
) {
    fun <P> onResult(onResult: (R) -> Unit): ParametrizedAction<P> = ParametrizedAction { param ->
        @Suppress("UNCHECKED_CAST")
        val caller = (create as (P) -> ActionCaller<R>)(param)
        actionProvider.call(caller, actionCode, onResult)
    }
}
