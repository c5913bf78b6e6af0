/*
 * A single-method contract that takes an activity's LogicHelper; each implementation decides what
 * to do with it.
 */
package com.obsavo.android.dagger

import com.obsavo.android.modern.logic.LogicHelper

interface DefaultActionProvider {
    fun getDafaultRegistredActions(logicHelper: LogicHelper)
}
