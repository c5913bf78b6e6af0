/*
 * Builds and sends a one-shot statistics request for a wallpaper event, running as a Single use
 * case on the given executor threads. The event subtype picks a query template. Its placeholders
 * are filled with the app package name, the app-wide unique id and the wallpaper id. The service
 * response is discarded, so subscribers learn only success or failure.
 */
package com.vellaza.appcore.managers

import android.content.Context
import com.vellaza.appcore.dagger.daggerAppComponent
import com.vellaza.appcore.exit_views.SingleUseCase
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.executor.ThreadExecutor
import io.reactivex.rxjava3.core.Single

class StatisticsUseCase(
    private val context: Context,
    private val statisticsApi: StatisticsService,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<Unit, Statistics>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Statistics): Single<Unit> {
        val uuid = daggerAppComponent.getUniqueAppId()
        val com = context.packageName
        // The when covers each Statistics subtype, so a new subtype needs its own template.
        // Replacement runs after selection, so every template must use the same three
        // placeholders; for example, wallpaper id 42 turns [WALLPAPER_ID] into 42.
        val template = when (params) {
            is Statistics.Download -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&pobrana=tak"
            is Statistics.Like -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&lubi=tak"
            is Statistics.SetOnDashboard -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&napulpit=tak"
            is Statistics.Share -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&udostpenij=tak"
            is Statistics.Unlike -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&lubi=nie"
            is Statistics.JustShow -> "https://stats.example/vote.php?com=[COM]&id=[WALLPAPER_ID]&gid=[UUID]&zobacz=tak"
        }.replace("[COM]", com).replace("[UUID]", uuid).replace("[WALLPAPER_ID]", params.wallpaperId.toString())
        // map {} turns the service response into Unit, while errors from sendStatistics still
        // reach the subscriber.
        return statisticsApi.sendStatistics(template).map {}
    }
}
