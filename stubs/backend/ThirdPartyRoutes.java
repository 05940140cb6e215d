// Stand-in for the app's REST server: login and sign-up with a Google or Facebook account (api/auth/v3/*ByThirdParty).
package backend;

/**
 * The sign-in stand-ins' tokens name the account (its email), so a token stands for the account it
 * names. A token whose account has no user yet is refused with FAILED_LOGIN, which the app answers
 * by signing it up.
 */
final class ThirdPartyRoutes {

    private ThirdPartyRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        b.route("api/auth/v3/loginByThirdParty", false, c -> {
            State.User u = s.userByEmail(c.str("access_token"));
            if (!isKnownProvider(c.str("provider"))) return Backend.Reply.error(400, "INVALID_PROVIDER");
            if (u == null) return Backend.Reply.error(401, "FAILED_LOGIN");
            return AuthRoutes.loggedIn(s, u);
        });

        b.route("api/auth/v3/signUpByThirdParty", false, c -> {
            String email = c.str("access_token");
            String country = c.str("country_iso");
            if (!isKnownProvider(c.str("provider")) || email == null || email.isBlank())
                return Backend.Reply.error(400, "INVALID_TOKEN");
            if (country == null || !s.isKnownCountry(country)) return Backend.Reply.error(400, "INVALID_COUNTRY");
            if (s.userByEmail(email) != null) return Backend.Reply.error(409, "EMAIL_ALREADY_IN_USE");
            State.User u = s.createUser(email, country, c.str("platform"));
            AuthRoutes.consents(s, u, c);
            // The provider has proven the address.
            u.emailVerified = true;
            return AuthRoutes.loggedIn(s, u);
        });
    }

    private static boolean isKnownProvider(String provider) {
        return "GOOGLE".equals(provider) || "FACEBOOK".equals(provider);
    }
}
