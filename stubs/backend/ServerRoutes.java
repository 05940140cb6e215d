// Stand-in for the app's REST server: the list of servers (environments) the app may switch to; beside it, the remote-config service's values.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The environment list of the app's hidden server switcher: every stand-in backend running here. */
final class ServerRoutes {

    private ServerRoutes() {
    }

    static void register(Backend b) {
        b.routeGet("env/v1/list.json", c -> {
            JsonArray entries = new JsonArray();
            for (Backend other : Backend.running()) {
                JsonObject e = new JsonObject();
                e.addProperty("name", "stand-in backend " + other.port());
                e.addProperty("domain", "127.0.0.1:" + other.port());
                e.addProperty("production", false);
                entries.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("entries", entries);
            return Backend.Reply.ok(o);
        });
        // Not the app's REST server: the remote-config service (stubs/com/google/firebase/remoteconfig).
        b.routeGet("stub/remoteConfig", c -> Backend.Reply.ok(b.state.remoteConfig));
    }
}
