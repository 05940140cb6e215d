// Stand-in for the app's REST server: what the Browse tab's item lists add to the item list route (api/item/v7/ in DiscoverRoutes): the search phrase, categories, diets and pickup window.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.Locale;

/** The Browse search: an item matches a phrase found, in any case, in its name, its store's name or branch. */
final class BrowseRoutes {

    private BrowseRoutes() {
    }

    /** Whether the item (as the app reads it) matches the request's "search_phrase"; any item when it has none. */
    static boolean matchesSearch(JsonObject item, Backend.Call c) {
        String phrase = c.str("search_phrase");
        if (phrase == null || phrase.isBlank()) return true;
        JsonObject store = item.getAsJsonObject("store");
        String text = item.getAsJsonObject("information").get("name").getAsString() + "\n"
                + store.get("store_name").getAsString() + "\n" + store.get("branch").getAsString();
        return text.toLowerCase(Locale.ROOT).contains(phrase.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * Whether the item's category is one of the request's "item_categories", its diets hold
     * every one of its "diet_categories" and its pickup window overlaps the request's
     * "pickup_earliest" to "pickup_latest"; any item where the request names none.
     */
    static boolean matchesFilters(JsonObject item, Backend.Call c) {
        String earliest = c.str("pickup_earliest");
        String latest = c.str("pickup_latest");
        if (earliest != null && latest != null) {
            JsonObject pickup = item.getAsJsonObject("pickup_interval");
            Instant start = ZonedDateTime.parse(pickup.get("interval_start").getAsString()).toInstant();
            Instant end = ZonedDateTime.parse(pickup.get("interval_end").getAsString()).toInstant();
            if (!start.isBefore(Instant.parse(latest)) || !end.isAfter(Instant.parse(earliest))) return false;
        }
        JsonObject info = item.getAsJsonObject("information");
        JsonArray categories = array(c.body, "item_categories");
        if (categories != null && categories.size() > 0 && !categories.contains(info.get("item_category"))) return false;
        JsonArray diets = array(c.body, "diet_categories");
        JsonArray itemDiets = array(info, "diet_categories");
        if (diets == null) return true;
        for (JsonElement diet : diets) if (itemDiets == null || !itemDiets.contains(diet)) return false;
        return true;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : null;
    }
}
