// Stand-in for the app's REST server: the voucher routes (add a code, list, details, store filters), from the backend's state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Vouchers: a code of the data file becomes an active voucher of the user who adds it. */
final class VoucherRoutes {

    private VoucherRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        b.route("api/voucher/v3/add", true, c -> {
            JsonObject code = c.str("code") == null ? null : s.voucherCodes.get(c.str("code").trim().toUpperCase());
            if (code == null) return Backend.Reply.error(404, "NOT_FOUND");
            JsonObject v = code.deepCopy();
            v.remove("code");
            v.addProperty("id", UUID.randomUUID().toString());
            v.addProperty("state", "ACTIVE");
            synchronized (s) {
                c.user.vouchers.add(v);
            }
            JsonObject o = new JsonObject();
            o.addProperty("state", "SUCCESS");
            o.add("voucher", v.deepCopy());
            return Backend.Reply.ok(o);
        });
        b.route("api/voucher/v3/", true, c -> {
            JsonArray list = new JsonArray();
            synchronized (s) {
                c.user.vouchers.forEach(v -> list.add(v.deepCopy()));
            }
            JsonObject o = new JsonObject();
            o.add("vouchers", list);
            return Backend.Reply.ok(o);
        });
        // The data file's stores a voucher's filter names, in the list its filter type reads.
        b.route("api/voucher/v3/{voucherId}/storeFilterList", true, c -> {
            JsonObject v = null;
            synchronized (s) {
                for (JsonObject u : c.user.vouchers) if (u.get("id").getAsString().equals(c.params[0])) v = u;
            }
            if (v == null) return Backend.Reply.error(404, "NOT_FOUND");
            JsonArray stores = new JsonArray();
            if (v.has("store_ids"))
                for (JsonElement id : v.getAsJsonArray("store_ids")) {
                    JsonObject store = s.stores.get(id.getAsString()), f = new JsonObject();
                    if (store == null) continue;
                    f.addProperty("store_id", id.getAsString());
                    f.add("name", store.get("store_name"));
                    stores.add(f);
                }
            JsonObject o = new JsonObject();
            o.add("BLACKLIST".equals(v.get("filter_type").getAsString()) ? "blacklist" : "whitelist", stores);
            return Backend.Reply.ok(o);
        });
        b.route("api/voucher/v3/{voucherId}", true, c -> {
            synchronized (s) {
                for (JsonObject v : c.user.vouchers)
                    if (v.get("id").getAsString().equals(c.params[0])) return Backend.Reply.ok(v.deepCopy());
            }
            return Backend.Reply.error(404, "NOT_FOUND");
        });
    }
}
