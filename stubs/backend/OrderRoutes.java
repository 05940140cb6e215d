// Stand-in for the app's REST server: the order routes (create with stock taken, read, status, redeem, cancel with stock given back,
// not collected, rate, lists: active, inactive and the monthly history; a delivered item's address).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Orders kept in memory per server; each order takes stock from its item while it stands. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        Map<String, JsonObject> orders = s.orders;
        Map<String, String> owners = s.orderOwners;

        b.route("api/order/v6/create/{itemId}", true, c -> {
            int count = c.body.has("item_count") ? c.body.get("item_count").getAsInt() : 1;
            JsonObject reply = new JsonObject();
            synchronized (s) {
                JsonObject item = s.items.get(c.params[0]);
                if (item == null) return Backend.Reply.error(404, "ITEM_NOT_FOUND");
                int stock = item.get("stock").getAsInt();
                if (stock == 0) {
                    reply.addProperty("state", "SOLD_OUT");
                    return Backend.Reply.ok(reply);
                }
                if (count < 1 || count > stock) {
                    reply.addProperty("state", "INSUFFICIENT_STOCK");
                    return Backend.Reply.ok(reply);
                }
                item.addProperty("stock", stock - count);
                JsonObject order = orderJson(s, item, count);
                orders.put(order.get("order_id").getAsString(), order);
                owners.put(order.get("order_id").getAsString(), c.user.userId);
                reply.addProperty("state", "SUCCESS");
                reply.add("order", order.deepCopy());
            }
            return Backend.Reply.ok(reply);
        });
        b.route("api/order/v6/active", true, c -> list(s, orders, owners, c.user.userId, true));
        b.route("api/order/v6/inactive", true, c -> list(s, orders, owners, c.user.userId, false));
        b.route("api/order/v6/{orderId}", true, c -> {
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject reply = new JsonObject();
                reply.add("order", order.deepCopy());
                return Backend.Reply.ok(reply);
            }
        });
        b.route("api/order/v6/{orderId}/status", true, c -> {
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject reply = new JsonObject();
                reply.add("order_id", order.get("order_id"));
                reply.add("state", order.get("state"));
                return Backend.Reply.ok(reply);
            }
        });
        b.route("api/order/v6/{orderId}/redeem", true, c -> {
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                // An order the user did not redeem in time may still be marked collected.
                String state = order.get("state").getAsString();
                if (!state.equals("ACTIVE") && !state.equals("UNREDEEMED"))
                    return Backend.Reply.error(400, "ORDER_NOT_ACTIVE");
                order.addProperty("state", "REDEEMED");
                order.addProperty("can_be_rated", true);
                JsonObject reply = new JsonObject();
                reply.add("order", order.deepCopy());
                return Backend.Reply.ok(reply);
            }
        });
        b.route("api/order/v6/{orderId}/markNotCollected", true, c -> {
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                if (!order.get("state").getAsString().equals("UNREDEEMED"))
                    return Backend.Reply.error(400, "ORDER_NOT_UNREDEEMED");
                order.addProperty("state", "NOT_COLLECTED");
                return Backend.Reply.empty(200);
            }
        });
        b.route("api/order/v6/{orderId}/rate", true, c -> {
            // The sheet sends the rating again at each of its steps: the latest rating stands.
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                if (!order.get("state").getAsString().equals("REDEEMED"))
                    return Backend.Reply.error(400, "ORDER_NOT_REDEEMED");
                order.add("rating", c.body.deepCopy());
                order.add("overall_rating", c.body.getAsJsonObject("overall").get("score"));
                order.addProperty("is_rated", true);
                order.addProperty("can_be_rated", false);
                return Backend.Reply.empty(200);
            }
        });
        b.route("api/order/v6/{orderId}/setAddress", true, c -> {
            // A delivered item's order keeps the address as the app's form sends it: a name, an
            // email, the street (address1, or street name and house number), postal code, city,
            // the store's country, and a phone number of digits after a 1-4 digit country code.
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject item = s.items.get(order.get("item_id").getAsString());
                if (!item.has("manufacturer_information")) return Backend.Reply.error(400, "ORDER_NOT_DELIVERED");
                String country = s.stores.get(item.get("store_id").getAsString()).get("country_iso").getAsString();
                boolean street = filled(c.str("address1")) || filled(c.str("street_name")) && filled(c.str("house_number"));
                if (!filled(c.str("name")) || !street || !filled(c.str("postal_code")) || !filled(c.str("city"))
                        || c.str("email") == null || !c.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                        || c.str("phone") == null || !c.str("phone").matches("[0-9 ]{4,18}")
                        || c.str("phone_country_code") == null || !c.str("phone_country_code").matches("[0-9]{1,4}"))
                    return Backend.Reply.error(400, "INVALID_ADDRESS");
                if (!country.equals(c.str("country"))) return Backend.Reply.error(400, "COUNTRY_NOT_DELIVERED");
                order.add("user_address", c.body.deepCopy());
                return Backend.Reply.empty(200);
            }
        });
        b.route("api/order/v6/", true, c -> monthly(s, orders, owners, c));
        b.route("api/order/v6/{orderId}/cancel", true, c -> {
            synchronized (s) {
                JsonObject order = own(orders, owners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject reply = new JsonObject();
                if (order.get("state").getAsString().equals("REFUNDED_OR_CANCELLED")) {
                    reply.addProperty("state", "ALREADY_CANCELLED");
                } else if (!order.get("state").getAsString().equals("ACTIVE")
                        || ZonedDateTime.parse(order.get("cancel_until").getAsString()).isBefore(ZonedDateTime.now())) {
                    reply.addProperty("state", "CANCEL_DEADLINE_EXCEEDED");
                } else {
                    order.addProperty("state", "REFUNDED_OR_CANCELLED");
                    JsonObject item = s.items.get(order.get("item_id").getAsString());
                    item.addProperty("stock", item.get("stock").getAsInt() + order.get("quantity").getAsInt());
                    reply.addProperty("state", "SUCCESS");
                }
                return Backend.Reply.ok(reply);
            }
        });
        registerAbort(b);
    }

    /** An order given up before it was paid (the user cancelled the payment): its stock goes back. */
    private static void registerAbort(Backend b) {
        State s = b.state;
        b.route("api/order/v6/{orderId}/abort", true, c -> {
            synchronized (s) {
                JsonObject order = own(s.orders, s.orderOwners, c);
                if (order == null) return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject reply = new JsonObject();
                if (order.get("state").getAsString().equals("REFUNDED_OR_CANCELLED")) {
                    reply.addProperty("state", "ALREADY_ABORTED");
                } else {
                    order.addProperty("state", "REFUNDED_OR_CANCELLED");
                    JsonObject item = s.items.get(order.get("item_id").getAsString());
                    item.addProperty("stock", item.get("stock").getAsInt() + order.get("quantity").getAsInt());
                    reply.addProperty("state", "SUCCESS");
                }
                return Backend.Reply.ok(reply);
            }
        });
    }

    private static boolean filled(String value) {
        return value != null && !value.isBlank();
    }

    private static JsonObject own(Map<String, JsonObject> orders, Map<String, String> owners, Backend.Call c) {
        String id = c.params[0];
        return c.user.userId.equals(owners.get(id)) ? orders.get(id) : null;
    }

    private static Backend.Reply list(State s, Map<String, JsonObject> orders, Map<String, String> owners,
                                      String userId, boolean active) {
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (Map.Entry<String, JsonObject> e : orders.entrySet())
                if (userId.equals(owners.get(e.getKey()))
                        && e.getValue().get("state").getAsString().equals("ACTIVE") == active)
                    list.add(e.getValue().deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("order_list", list);
        return Backend.Reply.ok(reply);
    }

    /**
     * One page of the order history: the user's orders of one month (the newest, or the given
     * year and month), newest first; the next page is the next older month that has orders.
     * magic_bag_count: the bags of all the user's bought orders (active, collected, not redeemed).
     */
    private static Backend.Reply monthly(State s, Map<String, JsonObject> orders, Map<String, String> owners,
                                         Backend.Call c) {
        TreeMap<Integer, JsonArray> months = new TreeMap<>(Comparator.reverseOrder());
        int bags = 0;
        synchronized (s) {
            for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
                if (!c.user.userId.equals(owners.get(e.getKey()))) continue;
                JsonObject o = e.getValue();
                ZonedDateTime at = ZonedDateTime.parse(o.get("time_of_purchase").getAsString());
                months.computeIfAbsent(at.getYear() * 100 + at.getMonthValue(), k -> new JsonArray()).add(o.deepCopy());
                if (List.of("ACTIVE", "REDEEMED", "UNREDEEMED").contains(o.get("state").getAsString()))
                    bags += o.get("quantity").getAsInt();
            }
        }
        Integer year = c.body.has("year") ? c.body.get("year").getAsInt() : null;
        Integer month = c.body.has("month") ? c.body.get("month").getAsInt() : null;
        Map.Entry<Integer, JsonArray> page = year == null || month == null ? months.firstEntry()
                : months.ceilingEntry(year * 100 + month);
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        if (page != null) {
            JsonArray newestFirst = new JsonArray();
            for (int i = page.getValue().size() - 1; i >= 0; i--) newestFirst.add(page.getValue().get(i));
            int counted = 0;
            for (JsonElement o : newestFirst)
                if (List.of("ACTIVE", "REDEEMED", "UNREDEEMED").contains(o.getAsJsonObject().get("state").getAsString()))
                    counted++;
            JsonObject m = new JsonObject();
            m.addProperty("year", page.getKey() / 100);
            m.addProperty("month", page.getKey() % 100);
            m.addProperty("order_count", counted);
            m.add("orders", newestFirst);
            list.add(m);
            Integer next = months.higherKey(page.getKey());
            reply.addProperty("has_more", next != null);
            if (next != null) {
                reply.addProperty("next_page_year", next / 100);
                reply.addProperty("next_page_month", next % 100);
            }
        } else {
            reply.addProperty("has_more", false);
        }
        reply.add("monthly_orders", list);
        reply.addProperty("magic_bag_count", bags);
        return Backend.Reply.ok(reply);
    }

    /** A new active order of the item: its store, price times count, today's pickup window. */
    private static JsonObject orderJson(State s, JsonObject item, int count) {
        JsonObject store = s.stores.get(item.get("store_id").getAsString());
        ZonedDateTime day = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC);
        String start = day.plusMinutes(item.get("pickup_start_minutes").getAsInt()).toString();
        JsonObject o = new JsonObject();
        o.addProperty("order_id", UUID.randomUUID().toString());
        o.addProperty("state", "ACTIVE");
        o.add("item_id", item.get("item_id"));
        o.add("item_name", item.get("name"));
        o.addProperty("quantity", count);
        o.add("store_id", store.get("store_id"));
        o.add("store_name", store.get("store_name"));
        o.add("store_branch", store.get("branch"));
        o.addProperty("time_of_purchase", ZonedDateTime.now(ZoneOffset.UTC).toString());
        o.addProperty("cancel_until", start);
        JsonObject pickup = new JsonObject();
        pickup.addProperty("interval_start", start);
        pickup.addProperty("interval_end", day.plusMinutes(item.get("pickup_end_minutes").getAsInt()).toString());
        o.add("pickup_interval", pickup);
        o.add("redeem_interval", pickup.deepCopy());
        JsonObject address = new JsonObject();
        JsonObject storeAddress = store.getAsJsonObject("address");
        address.add("street_address", storeAddress.get("address_line"));
        address.add("city", storeAddress.get("city"));
        address.add("postal_code", storeAddress.get("postal_code"));
        JsonObject location = new JsonObject();
        location.add("address", address);
        location.add("lat_lng_info", store.get("location"));
        o.add("pickup_location", location);
        JsonObject unit = item.getAsJsonObject("price");
        JsonObject price = new JsonObject();
        price.add("currency", unit.get("code"));
        price.addProperty("minor_units", unit.get("minor_units").getAsInt() * count);
        price.add("decimals", unit.get("decimals"));
        o.add("price", price);
        return o;
    }
}
