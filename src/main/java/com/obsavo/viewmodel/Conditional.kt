/*
 * An action guarded by a predicate, usable directly or given an else branch.
 */
package com.obsavo.viewmodel

class Conditional<T>(val predicate: (T) -> Boolean, val action: (T) -> Unit) : ((T) -> Unit) {

    override fun invoke(t: T) {
        if (predicate(t)) {
            action(t)
        }
    }

    /**
     * Builds a separate function; this Conditional still skips rejected inputs.
     */
    fun otherwise(otherwise: (T) -> Unit): (T) -> Unit {
        return { t ->
            if (predicate(t)) {
                action.invoke(t)
            } else {
                otherwise(t)
            }
        }
    }
}
