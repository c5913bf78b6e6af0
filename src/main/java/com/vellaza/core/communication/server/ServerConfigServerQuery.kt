/*
 * Defines the callback-based form of the server config request. The query takes a
 * ServerConfigParam and calls ServerRepository.getServers with its address. Its callback is typed
 * for either a ServerResponse or a NetworkFailure.
 */
package com.vellaza.core.communication.server

import com.vellaza.core.communication.BaseServerQuery
import com.vellaza.core.models.response.ServerResponse
import com.vellaza.core.repositories.retrofit.ServerRepository
import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.QueryDefinition
import retrofit2.Call

/**
 * Uses the two-argument BaseServerQuery constructor, so requests go through the default-server
 * Retrofit from the Dagger component.
 */
class ServerConfigServerQuery(callback: ActionCallback<ServerResponse, NetworkFailure>)
    : BaseServerQuery<ServerConfigParam, ServerResponse, ServerRepository>(ServerRepository::class.java, callback) {
    companion object {
        /**
         * Returns a factory that builds a new query for each callback it is given.
         */
        fun getDefinition() = QueryDefinition<ServerConfigParam, ServerRepository, ServerResponse> { ServerConfigServerQuery(it) }
    }
    /**
     * The address is sent as the getServers argument; the Retrofit base URL stays unchanged.
     */
    override fun getServiceCall(service: ServerRepository, param: ServerConfigParam): Call<ServerResponse> {
        return service.getServers(param.serverAddress)
    }
}
