/*
 * Measures ping times to servers by parsing the string returned by Network.ping, reporting each
 * success to a progress callback. getServersPings tries servers in the given order and stops early
 * at the first one under 80 ms. Failures map to Double.MAX_VALUE, which ranks them behind any real
 * measurement.
 */
package com.vellaza.core.ping;

import com.obsavo.operators.callbacks.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class PingHelper {

    private final ResponseCallback<String> pingProgress;

    public PingHelper(ResponseCallback<String> pingProgress) {
        this.pingProgress = pingProgress;
    }

    public Map<String, Double> getServersPings(String... servers) {

        Map<String, Double> map = new HashMap<>();

        for (int i = 0; i < servers.length; i++) {

            Double ping;

            try {

                String str_ping = Network.ping(servers[i]);

                ping = Double.parseDouble(str_ping);

                map.put(servers[i], ping);

                pingProgress.onResponse(servers[i] + ":" + "\n" + ping +
                        " ms");

                // Pauses one second after each successful ping, blocking the calling thread.
                Thread.sleep(1000);

                // Example: pings of 120 then 45 end the loop after the second server, so later
                // servers get no map entry.
                if (ping < 80.0) break;

            } catch (Exception ex) {


                // Any exception in the steps above lands here and replaces that server's entry
                // with Double.MAX_VALUE, even one stored before a failed callback or sleep.
                map.put(servers[i], Double.MAX_VALUE);
            }
        }

        return map;
    }

    public Double getServerPing(String server) {

        try {

            return Double.parseDouble(Network.ping(server));
        } catch (Exception ex) {

            return Double.MAX_VALUE;
        }
    }
}
