/*
 * Keeps the chosen server in memory only. Nothing is persisted, so each new instance starts with
 * no server and reports downloads as disabled.
 */
package com.vellaza.appcore.dagger

import android.content.Context
import com.vellaza.core.models.response.ServerResponse

class ServersProviderImpl(val context: Context) : ServersProvider {
    private var currentServer: ServerResponse? = null

    override fun setCurrentServer(server: ServerResponse) {
        this.currentServer = server
    }

    override fun getCurrentServer(): ServerResponse? = currentServer

    override fun isDownloadEnabled(): Boolean {
        // With no server set, this is false.
        return currentServer?.isEnableDownloadButton ?: false
    }
}
