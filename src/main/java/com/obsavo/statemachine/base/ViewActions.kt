/*
 * Combinators that chain two fillers on one view and payload, skip null payloads, or adapt a
 * filler to another payload type through an extractor.
 */
package com.obsavo.statemachine.base

import android.view.View

infix fun <T, V:View> ViewFiller<V, T>.and(nextAction: ViewFiller<V, T>): ViewFiller<V, T> = ViewFiller { payload: T, source: V ->
    perform(payload, source)
    // Runs after the receiver, so this filler wins where both set the same property.
    nextAction.perform(payload, source)
}

fun <T, V:View> ViewFiller<V, T>.ifNotNull(): ViewFiller<V, T?> = ViewFiller {payload: T?, view: V ->
    payload?.let {
        perform(it, view)
    }
}

fun <FROM, TO, V:View> ViewFiller<V, TO>.map(extractor: (FROM) -> TO): ViewFiller<V, FROM> = ViewFiller {payload: FROM, view: V ->
    perform(extractor(payload), view)
}
