// Stand-in for the app's REST server: the payment routes (the methods that can pay for an item); payment itself answers unpaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The methods offered for an item follow the item and the user: an unknown item is not found, a
 * store outside the user's country is not supported, a sold-out item has no method. Otherwise the
 * kinds the app asked for (supported_payment_types) are offered, each described for the provider by
 * its type only; no provider set-up data (keys, tokens) is sent,
 * so no payment can be completed.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        // The user's own methods (the main screen asks at each start): the ones they saved.
        b.route("api/paymentMethod/v1/", true, c -> {
            JsonObject reply = new JsonObject();
            JsonArray methods = new JsonArray();
            synchronized (s) {
                c.user.savedPaymentMethods.forEach(methods::add);
            }
            reply.addProperty("state", "SUCCESS");
            reply.add("payment_methods", methods);
            return Backend.Reply.ok(reply);
        });

        b.route("api/paymentMethod/v1/item/{itemId}", true, c -> {
            JsonObject reply = new JsonObject();
            synchronized (s) {
                JsonObject item = s.items.get(c.params[0]);
                if (item == null) return Backend.Reply.error(404, "ITEM_NOT_FOUND");
                JsonObject store = s.stores.get(item.get("store_id").getAsString());
                String country = store == null || !store.has("country_iso") ? null : store.get("country_iso").getAsString();
                if (c.user.countryIso != null && country != null && !c.user.countryIso.equals(country)) {
                    reply.addProperty("state", "USER_COUNTRY_NOT_SUPPORTED");
                    return Backend.Reply.ok(reply);
                }
                JsonArray methods = new JsonArray();
                if (item.get("stock").getAsInt() > 0 && c.body != null && c.body.has("supported_payment_types")
                        && c.body.get("supported_payment_types").isJsonArray()) {
                    c.body.getAsJsonArray("supported_payment_types").forEach(type -> {
                        String name = type.getAsString();
                        // A fake-door method is only shown to measure interest, and this server keeps
                        // no vouchers: neither is offered.
                        if (name.equals("FAKE_DOOR") || name.equals("VOUCHER")) return;
                        JsonObject method = new JsonObject();
                        method.addProperty("payment_type", name);
                        method.addProperty("provider_type", "adyenPaymentMethod");
                        method.addProperty("payment_provider", "ADYEN");
                        // The provider's description of the method: its type, as the provider names it.
                        JsonObject payload = new JsonObject();
                        payload.addProperty("type", name.toLowerCase(java.util.Locale.ROOT));
                        payload.addProperty("name", name);
                        method.addProperty("adyen_payload", payload.toString());
                        methods.add(method);
                    });
                }
                reply.addProperty("state", methods.size() == 0 ? "NO_PAYMENT_METHODS_AVAILABLE" : "SUCCESS");
                reply.add("payment_methods", methods);
                reply.add("provider_response", new JsonArray());
            }
            return Backend.Reply.ok(reply);
        });
    }
}
