// Stand-in for the app's REST server: unlocking a hidden store with the code the store gave, and removing it again.
package backend;

import com.google.gson.JsonObject;

/** A store of the data file carrying "hidden_code" is unlocked for the user who sends that code, until the user removes it. */
final class HiddenStoreRoutes {

    private HiddenStoreRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/hiddenstore/v2/unlock", true, c -> {
            String code = c.str("code");
            synchronized (s) {
                for (JsonObject store : s.stores.values()) {
                    if (code == null || !store.has("hidden_code") || !store.get("hidden_code").getAsString().equalsIgnoreCase(code.trim()))
                        continue;
                    c.user.unlockedStores.add(store.get("store_id").getAsString());
                    JsonObject o = new JsonObject();
                    o.add("store_id", store.get("store_id"));
                    o.add("store_name", store.get("store_name"));
                    return Backend.Reply.ok(o);
                }
            }
            return Backend.Reply.error(404, "HIDDEN_STORE_NOT_FOUND");
        });
        b.route("api/hiddenstore/v2/remove", true, c -> {
            JsonObject o = new JsonObject();
            synchronized (s) {
                o.addProperty("success", c.user.unlockedStores.remove(c.str("store_id")));
            }
            return Backend.Reply.ok(o);
        });
    }
}
