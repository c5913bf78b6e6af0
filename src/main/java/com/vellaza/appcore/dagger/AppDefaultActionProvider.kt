package com.vellaza.appcore.dagger

import com.obsavo.android.dagger.DefaultActionProvider
import com.obsavo.android.modern.logic.LogicHelper

/**
 * Supplies the DefaultActionProvider bound in AppModule; its hook registers nothing on the
 * LogicHelper.
 */
class AppDefaultActionProvider : DefaultActionProvider {
    override fun getDafaultRegistredActions(logicHelper: LogicHelper) {
    }
}
