// Stand-in for the app's REST server: the sign-in routes (api/auth/v3/*).
package backend;

import com.google.gson.JsonObject;

/** Sign-in by mail (link or pin, polled by the device that asked) or, for business accounts, at the partner site; sign-up by mail, token refresh, logout. */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        b.route("api/auth/v3/authByEmail", false, c -> {
            String email = c.str("email");
            if (!isEmail(email)) return Backend.Reply.error(400, "INVALID_EMAIL");
            // An unknown address must first accept the terms and sign up.
            if (s.userByEmail(email) == null) return Backend.Reply.ok(state("TERMS", null));
            // A business account signs in at the partner site, which hands the login back to the app.
            if (s.userByEmail(email).isBusiness) {
                JsonObject o = state("PARTNER", null);
                o.addProperty("partner_url", "http://127.0.0.1:" + b.port() + "/stub/partner/login");
                return Backend.Reply.ok(o);
            }
            if (!s.mayMail(email)) return Backend.Reply.error(429, "TOO_MANY_REQUESTS");
            return Backend.Reply.ok(state("WAIT", s.startLogin(email, "LOGIN").pollingId));
        });

        // 202 and no body while the mail's link is not opened; the login once it is.
        b.route("api/auth/v3/authByRequestPollingId", false, c -> {
            State.Login l = s.login(c.str("request_polling_id"));
            if (l == null || l.done || (c.str("email") != null && !l.email.equalsIgnoreCase(c.str("email"))))
                return Backend.Reply.error(404, "NOT_FOUND");
            if (!l.accepted) return Backend.Reply.empty(202);
            return finish(s, l);
        });

        b.route("api/auth/v3/authByRequestToken", false, c -> {
            String email = c.str("email");
            State.Login l = s.loginByRequestToken(c.str("request_token"), isEmail(email) ? email : null);
            if (l == null) return Backend.Reply.error(401, "INVALID_REQUEST_TOKEN");
            return finish(s, l);
        });

        b.route("api/auth/v3/authByRequestPin", false, c -> {
            String email = c.str("email");
            String pin = c.str("request_pin");
            State.Login l = email == null || pin == null ? null : s.loginByPin(email, pin);
            if (l == null) return Backend.Reply.error(401, "INVALID_PIN");
            return finish(s, l);
        });

        b.route("api/auth/v3/loginByDirectWebToAppLoginToken", false, c -> {
            State.User u = s.usePartnerToken(c.str("token"), c.str("email"));
            if (u == null) return Backend.Reply.error(401, "INVALID_TOKEN");
            State.Login l = new State.Login();
            l.email = u.email;
            return finish(s, l);
        });

        b.route("api/auth/v3/signUpByEmail", false, c -> {
            String email = c.str("email");
            String country = c.str("country_iso");
            if (!isEmail(email)) return Backend.Reply.error(400, "INVALID_EMAIL");
            if (country == null || !s.isKnownCountry(country)) return Backend.Reply.error(400, "INVALID_COUNTRY");
            if (s.userByEmail(email) != null) return Backend.Reply.error(409, "EMAIL_ALREADY_IN_USE");
            if (!s.mayMail(email)) return Backend.Reply.error(429, "TOO_MANY_REQUESTS");
            State.User u = s.createUser(email, country, c.str("platform"));
            consents(s, u, c);
            return Backend.Reply.ok(state("WAIT", s.startLogin(email, "SIGN_UP").pollingId));
        });

        b.route("api/auth/v3/token/refresh", false, c -> {
            String[] pair = s.refresh(c.str("refresh_token"));
            if (pair == null) return Backend.Reply.error(401, "UNAUTHORIZED");
            JsonObject o = new JsonObject();
            o.addProperty("access_token", pair[0]);
            o.addProperty("refresh_token", pair[1]);
            o.addProperty("access_token_ttl_seconds", s.accessTokenTtlSeconds);
            return Backend.Reply.ok(o);
        });

        b.route("api/auth/v3/logout", true, c -> {
            s.logout(c.bearer);
            return Backend.Reply.empty(200);
        });

        // Not the app's: what opening the newest login mail's link in a browser does.
        b.route("stub/mail/open", false, c -> {
            State.Login l = s.openLatestMail(c.str("email"));
            return l == null ? Backend.Reply.error(404, "NOT_FOUND") : Backend.Reply.ok(l);
        });
        // Not the app's: what signing in at the partner site (its partner_url) does; the link it opens the app with.
        b.route("stub/partner/login", false, c -> {
            String link = s.partnerSignIn(c.str("email"));
            if (link == null) return Backend.Reply.error(404, "NOT_FOUND");
            JsonObject o = new JsonObject();
            o.addProperty("link", link);
            return Backend.Reply.ok(o);
        });
        // Not the app's: the mails sent to an address (all when none is named).
        b.route("stub/mails", false, c -> Backend.Reply.ok(s.mailsTo(c.str("email"))));
        // Not the app's: lets every access token expire now.
        b.route("stub/tokens/expire", false, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("expired", s.expireAccessTokens());
            return Backend.Reply.ok(o);
        });
    }

    private static boolean isEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static JsonObject state(String state, String pollingId) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("polling_id", pollingId);
        return o;
    }

    /** Ends a mail login: its address is proven, and the device gets tokens and startup data. */
    private static Backend.Reply finish(State s, State.Login l) {
        State.User u = s.userByEmail(l.email);
        if (u == null) return Backend.Reply.error(404, "NOT_FOUND");
        l.done = true;
        u.emailVerified = true;
        return loggedIn(s, u);
    }

    /**
     * The consents a sign-up gives: tracking (basic and marketing data) and offers. In a country that
     * prompts for new opt-ins the newsletter starts off: the app's opt-in after the sign-up decides.
     */
    static void consents(State s, State.User u, Backend.Call c) {
        Boolean optIn = c.bool("opt_in_tracking");
        u.allowBasicDataCollection = optIn != null && optIn;
        u.allowMarketingDataCollection = optIn != null && optIn;
        Boolean offers = c.bool("consent_offer_auth");
        u.wantsNewsletter = offers != null && offers && !s.promptsForNewOptIn(u.countryIso);
    }

    /** The tokens and startup data a device gets once the user is logged in. */
    static Backend.Reply loggedIn(State s, State.User u) {
        String[] pair = s.issueTokens(u);
        JsonObject startup = new JsonObject();
        startup.add("user", UserRoutes.userJson(u));
        startup.add("user_settings", UserRoutes.userSettingsJson(s, u));
        startup.add("app_settings", UserRoutes.appSettingsJson(s));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", pair[0]);
        o.addProperty("refresh_token", pair[1]);
        o.addProperty("access_token_ttl_seconds", s.accessTokenTtlSeconds);
        o.add("startup_data", startup);
        return Backend.Reply.ok(o);
    }
}
