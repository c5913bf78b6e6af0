/*
 * Sets a wallpaper file as the device wallpaper by passing a crop request, sized to the real
 * screen, to a background SetWallpaperTask. The progress flag is raised before the task starts. In
 * the task's completion callback, progress is lowered and then the toast action runs.
 */
package com.vellaza.appcore.preview.actions

import android.app.Activity
import android.app.WallpaperManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.CutWallpaperAction
import com.obsavo.wallpaper_support.actions.SetWallpaperTask
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels

class CutAsViewAction(
    val activity: Activity?,
    private val progress: (Boolean) -> Unit,
    private val toastAction: Action
) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        // A missing file or a null activity means nothing happens and progress is never shown.
        if (param.file == null) return
        activity?.let {
            progress(true)
            val wm = WallpaperManager.getInstance(activity)
            val realSize = activity.getRealDeviceSizeInPixels()
            // Completion callback: any exception from hiding progress or running the toast action
            // is swallowed so it does not escape the task.
            val task = fun() {
                try {
                    progress(false)
                    toastAction.execute()
                } catch (e: Exception) {
                }
            }
            val setWallpaperTask = SetWallpaperTask(realSize, wm, task)
            // The single crop request gets the file, the same real device size as the task and the
            // option from the parameters.
            setWallpaperTask.execute(
                arrayOf(
                    CutWallpaperAction(
                        param.file!!,
                        0,
                        realSize,
                        param.option,
                        true
                    )
                )
            )
        }
    }
}
