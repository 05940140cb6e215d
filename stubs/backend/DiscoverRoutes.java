// Stand-in for the app's REST server: the discover, item and favourite routes (the discover feed, one bucket, the favourite prompt's items, one item, item lists, favourites, the favourites widget, feedback on the app).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The discover feed is built from the data file's items: those of stores within the request's
 * radius (km) of its location, nearest first. A request without a location (or at 0,0) takes the
 * stores of the user's country. Favourites are kept in memory per user.
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        Map<String, Set<String>> favourites = new LinkedHashMap<>();

        b.route("api/discover/v1/", true, c -> {
            Set<String> supported = new LinkedHashSet<>();
            if (c.body.has("supported_buckets") && c.body.get("supported_buckets").isJsonArray())
                for (JsonElement e : c.body.getAsJsonArray("supported_buckets"))
                    supported.add(e.getAsJsonObject().get("bucket_type").getAsString());
            JsonArray buckets = new JsonArray();
            boolean available;
            synchronized (s) {
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                List<JsonObject> nearby = nearby(s, c);
                available = nearby.stream().anyMatch(i -> i.get("items_available").getAsInt() > 0);
                if (!located(c) && !hasStoreIn(s, c.user.countryIso)) {
                    JsonObject notLiveHere = bucket("HEADER", "NOT_LIVE_HERE", "We are not here yet",
                            "There are no stores in your country yet.", null);
                    notLiveHere.addProperty("button", "Change location");
                    buckets.add(notLiveHere);
                } else if (nearby.isEmpty()) {
                    buckets.add(bucket("HEADER", "NOTHING_NEARBY", "Nothing near you",
                            "Try a larger distance or another location.", null));
                } else {
                    JsonArray favItems = new JsonArray();
                    JsonArray inStock = new JsonArray();
                    JsonArray soldOut = new JsonArray();
                    for (JsonObject item : nearby) {
                        boolean fav = favs.contains(item.getAsJsonObject("information").get("item_id").getAsString());
                        item.addProperty("favorite", fav);
                        if (fav) favItems.add(item.deepCopy());
                        if (item.get("items_available").getAsInt() > 0) inStock.add(item);
                        else soldOut.add(item);
                    }
                    if (favItems.size() > 0)
                        buckets.add(bucket("ITEM", "FAVORITES", "Your favourites", null, favItems));
                    if (inStock.size() > 0)
                        buckets.add(bucket("ITEM", "NEARBY", "Near you", null, inStock));
                    else
                        buckets.add(bucket("HEADER", "SOLD_OUT", "All sold out",
                                "Everything near you is gone for today. Come back tomorrow.", null));
                    if (soldOut.size() > 0)
                        buckets.add(bucket("ITEM", "SOLD_OUT_ITEMS", "Sold out", null, soldOut));
                }
                // The cards every user is offered (the app leaves out those the user closed), the
                // recommendations card while the user has no preferences, and the country's donation.
                JsonObject carousel = bucket("ACTION", "CAROUSEL", null, null, null);
                JsonArray cards = new JsonArray();
                cards.add(bucket("ACTION", "HOW_IT_WORKS", "How it works", null, null));
                JsonObject job = bucket("ACTION", "JOB_APPLICATION", "Work with us", null, null);
                job.addProperty("job_headline", "Join the team");
                job.addProperty("job_context", "See the jobs open near you.");
                cards.add(job);
                carousel.add("actions", cards);
                buckets.add(carousel);
                if (c.user.itemPreferences == null)
                    buckets.add(bucket("ACTION", "ENABLE_PREFERENCES", "Get recommendations", null, null));
                JsonObject country = UserRoutes.country(s, c.user.countryIso);
                if (country.has("donation")) {
                    JsonObject donation = bucket("ACTION", "DONATION", country.getAsJsonObject("donation").get("title").getAsString(), null, null);
                    donation.add("donation", country.get("donation"));
                    donation.addProperty("button", "Donate");
                    buckets.add(donation);
                }
                // Each order the user has collected is offered for rating.
                for (Map.Entry<String, JsonObject> e : s.orders.entrySet()) {
                    if (!c.user.userId.equals(s.orderOwners.get(e.getKey()))
                            || !e.getValue().get("state").getAsString().equals("REDEEMED")) continue;
                    JsonObject rate = bucket("ACTION", "RATE_ORDER", "How was your order?", null, null);
                    rate.add("rating_order", e.getValue().deepCopy());
                    buckets.add(rate);
                }
            }
            JsonArray reply = new JsonArray();
            for (JsonElement e : buckets) {
                String type = e.getAsJsonObject().get("bucket_type").getAsString();
                if (supported.isEmpty() || supported.contains(type)) reply.add(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("item_availability_status", available ? "AVAILABLE" : "NO_ITEMS");
            o.add("discover_buckets", reply);
            return Backend.Reply.ok(o);
        });
        b.route("api/discover/v1/bucket", true, c -> {
            String filler = c.body.has("bucket_filler") && c.body.get("bucket_filler").isJsonObject()
                    && c.body.getAsJsonObject("bucket_filler").has("type")
                    ? c.body.getAsJsonObject("bucket_filler").get("type").getAsString() : "NEARBY";
            JsonArray items = new JsonArray();
            synchronized (s) {
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                for (JsonObject item : page(nearby(s, c), c)) {
                    item.addProperty("favorite", favs.contains(item.getAsJsonObject("information").get("item_id").getAsString()));
                    items.add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.add("bucket", bucket("ITEM", filler, null, null, items));
            return Backend.Reply.ok(o);
        });
        b.route("api/userfeedback/v1/sendFeedback", true, c -> {
            JsonObject f = c.body.deepCopy();
            f.addProperty("user_id", c.user.userId);
            synchronized (s) {
                s.feedback.add(f);
            }
            return Backend.Reply.empty(200);
        });
        b.route("api/item/v7/getRandomisedLocationRecommendedItems", true, c -> {
            JsonArray items = new JsonArray();
            synchronized (s) {
                for (JsonObject item : page(nearby(s, c), c)) items.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return Backend.Reply.ok(o);
        });
        b.route("api/widget/v1/getfavorites", true, c -> {
            // The favourites widget: how many favourites the user keeps, and those with bags left.
            JsonArray items = new JsonArray();
            int count;
            synchronized (s) {
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                count = favs.size();
                for (String id : favs) {
                    JsonObject item = s.items.get(id);
                    if (item == null || item.get("stock").getAsInt() <= 0) continue;
                    JsonObject w = itemJson(item, s.stores.get(item.get("store_id").getAsString()), 0);
                    JsonObject o = new JsonObject();
                    o.addProperty("item_id", id);
                    o.add("store_name", w.getAsJsonObject("store").get("store_name"));
                    o.add("items_available", w.get("items_available"));
                    o.add("pickup_start", w.getAsJsonObject("pickup_interval").get("interval_start"));
                    o.add("pickup_end", w.getAsJsonObject("pickup_interval").get("interval_end"));
                    items.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_time", ZonedDateTime.now(ZoneOffset.UTC).toString());
            o.addProperty("no_of_favourites", count);
            o.add("items", items);
            return Backend.Reply.ok(o);
        });
        b.route("api/item/v7/addBulkFavorites", true, c -> {
            synchronized (s) {
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                if (c.body.has("item_ids") && c.body.get("item_ids").isJsonArray())
                    for (JsonElement e : c.body.getAsJsonArray("item_ids"))
                        if (s.items.containsKey(e.getAsString())) favs.add(e.getAsString());
            }
            return Backend.Reply.empty(200);
        });
        b.route("api/item/v7/{itemId}/setFavorite", true, c -> {
            synchronized (s) {
                if (!s.items.containsKey(c.params[0])) return Backend.Reply.error(404, "ITEM_NOT_FOUND");
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                Boolean favourite = c.bool("is_favorite");
                if (Boolean.TRUE.equals(favourite)) favs.add(c.params[0]);
                else favs.remove(c.params[0]);
            }
            return Backend.Reply.empty(200);
        });
        b.route("api/item/v7/", true, c -> {
            // An item list (the item screen's offers nearby, or the user's favourites with
            // "favorites_only", or the unlocked hidden stores' items with "hidden_only"): the items within "radius" km of "origin", nearest first, less the
            // sold-out item asked about; page "page" (from 1) of page_size.
            boolean stockOnly = Boolean.TRUE.equals(c.bool("with_stock_only"));
            boolean favouritesOnly = Boolean.TRUE.equals(c.bool("favorites_only"));
            boolean hiddenOnly = Boolean.TRUE.equals(c.bool("hidden_only"));
            String soldOutItemId = c.str("sold_out_item_id");
            int pageSize = c.body.has("page_size") ? c.body.get("page_size").getAsInt() : 0;
            int page = c.body.has("page") ? c.body.get("page").getAsInt() : 0;
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                Set<String> favs = favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>());
                for (JsonObject item : nearby(s, c)) {
                    String id = item.getAsJsonObject("information").get("item_id").getAsString();
                    boolean fav = favs.contains(id);
                    if (id.equals(soldOutItemId) || (stockOnly && item.get("items_available").getAsInt() <= 0)
                            || (favouritesOnly && !fav) || !BrowseRoutes.matchesSearch(item, c)
                            || (hiddenOnly && !s.stores.get(item.getAsJsonObject("store").get("store_id").getAsString()).has("hidden_code"))
                            || !BrowseRoutes.matchesFilters(item, c)) continue;
                    item.addProperty("favorite", fav);
                    found.add(item);
                }
            }
            JsonArray items = new JsonArray();
            int from = pageSize > 0 ? Math.max(0, page - 1) * pageSize : 0;
            int to = pageSize > 0 ? Math.min(found.size(), from + pageSize) : found.size();
            for (int i = from; i < to; i++) items.add(found.get(i));
            JsonObject o = new JsonObject();
            o.add("items", items);
            return Backend.Reply.ok(o);
        });
        b.route("api/item/v7/{itemId}", true, c -> {
            // One item, with its distance from "origin" and whether the user keeps it as a favourite.
            synchronized (s) {
                JsonObject item = s.items.get(c.params[0]);
                if (item == null) return Backend.Reply.error(404, "ITEM_NOT_FOUND");
                JsonObject store = s.stores.get(item.get("store_id").getAsString());
                double distance = 0;
                if (located(c) && store.has("location")) {
                    JsonObject from = location(c);
                    JsonObject at = store.getAsJsonObject("location");
                    distance = km(from.get("latitude").getAsDouble(), from.get("longitude").getAsDouble(),
                            at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
                }
                JsonObject o = itemJson(item, store, distance);
                o.addProperty("favorite", favourites.computeIfAbsent(c.user.userId, k -> new LinkedHashSet<>()).contains(c.params[0]));
                return Backend.Reply.ok(o);
            }
        });
    }

    private static boolean hasStoreIn(State s, String countryIso) {
        if (countryIso == null) return true;
        for (JsonObject store : s.stores.values())
            if (countryIso.equals(store.get("country_iso").getAsString())) return true;
        return false;
    }

    /** Where the request stands: "location" (discover) or "origin" (item requests). */
    private static JsonObject location(Backend.Call c) {
        if (c.body.has("location") && c.body.get("location").isJsonObject()) return c.body.getAsJsonObject("location");
        return c.body.has("origin") && c.body.get("origin").isJsonObject() ? c.body.getAsJsonObject("origin") : null;
    }

    /** Whether the request gives a location (0,0 counts as none, as the app sends it unknown). */
    private static boolean located(Backend.Call c) {
        JsonObject location = location(c);
        return location != null
                && (location.get("latitude").getAsDouble() != 0 || location.get("longitude").getAsDouble() != 0);
    }

    /** The items of the stores the request reaches, nearest first, as the app reads an item. */
    private static List<JsonObject> nearby(State s, Backend.Call c) {
        JsonObject location = location(c);
        boolean located = located(c);
        double lat = located ? location.get("latitude").getAsDouble() : 0;
        double lon = located ? location.get("longitude").getAsDouble() : 0;
        double radius = c.body.has("radius") ? c.body.get("radius").getAsDouble() : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : s.items.values()) {
            JsonObject store = s.stores.get(item.get("store_id").getAsString());
            // A hidden store shows only to the users who unlocked it.
            if (store == null || store.has("hidden_code") && !c.user.unlockedStores.contains(store.get("store_id").getAsString())) continue;
            // A store without a place (a manufacturer's, whose parcels are delivered) has nothing to pick up nearby.
            if (!store.has("location")) continue;
            double distance = 0;
            if (located) {
                JsonObject at = store.getAsJsonObject("location");
                distance = km(lat, lon, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
                if (radius > 0 && distance > radius) continue;
            } else if (c.user.countryIso != null && !c.user.countryIso.equals(store.get("country_iso").getAsString())) {
                continue;
            }
            out.add(itemJson(item, store, distance));
        }
        out.sort(Comparator.comparingDouble(i -> i.get("distance").getAsDouble()));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> items, Backend.Call c) {
        JsonObject paging = c.body.has("paging") && c.body.get("paging").isJsonObject() ? c.body.getAsJsonObject("paging") : null;
        int offset = paging != null && paging.has("offset") ? paging.get("offset").getAsInt() : 0;
        int limit = paging != null && paging.has("limit") && paging.get("limit").getAsInt() > 0
                ? paging.get("limit").getAsInt() : items.size();
        if (offset >= items.size()) return new ArrayList<>();
        return items.subList(offset, Math.min(items.size(), offset + limit));
    }

    private static JsonObject bucket(String type, String displayType, String title, String subtext, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("bucket_type", type);
        o.addProperty("display_type", displayType);
        o.addProperty("title", title);
        o.addProperty("bucket_title", title);
        o.addProperty("subtext", subtext);
        if (items != null) o.add("items", items);
        return o;
    }

    /** An item as the app reads it: its information, its store, stock, today's pickup window and its last-chance flag. */
    static JsonObject itemJson(JsonObject item, JsonObject store, double distance) {
        JsonObject info = new JsonObject();
        info.add("item_id", item.get("item_id"));
        info.add("name", item.get("name"));
        info.add("description", item.get("description"));
        info.add("item_category", item.get("category"));
        info.add("diet_categories", item.get("diets"));
        info.add("display_price", price(item.getAsJsonObject("price")));
        info.add("display_value", price(item.getAsJsonObject("value")));
        // The data file's prices include their taxes: none are shown apart.
        info.addProperty("show_sales_taxes", false);
        info.add("manufacturer_information", item.get("manufacturer_information"));
        if (item.has("cover_url")) info.add("cover_picture", picture(item.get("cover_url")));
        JsonObject st = new JsonObject();
        st.add("store_id", store.get("store_id"));
        st.add("store_name", store.get("store_name"));
        st.add("branch", store.get("branch"));
        if (store.has("logo_url")) st.add("logo_picture", picture(store.get("logo_url")));
        st.addProperty("distance", distance);
        JsonObject storeLocation = new JsonObject();
        storeLocation.add("lat_lng_info", store.get("location"));
        JsonObject country = new JsonObject();
        country.add("iso_code", store.get("country_iso"));
        JsonObject address = new JsonObject();
        address.add("pickup_country", country);
        storeLocation.add("address", address);
        st.add("store_location", storeLocation);
        st.addProperty("is_manufacturer", item.has("manufacturer") && item.get("manufacturer").getAsBoolean());
        ZonedDateTime day = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC);
        JsonObject pickup = new JsonObject();
        pickup.addProperty("interval_start", day.plusMinutes(item.get("pickup_start_minutes").getAsInt()).toString());
        pickup.addProperty("interval_end", day.plusMinutes(item.get("pickup_end_minutes").getAsInt()).toString());
        int stock = item.get("stock").getAsInt();
        JsonObject o = new JsonObject();
        o.add("display_name", item.get("name"));
        o.addProperty("item_state", stock > 0 ? "AVAILABLE" : "SOLD_OUT");
        o.addProperty("distance", distance);
        o.add("information", info);
        o.addProperty("items_available", stock);
        if (item.has("user_purchase_limit")) o.add("user_purchase_limit", item.get("user_purchase_limit"));
        o.add("store", st);
        o.addProperty("favorite", false);
        o.add("pickup_interval", pickup);
        o.add("is_last_change", item.get("last_chance"));
        return o;
    }

    private static JsonObject picture(JsonElement url) {
        JsonObject p = new JsonObject();
        p.add("current_url", url);
        return p;
    }

    private static JsonObject price(JsonObject unit) {
        JsonObject p = new JsonObject();
        p.add("currency", unit.get("code"));
        p.add("minor_units", unit.get("minor_units"));
        p.add("decimals", unit.get("decimals"));
        return p;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
