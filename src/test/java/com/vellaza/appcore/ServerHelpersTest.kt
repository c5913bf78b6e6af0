/*
 * Tests the server helpers against the local server. The config query must report either a
 * response or a failure through its callback, and the Retrofit builders from ServerUrlHelper and
 * HttpClient must reach the server. The exit app list must arrive on the main screen, PingHelper
 * must measure latency, and the local CategoryRepository must deliver its categories. Results that
 * arrive asynchronously reach the test through a blocking queue or through a variable polled with
 * waitUntil.
 */
package com.vellaza.appcore

import com.vellaza.AppTest
import com.vellaza.core.Callback
import com.vellaza.core.communication.HttpClient
import com.vellaza.core.communication.server.ServerConfigParam
import com.vellaza.core.communication.server.ServerConfigServerQuery
import com.vellaza.core.interfaces.IContentLoaderCallback
import com.vellaza.core.managers.ServerUrlHelper
import com.vellaza.core.models.Category
import com.vellaza.core.models.response.ServerResponse
import com.vellaza.core.ping.PingHelper
import com.vellaza.core.repositories.local.CategoryRepository
import com.vellaza.core.repositories.retrofit.ServerRepository
import com.vellaza.host.ContentServer
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.obsavo.network.NetworkFailure

class ServerHelpersTest : AppTest() {

    /**
     * The callback may run on another thread, so answers go into a blocking queue. poll waits up
     * to 10 seconds and returns null if neither callback runs in time.
     */
    private fun queryConfig(): Any? {
        val answers = LinkedBlockingQueue<Any>()
        val callback = object : Callback<ServerResponse, NetworkFailure> {
            override fun onSuccess(data: ServerResponse) { answers.add(data) }
            override fun onFailure(data: NetworkFailure) { answers.add(data) }
        }
        ServerConfigServerQuery.getDefinition().create(callback).execute(ServerConfigParam(ContentServer.ADDRESS + "/android/config.php"))
        return answers.poll(10, TimeUnit.SECONDS)
    }

    @Test
    fun configQueryAnswersWithTheConfigOrTheFailure() {
        assertEquals(server.topIds(), (queryConfig() as ServerResponse).topWallpapers.map { it.id })
        server.failing = true
        // A failing server must produce a NetworkFailure carrying HTTP code 500.
        assertEquals(500, (queryConfig() as NetworkFailure).code)
    }

    @Test
    fun urlHelperAndHttpClientBuildClientsThatReachTheServer() {
        // ServerUrlHelper is given a host and port without a scheme, while HttpClient is given a
        // full address ending in a slash, and both must reach the config endpoint.
        val helper = ServerUrlHelper.getRetrofitBuilder("127.0.0.1:${ContentServer.PORT}").create(ServerRepository::class.java)
        assertEquals(server.newIds(), helper.getServers("android/config.php").execute().body()!!.newWallpapers.map { it.id })
        val client = HttpClient.getRetrofitBuilder(ContentServer.ADDRESS + "/").build().create(ServerRepository::class.java)
        assertEquals(5, client.getServers("android/config.php").execute().body()!!.fullAdsInterval)
        // A base URL given without a trailing slash must come back with one added.
        assertEquals("https://config.example/android/", ServerUrlHelper.getRetrofitBuilder("https://config.example/android").baseUrl().toString())
    }

    @Test
    fun exitAppListReachesTheMainScreen() {
        val main = startMainScreen().get()
        waitUntil { main.exitResponse != null }
        assertEquals("market://details?id=com.example.app1", main.exitResponse[0].mLink)
        assertEquals(3, main.exitResponse.size)
    }

    @Test
    fun latencyStopsAtTheFirstFastServerAndGivesUnreachableOnesMaxValue() {
        // Binding to port 0 and closing the socket at once gives a port with nothing listening, so
        // that address is unreachable.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).run { close(); "127.0.0.1:$localPort" }
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { fast ->
            val reports = mutableListOf<String>()
            // The unreachable address must map to Double.MAX_VALUE and the open socket must answer
            // in under 80. Only two entries and one report come back, so measuring stops at the
            // first fast server and the third address is never tried.
            val pings = PingHelper { reports += it }.getServersPings(closed, "127.0.0.1:${fast.localPort}", "127.0.0.1:${ContentServer.PORT}")
            assertEquals(Double.MAX_VALUE, pings[closed]!!, 0.0)
            assertTrue(pings["127.0.0.1:${fast.localPort}"]!! < 80.0)
            assertEquals(2, pings.size)
            assertEquals(1, reports.size)
        }
    }

    @Test
    fun localCategoriesReachTheCallbackAfterStart() {
        val calls = mutableListOf<String>()
        var categories: List<Category>? = null
        @Suppress("DEPRECATION")
        CategoryRepository(object : IContentLoaderCallback<List<Category>> {
            override fun onStartLoading() { calls += "start" }
            override fun onLoadEnded(success: Boolean, result: List<Category>) { calls += "end:$success"; categories = result }
        }).execute()
        waitUntil { categories != null }
        assertEquals(listOf("start", "end:true"), calls)
        assertEquals((1..20).toList(), categories!!.map { it.mId })
        assertEquals("Kategoria 20", categories!!.last().mName)
    }
}
