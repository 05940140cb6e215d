// Stand-in for the app's REST server: the location picker's place search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/** api/location/v1/search: the data file's places whose name holds the query (any case). */
final class LocationRoutes {

    private LocationRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/location/v1/search", true, c -> {
            String query = c.str("query") == null ? "" : c.str("query").trim().toLowerCase(Locale.ROOT);
            JsonArray results = new JsonArray();
            for (JsonElement place : s.places)
                if (!query.isEmpty() && place.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(query))
                    results.add(place);
            JsonObject o = new JsonObject();
            o.add("results", results);
            return Backend.Reply.ok(o);
        });
    }
}
