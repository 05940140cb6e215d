// Stand-in for the app's REST server: the user, settings and item-preference routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** User data, user settings, app settings and item preferences, all from the backend's state. */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        b.route("api/app/v1/app_settings", false, c -> Backend.Reply.ok(appSettingsJson(s)));
        b.route("api/app/v1/user_settings", true, c -> Backend.Reply.ok(userSettingsJson(s, c.user)));
        b.route("api/user/v1/", true, c -> Backend.Reply.ok(userJson(c.user)));

        b.route("api/user/v1/update", true, c -> {
            State.User u = c.user;
            synchronized (s) {
                if (c.str("name") != null && !c.str("name").isBlank()) u.name = c.str("name").trim();
                String country = c.str("country_iso");
                if (country != null && !country.equals(u.countryIso)) {
                    if (!s.isKnownCountry(country)) return Backend.Reply.error(400, "INVALID_COUNTRY");
                    u.countryIso = country;
                }
                if (c.body.has("phone_country_code")) u.phoneCountryCode = c.str("phone_country_code");
                if (c.body.has("phone_number")) u.phoneNumber = c.str("phone_number");
                if (c.bool("wants_newsletter") != null) u.wantsNewsletter = c.bool("wants_newsletter");
                if (c.bool("wants_push_notifications") != null) u.wantsPushNotifications = c.bool("wants_push_notifications");
                if (c.bool("allow_basic_data_collection") != null) u.allowBasicDataCollection = c.bool("allow_basic_data_collection");
                if (c.bool("allow_marketing_data_collection") != null) u.allowMarketingDataCollection = c.bool("allow_marketing_data_collection");
            }
            return Backend.Reply.ok(userJson(u));
        });

        b.route("api/user/v1/emailChangeRequest", true, c -> {
            String email = c.str("new_email");
            if (email == null || !email.contains("@")) return Backend.Reply.error(400, "INVALID_EMAIL");
            synchronized (s) {
                State.User other = s.userByEmail(email);
                if (other != null && other != c.user) return Backend.Reply.error(409, "EMAIL_IN_USE");
                // A request for the address in use withdraws a pending change.
                if (other == c.user) c.user.pendingEmailChange = c.user.emailChangeToken = null;
                else s.requestEmailChange(c.user, email);
            }
            return Backend.Reply.ok(new JsonObject());
        });
        b.route("api/user/v1/confirmEmail/{token}", false, c ->
                s.confirmEmail(c.params[0]) == null ? Backend.Reply.error(400, "INVALID_TOKEN") : Backend.Reply.ok(new JsonObject()));
        // What waits for confirmation, if anything.
        b.route("api/user/v1/getEmailStatus", true, c -> {
            JsonObject o = new JsonObject();
            synchronized (s) {
                State.User u = c.user;
                o.addProperty("status", u.pendingEmailChange != null ? "VERIFY_EMAIL_CHANGE"
                        : u.emailVerified ? "EMAIL_VERIFIED" : "VERIFY_CURRENT_EMAIL");
                o.addProperty("current_email", u.email);
                o.addProperty("pending_email", u.pendingEmailChange);
            }
            return Backend.Reply.ok(o);
        });

        b.route("api/itempreferences/v1/{userId}/", true, c -> {
            if (!c.params[0].equals(c.user.userId)) return Backend.Reply.error(403, "FORBIDDEN");
            return Backend.Reply.ok(itemPreferencesJson(c.user));
        });
        b.route("api/itempreferences/v1/{userId}/update", true, c -> {
            if (!c.params[0].equals(c.user.userId)) return Backend.Reply.error(403, "FORBIDDEN");
            synchronized (s) {
                c.user.itemPreferences = c.body.deepCopy();
            }
            return Backend.Reply.ok(itemPreferencesJson(c.user));
        });
    }

    static JsonObject userJson(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.userId);
        o.addProperty("email", u.email);
        o.addProperty("name", u.name);
        o.addProperty("country_iso", u.countryIso);
        o.addProperty("phone_country_code", u.phoneCountryCode);
        o.addProperty("phone_number", u.phoneNumber);
        o.addProperty("wants_newsletter", u.wantsNewsletter);
        o.addProperty("wants_push_notifications", u.wantsPushNotifications);
        o.addProperty("allow_basic_data_collection", u.allowBasicDataCollection);
        o.addProperty("allow_marketing_data_collection", u.allowMarketingDataCollection);
        o.addProperty("is_valid", true);
        return o;
    }

    static JsonObject country(State s, String iso) {
        for (JsonElement c : s.countries)
            if (c.getAsJsonObject().get("iso").getAsString().equals(iso)) return c.getAsJsonObject();
        return new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonObject userSettingsJson(State s, State.User u) {
        JsonObject country = country(s, u.countryIso);
        boolean manufacturerItems = false;
        synchronized (s) {
            for (JsonObject item : s.items.values()) {
                JsonObject store = s.stores.get(str(item, "store_id"));
                if (item.has("manufacturer") && item.get("manufacturer").getAsBoolean() && store != null
                        && u.countryIso != null && u.countryIso.equals(str(store, "country_iso")))
                    manufacturerItems = true;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("panic_message", s.panicMessage);
        o.addProperty("is_user_email_verified", u.emailVerified);
        o.addProperty("has_active_email_change_request", u.pendingEmailChange != null);
        o.addProperty("show_manufacturer_items", manufacturerItems);
        o.addProperty("is_business", u.isBusiness);
        o.add("my_store_url", null);
        o.addProperty("phone_country_code_suggestion", str(country, "phone_country_code"));
        o.addProperty("careers_url", str(country, "careers_url"));
        o.addProperty("blog_url", str(country, "blog_url"));
        o.addProperty("instagram_url", str(country, "instagram_url"));
        o.addProperty("has_any_vouchers", !u.vouchers.isEmpty());
        o.addProperty("has_expired_payment_methods", false);
        o.add("faqs", country.has("faqs") ? country.get("faqs").deepCopy() : new JsonArray());
        return o;
    }

    static JsonObject appSettingsJson(State s) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement c : s.countries) sorted.add(c.getAsJsonObject());
        sorted.sort(Comparator.comparing(c -> String.valueOf(str(c, "name"))));
        JsonArray sortedArray = new JsonArray();
        sorted.forEach(sortedArray::add);
        JsonObject o = new JsonObject();
        o.addProperty("on_app_open_message", s.onAppOpenMessage);
        o.addProperty("open_message_url", s.openMessageUrl);
        o.add("countries", s.countries.deepCopy());
        o.add("sorted_countries", sortedArray);
        return o;
    }

    static JsonObject itemPreferencesJson(State.User u) {
        if (u.itemPreferences != null) return u.itemPreferences.deepCopy();
        JsonObject o = new JsonObject();
        o.addProperty("enabled", false);
        o.add("item_categories", new JsonArray());
        o.add("collection_time_ranges", new JsonArray());
        return o;
    }
}
