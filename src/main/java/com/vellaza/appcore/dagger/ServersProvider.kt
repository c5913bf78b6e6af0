package com.vellaza.appcore.dagger

import com.vellaza.core.models.response.ServerResponse

/**
 * Contract for remembering the selected server and whether it allows downloads.
 */
interface ServersProvider {
    fun setCurrentServer(server: ServerResponse)
    fun getCurrentServer(): ServerResponse?
    fun isDownloadEnabled(): Boolean
}
