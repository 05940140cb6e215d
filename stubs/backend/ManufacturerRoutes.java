// Stand-in for the app's REST server: the parcels (manufacturer items, delivered) of the user's country, a page at a time, and the manufacturer terms consent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Parcels are the data file's items marked "manufacturer", sold by a store of the request's country. */
final class ManufacturerRoutes {

    private ManufacturerRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        // "page_size" parcels from "offset", in the data file's order.
        b.route("api/manufactureritem/v1/", true, c -> {
            String country = c.str("country_iso");
            int offset = c.body.has("offset") ? c.body.get("offset").getAsInt() : 0;
            int pageSize = c.body.has("page_size") ? c.body.get("page_size").getAsInt() : 0;
            JsonArray page = new JsonArray();
            int index = 0;
            synchronized (s) {
                for (JsonObject item : s.items.values()) {
                    JsonObject store = s.stores.get(item.get("store_id").getAsString());
                    if (!item.has("manufacturer") || !item.get("manufacturer").getAsBoolean() || store == null
                            || !store.get("country_iso").getAsString().equals(country)) continue;
                    if (index++ < offset) continue;
                    if (page.size() == pageSize) break;
                    page.add(parcelJson(item, store));
                }
            }
            JsonObject o = new JsonObject();
            o.add("manufacturer_items", page);
            return Backend.Reply.ok(o);
        });
        // The terms the user approved, by their type ("MANUFACTURER").
        b.route("api/user/v1/terms/approve", true, c -> {
            synchronized (s) {
                c.user.approvedTerms.add(c.str("terms_type"));
            }
            return Backend.Reply.ok(new JsonObject());
        });
    }

    /** A parcel as the list reads it: the item's information (with its store's delivery days) and its store. */
    private static JsonObject parcelJson(JsonObject item, JsonObject store) {
        JsonObject o = DiscoverRoutes.itemJson(item, store, 0);
        JsonObject information = o.remove("information").getAsJsonObject();
        JsonObject delivery = new JsonObject();
        delivery.add("estimated_delivery", store.get("delivery_days"));
        information.add("manufacturer_information", delivery);
        o.add("item_information", information);
        o.add("store_information", o.remove("store"));
        return o;
    }
}
