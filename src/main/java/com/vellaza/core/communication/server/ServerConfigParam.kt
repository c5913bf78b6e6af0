/*
 * Carries the server address passed as the argument of the config query.
 */
package com.vellaza.core.communication.server

data class ServerConfigParam(val serverAddress: String)
