/*
 * Sets an existing wallpaper file as a cut wallpaper by delegating to CutAsViewAction. Its
 * completion action is resultAction, bound with withStatic to a copy of the values whose ad state
 * is AFTER.
 */
package com.vellaza.appcore.preview.actions

import androidx.fragment.app.FragmentActivity
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.withStatic
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

class SetAsCutAction(
    private val activity: FragmentActivity?,
    private val progressView: (Boolean) -> Unit,
    private val resultAction: ParametrizedAction<ActionValues>
) : ParametrizedAction<ActionValues> {

    override fun execute(param: ActionValues) {
        CutAsViewAction(
            activity,
            progressView,
            resultAction.withStatic(param.copy(adState = AdAvailableOption.AFTER))
        ).apply {
            // Runs only for a file that exists, so a null or missing file shows no progress and
            // triggers no result action.
            param.file?.takeIf { it.exists() }?.apply {
                execute(param)
            }
        }
    }
}
