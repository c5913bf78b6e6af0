package com.obsavo.operators.actions

/**
 * Binds the parameter now, so the action can run later where no parameter is at hand.
 */
fun <T> ParametrizedAction<T>.withStatic(param: T): Action = Action { execute(param) }
