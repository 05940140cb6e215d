// Stand-in for the app's REST server: what the Browse tab's item lists add to the item list route (api/item/v7/ in DiscoverRoutes): the search phrase.
package backend;

import com.google.gson.JsonObject;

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
}
