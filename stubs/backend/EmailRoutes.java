// Stand-in for the app's REST server: the user's email status.
package backend;

import com.google.gson.JsonObject;

/** The status names what waits for confirmation, if anything (the change request is in UserRoutes). */
final class EmailRoutes {

    private EmailRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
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
