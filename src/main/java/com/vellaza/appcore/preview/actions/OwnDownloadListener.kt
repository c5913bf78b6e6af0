/*
 * Turns okdownload's speed-aware callbacks into one percent figure. infoReady records the total
 * length, each progress callback divides the current offset by it, and subclasses receive the
 * result through propagateProgress. The connection and per-block callbacks are left empty.
 */
package com.vellaza.appcore.preview.actions

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * okdownload listener that reports the download's progress in percent through propagateProgress.
 */
abstract class OwnDownloadListener : DownloadListener4WithSpeed() {
    /**
     * Zero until infoReady has run, so progress arriving before it reports nothing.
     */
    private var totalLength = 0L

    abstract fun propagateProgress(progress: Long)

    override fun infoReady(
        task: DownloadTask,
        info: BreakpointInfo,
        fromBreakpoint: Boolean,
        model: Listener4SpeedAssistExtend.Listener4SpeedModel
    ) {
        totalLength = info.totalLength
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // Multiplies before dividing so integer division keeps precision. For example, 524288 of
        // 2097152 bytes gives 524288*100/2097152 = 25. The guard avoids dividing by zero.
        if (totalLength > 0) propagateProgress(currentOffset * 100 / totalLength)
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {}

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}
}
