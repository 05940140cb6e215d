// Stand-in for the remote-config service (Firebase Remote Config is not served): it answers the values
// that the stand-in backend's data file lists under "remote_config", which that backend serves at stub/remoteConfig.
package com.google.firebase.remoteconfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteConfigStandIn {

    private RemoteConfigStandIn() {
    }

    /**
     * The remote values of the service beside the server at [baseUrl] (".../"), fetched off the
     * calling thread and waited for at most two seconds; none when it cannot be reached.
     */
    public static Map<String, String> fetch(String baseUrl) {
        Map<String, String> values = new LinkedHashMap<>();
        if (baseUrl == null) return values;
        AtomicReference<JsonObject> answer = new AtomicReference<>();
        Thread request = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "stub/remoteConfig").openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    answer.set(JsonParser.parseReader(in).getAsJsonObject());
                }
            } catch (Exception e) {
                // Unreachable: the app keeps its defaults.
            }
        });
        request.start();
        try {
            request.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonObject o = answer.get();
        if (o != null) o.entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
        return values;
    }
}
