// Stand-in for the app's REST server: the state it keeps (stores and items from the data file; users, tokens, logins and settings in memory).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Everything the backend knows. Methods are synchronized: the server answers on several threads. */
public final class State {

    public static final class User {
        public String userId;
        public String email;
        public String name;
        public String countryIso;
        public String phoneCountryCode;
        public String phoneNumber;
        public boolean wantsNewsletter;
        public boolean wantsPushNotifications;
        public boolean allowBasicDataCollection;
        public boolean allowMarketingDataCollection;
        public boolean emailVerified;
        public String pendingEmailChange;
        public boolean isBusiness;
        public String platform;
        /** Item preferences, as the app last sent them (null: never set). */
        public JsonObject itemPreferences;
        /** The link token of the mail that confirms pendingEmailChange. */
        public String emailChangeToken;
        /** The vouchers the user added (by their codes), in full. */
        public final List<JsonObject> vouchers = new ArrayList<>();
        /** Ids of the hidden stores the user unlocked with their code. */
        public final java.util.Set<String> unlockedStores = new java.util.LinkedHashSet<>();
        /** The payment methods the user saved (a card kept for the next payment), as the app lists them. */
        public final List<JsonObject> savedPaymentMethods = new ArrayList<>();
        /** The types of the terms the user approved ("MANUFACTURER"). */
        public final java.util.Set<String> approvedTerms = new java.util.LinkedHashSet<>();
    }

    /** A login started by authByEmail or signUpByEmail and finished by the link or pin in its mail. */
    public static final class Login {
        public String pollingId;
        public String email;
        public String requestToken;
        public String pin;
        /** Set when the link of the mail was opened: the polling device may then sign in once. */
        public boolean accepted;
        public boolean done;
    }

    /** A mail the backend "sent"; kept so a test or a person can open it (stub/mails). */
    public static final class Mail {
        public String to;
        public String kind;
        public String pollingId;
        public String requestToken;
        public String pin;
        /** The mail's link, which opens the app (its manifest's "shop" links) to finish the login. */
        public String link;
        /** What a data export mail carries: the user's data. */
        public JsonObject data;
    }

    private static final class Token {
        final String userId;
        final long expiresAtMillis;

        Token(String userId, long expiresAtMillis) {
            this.userId = userId;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    /** The countries the app may offer, from the data file. */
    public final JsonArray countries;
    /** The places the location search finds, from the data file's "places" (name, latitude, longitude). */
    public final JsonArray places;
    public final Map<String, JsonObject> stores = new LinkedHashMap<>();
    public final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** Seconds an access token lives (data file "access_token_ttl_seconds", default one hour). */
    public long accessTokenTtlSeconds;
    /** Login mails one address may ask for in a minute before TOO_MANY_REQUESTS. */
    public int loginMailsPerMinute;
    /** When set, app settings carry it as a message shown on app open ("blocking" blocks the app). */
    public String onAppOpenMessage = "";
    public String openMessageUrl;
    /** When set, user settings carry it as the panic message the app shows over Discover. */
    public String panicMessage;
    /** Orders by id, and the user id owning each (written by the order routes, read by the discover feed). */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, String> orderOwners = new LinkedHashMap<>();
    /** The voucher codes users may add, by code (data file "vouchers"). */
    public final Map<String, JsonObject> voucherCodes = new LinkedHashMap<>();
    /** The feedback users sent on the app, as sent, each with the sender's "user_id" (written by the discover routes). */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The remote-config service's values, from the data file's "remote_config" (read only). */
    public final JsonObject remoteConfig;
    /** Support tickets that offered a refund, by their refunding uuid (written by the support routes). */
    public final Map<String, JsonObject> supportTickets = new LinkedHashMap<>();
    /** Payments by id, each with its order, state and the request that started it (written by the payment routes). */
    public final Map<String, JsonObject> payments = new LinkedHashMap<>();
    /**
     * The billing stand-in's next answers, one per charge step (pay, then each additional
     * authorization): "PAID", "3DS" or "REDIRECT" (a step the app must go through first). Only a
     * test's own call adds them; with none left, a charge is refused.
     */
    public final java.util.Deque<String> billing = new java.util.ArrayDeque<>();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, Login> logins = new LinkedHashMap<>();
    /** One-time tokens the partner site handed back to the app: token to address. */
    private final Map<String, String> partnerTokens = new LinkedHashMap<>();
    private final Map<String, List<Long>> mailTimes = new LinkedHashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private State(JsonObject data) {
        countries = data.has("countries") ? data.getAsJsonArray("countries") : new JsonArray();
        places = data.has("places") ? data.getAsJsonArray("places") : new JsonArray();
        if (data.has("stores"))
            for (JsonElement e : data.getAsJsonArray("stores"))
                stores.put(e.getAsJsonObject().get("store_id").getAsString(), e.getAsJsonObject());
        if (data.has("items"))
            for (JsonElement e : data.getAsJsonArray("items"))
                items.put(e.getAsJsonObject().get("item_id").getAsString(), e.getAsJsonObject());
        if (data.has("vouchers"))
            for (JsonElement e : data.getAsJsonArray("vouchers"))
                voucherCodes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        remoteConfig = data.has("remote_config") ? data.getAsJsonObject("remote_config") : new JsonObject();
        accessTokenTtlSeconds = data.has("access_token_ttl_seconds") ? data.get("access_token_ttl_seconds").getAsLong() : 3600;
        loginMailsPerMinute = data.has("login_mails_per_minute") ? data.get("login_mails_per_minute").getAsInt() : 5;
    }

    public static State load(Path file) throws IOException {
        return new State(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- users

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User u : usersById.values())
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public synchronized User user(String userId) {
        return usersById.get(userId);
    }

    public synchronized User createUser(String email, String countryIso, String platform) {
        User u = new User();
        u.userId = String.valueOf(10000 + usersById.size() + 1);
        u.email = email.trim();
        String local = u.email.contains("@") ? u.email.substring(0, u.email.indexOf('@')) : u.email;
        u.name = local.isEmpty() ? u.email : Character.toUpperCase(local.charAt(0)) + local.substring(1);
        u.countryIso = countryIso;
        u.platform = platform;
        usersById.put(u.userId, u);
        return u;
    }

    public synchronized boolean isKnownCountry(String iso) {
        for (JsonElement c : countries)
            if (c.getAsJsonObject().get("iso").getAsString().equals(iso)) return true;
        return false;
    }

    public synchronized boolean promptsForNewOptIn(String iso) {
        for (JsonElement c : countries)
            if (c.getAsJsonObject().get("iso").getAsString().equals(iso))
                return c.getAsJsonObject().has("prompt_for_new_opt_in") && c.getAsJsonObject().get("prompt_for_new_opt_in").getAsBoolean();
        return false;
    }

    // ---- tokens

    /** Issues a new access and refresh token pair for the user: {access, refresh}. */
    public synchronized String[] issueTokens(User u) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Token(u.userId, System.currentTimeMillis() + accessTokenTtlSeconds * 1000));
        refreshTokens.put(refresh, u.userId);
        return new String[]{access, refresh};
    }

    /** The user of a live access token, or null for an unknown or expired one. */
    public synchronized User userForAccessToken(String access) {
        if (access == null) return null;
        Token t = accessTokens.get(access);
        if (t == null || t.expiresAtMillis <= System.currentTimeMillis()) return null;
        return usersById.get(t.userId);
    }

    /**
     * Trades a refresh token for a new pair; the old refresh token is spent. Null when the
     * refresh token is unknown or already spent.
     */
    public synchronized String[] refresh(String refresh) {
        String userId = refresh == null ? null : refreshTokens.remove(refresh);
        if (userId == null || !usersById.containsKey(userId)) return null;
        return issueTokens(usersById.get(userId));
    }

    /** Ends the session of the access token: it and the user's refresh tokens stop working. */
    public synchronized void logout(String access) {
        Token t = accessTokens.remove(access);
        if (t == null) return;
        refreshTokens.values().removeIf(id -> id.equals(t.userId));
    }

    /** Deletes the account: the user is gone, and its tokens stop working. */
    public synchronized void deleteUser(User u) {
        usersById.remove(u.userId);
        accessTokens.values().removeIf(t -> t.userId.equals(u.userId));
        refreshTokens.values().removeIf(id -> id.equals(u.userId));
    }

    /** Mails a copy of the user's data to the address asked for (the user's own when none). */
    public synchronized void mailUserData(User u, String email, JsonObject data) {
        Mail m = new Mail();
        m.to = email == null ? u.email : email;
        m.kind = "exportUserData";
        m.data = data;
        mails.add(m);
    }

    /** Makes every access token expired now, as the passing of its lifetime would. */
    public synchronized int expireAccessTokens() {
        long now = System.currentTimeMillis();
        int n = 0;
        for (Map.Entry<String, Token> e : accessTokens.entrySet()) {
            if (e.getValue().expiresAtMillis > now) n++;
            e.setValue(new Token(e.getValue().userId, now));
        }
        return n;
    }

    // ---- logins by mail

    /** False when the address asked for too many login mails in the last minute. */
    public synchronized boolean mayMail(String email) {
        long now = System.currentTimeMillis();
        List<Long> times = mailTimes.computeIfAbsent(email.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
        times.removeIf(t -> t < now - 60_000);
        if (times.size() >= loginMailsPerMinute) return false;
        times.add(now);
        return true;
    }

    /** Starts a login for the address and "sends" its mail (link token and pin). */
    public synchronized Login startLogin(String email, String kind) {
        Login l = new Login();
        l.pollingId = UUID.randomUUID().toString();
        l.email = email.trim();
        l.requestToken = newToken();
        l.pin = String.format("%06d", random.nextInt(1_000_000));
        logins.put(l.pollingId, l);
        Mail m = new Mail();
        m.to = l.email;
        m.kind = kind;
        m.pollingId = l.pollingId;
        m.requestToken = l.requestToken;
        m.pin = l.pin;
        m.link = "shop://login/accept?id=" + java.net.URLEncoder.encode(l.email, StandardCharsets.UTF_8) + "&argument=" + l.requestToken;
        mails.add(m);
        return l;
    }

    public synchronized Login login(String pollingId) {
        return pollingId == null ? null : logins.get(pollingId);
    }

    /** The open login whose mail carried this request token, for this address. */
    public synchronized Login loginByRequestToken(String requestToken, String email) {
        for (Login l : logins.values())
            if (!l.done && l.requestToken.equals(requestToken) && (email == null || l.email.equalsIgnoreCase(email)))
                return l;
        return null;
    }

    /** The newest open login of this address whose mail carried this pin. */
    public synchronized Login loginByPin(String email, String pin) {
        Login found = null;
        for (Login l : logins.values())
            if (!l.done && l.email.equalsIgnoreCase(email) && l.pin.equals(pin)) found = l;
        return found;
    }

    /** Opens the link of the newest mail sent to the address; returns its login or null. */
    public synchronized Login openLatestMail(String email) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            Mail m = mails.get(i);
            if (m.to.equalsIgnoreCase(email)) {
                Login l = logins.get(m.pollingId);
                if (l != null && !l.done) l.accepted = true;
                return l;
            }
        }
        return null;
    }

    /** Signs a business account in at the partner site: the app link that hands a one-time token to the app, or null. */
    public synchronized String partnerSignIn(String email) {
        User u = userByEmail(email);
        if (u == null || !u.isBusiness) return null;
        String token = newToken();
        partnerTokens.put(token, u.email);
        return "shop://partnerlogin?id=" + java.net.URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&argument=" + token;
    }

    /** Spends a partner token handed to the app for this address: its user, or null. */
    public synchronized User usePartnerToken(String token, String email) {
        String owner = token == null ? null : partnerTokens.get(token);
        if (owner == null || !owner.equalsIgnoreCase(email)) return null;
        partnerTokens.remove(token);
        return userByEmail(owner);
    }

    /** Records the new address as pending and "sends" the mail whose link confirms it. */
    public synchronized void requestEmailChange(User u, String email) {
        u.pendingEmailChange = email.trim();
        u.emailChangeToken = newToken();
        Mail m = new Mail();
        m.to = u.pendingEmailChange;
        m.kind = "confirmEmail";
        m.requestToken = u.emailChangeToken;
        mails.add(m);
    }

    /** The change whose mail carried the token takes effect: the new address is the user's, verified. */
    public synchronized User confirmEmail(String token) {
        for (User u : usersById.values())
            if (token.equals(u.emailChangeToken)) {
                u.email = u.pendingEmailChange;
                u.pendingEmailChange = null;
                u.emailChangeToken = null;
                u.emailVerified = true;
                return u;
            }
        return null;
    }

    public synchronized List<Mail> mailsTo(String email) {
        List<Mail> out = new ArrayList<>();
        for (Mail m : mails)
            if (email == null || m.to.equalsIgnoreCase(email)) out.add(m);
        return out;
    }
}
