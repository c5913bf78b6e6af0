/*
 * Single-method contract for applying a value of one type to a view.
 */
package com.obsavo.statemachine.base

import android.view.View

fun interface ViewFiller<V: View, PARAMETER>  {
    fun perform(param: PARAMETER, view: V)
}
