// Stand-in for the app's REST server: the voucher routes (add a code, list, details), from the backend's state.
package backend;

import com.google.gson.JsonArray;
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
        b.route("api/voucher/v3/{voucherId}", true, c -> {
            synchronized (s) {
                for (JsonObject v : c.user.vouchers)
                    if (v.get("id").getAsString().equals(c.params[0])) return Backend.Reply.ok(v.deepCopy());
            }
            return Backend.Reply.error(404, "NOT_FOUND");
        });
    }
}
