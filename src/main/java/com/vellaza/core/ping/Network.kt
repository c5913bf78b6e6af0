package com.vellaza.core.ping

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Latency of a server measured by opening a TCP connection to it ("host" or "host:port", port 80
 * by default).
 */
object Network {
    private const val TIMEOUT_MS = 2000

    /** Round-trip time of the connection in milliseconds, as text; throws when unreachable. */
    @JvmStatic
    fun ping(host: String): String {
        // Example: "host:8080" gives port 8080, while "host" or a non-numeric port gives 80.
        val port = host.substringAfterLast(':', "80").toIntOrNull() ?: 80
        val name = if (host.contains(':')) host.substringBeforeLast(':') else host
        // The timed span includes the name lookup, which happens when InetSocketAddress is built.
        val start = System.nanoTime()
        // Throws on refusal or after the 2-second timeout; the socket is closed either way.
        Socket().use { it.connect(InetSocketAddress(name, port), TIMEOUT_MS) }
        // Example: 15500000 ns gives "15.5".
        return ((System.nanoTime() - start) / 1_000_000.0).toString()
    }
}
