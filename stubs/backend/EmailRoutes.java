// Stand-in for the app's REST server: the user's email status and email change requests.
package backend;

import com.google.gson.JsonObject;

/**
 * A change request to another address waits for confirmation (the user's pending change); one to
 * the address in use withdraws a pending change. The status names what waits, if anything.
 */
final class EmailRoutes {

    private EmailRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/user/v1/emailChangeRequest", true, c -> {
            String email = c.str("new_email");
            if (email == null || !email.contains("@")) return Backend.Reply.error(400, "INVALID_EMAIL");
            synchronized (s) {
                State.User other = s.userByEmail(email);
                if (other != null && other != c.user) return Backend.Reply.error(409, "EMAIL_IN_USE");
                c.user.pendingEmailChange = other == c.user ? null : email.trim();
            }
            return Backend.Reply.ok(new JsonObject());
        });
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
    }
}
