// Stand-in for the app's REST server: the user's data mailed on request, and the account deleted.
package backend;

import com.google.gson.JsonObject;

/** A user may ask for a copy of its data (mailed) or delete its account (the session ends with it). */
final class GdprRoutes {

    private GdprRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/gdpr/v1/{userId}/exportUserData", true, c -> {
            if (!c.params[0].equals(c.user.userId)) return Backend.Reply.error(403, "FORBIDDEN");
            JsonObject data = UserRoutes.userJson(c.user);
            data.add("settings", UserRoutes.userSettingsJson(s, c.user));
            s.mailUserData(c.user, c.str("email"), data);
            return Backend.Reply.ok(new JsonObject());
        });
        b.route("api/gdpr/v1/{userId}/deleteUser", true, c -> {
            if (!c.params[0].equals(c.user.userId)) return Backend.Reply.error(403, "FORBIDDEN");
            s.deleteUser(c.user);
            return Backend.Reply.ok(new JsonObject());
        });
    }
}
