package pl.obsavo.network.experimental

import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.ServerQuery

/**
 * Makes a query of one kind for a callback.
 */
fun interface QueryDefinition<P, S, R> {
    /**
     * Each call gives a new query bound to that callback.
     */
    fun create(callback: ActionCallback<R, NetworkFailure>): ServerQuery<P, R, S>
}
