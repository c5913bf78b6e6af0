package com.obsavo.operators.callbacks

import com.vellaza.core.Callback

/**
 * The same two-outcome callback as com.vellaza.core.Callback, under the name the queries use.
 */
typealias ActionCallback<R, F> = Callback<R, F>
