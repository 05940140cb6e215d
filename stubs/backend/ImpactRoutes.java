// Stand-in for the app's REST server: the user's impact (bags, money and CO2e saved), counted from the user's collected orders.
package backend;

import com.google.gson.JsonObject;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/** The impact routes: each answers from the orders the user has collected (REDEEMED). */
final class ImpactRoutes {

    /** The stand-in's estimate of the CO2e (kg) one saved bag avoids; the data file gives none. */
    static final double CO2E_KG_PER_BAG = 2.5;

    private ImpactRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/impact/v1/{userId}", true, c -> Backend.Reply.ok(impact(s, c.user)));
        b.route("api/impact/v1/{userId}/moneySaved", true, c -> {
            JsonObject impact = impact(s, c.user);
            impact.remove("co2e_saved");
            return Backend.Reply.ok(impact);
        });
        b.route("api/impact/v1/{userId}/co2eSaved", true, c -> {
            JsonObject impact = impact(s, c.user);
            impact.remove("money_saved");
            return Backend.Reply.ok(impact);
        });
    }

    /**
     * magic_bag_count: the bags of the user's collected orders; co2e_saved: those bags times the
     * estimate; money_saved: the sum, over those orders, of the items' value less the price paid
     * (in the currency of the first, zero in the user's country's currency while none is collected).
     */
    private static JsonObject impact(State s, State.User user) {
        int bags = 0;
        long saved = 0;
        JsonObject money = null;
        synchronized (s) {
            for (Map.Entry<String, JsonObject> e : s.orders.entrySet()) {
                JsonObject order = e.getValue();
                if (!user.userId.equals(s.orderOwners.get(e.getKey())) || !order.get("state").getAsString().equals("REDEEMED"))
                    continue;
                int quantity = order.get("quantity").getAsInt();
                JsonObject paid = order.getAsJsonObject("price");
                JsonObject item = s.items.get(order.get("item_id").getAsString());
                bags += quantity;
                saved += (long) item.getAsJsonObject("value").get("minor_units").getAsInt() * quantity
                        - paid.get("minor_units").getAsInt();
                if (money == null) money = paid.deepCopy();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("magic_bag_count", bags);
        reply.addProperty("co2e_saved", bags * CO2E_KG_PER_BAG);
        if (money == null) {
            Currency currency = Currency.getInstance(new Locale("", user.countryIso));
            money = new JsonObject();
            money.addProperty("currency", currency.getCurrencyCode());
            money.addProperty("decimals", currency.getDefaultFractionDigits());
        }
        money.addProperty("minor_units", saved);
        reply.add("money_saved", money);
        return reply;
    }
}
