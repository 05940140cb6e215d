// Stand-in for the app's REST server (which cannot be had): a small HTTP server on loopback that answers the app's routes from in-memory state.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Every route is a POST with a JSON body (snake_case names, as the app's
 * Gson client writes and reads them). Routes starting with {@code stub/} are not the app's: they
 * let a test or a person do what a mail client or the server's operators would (open a login
 * mail, let access tokens expire).
 *
 * Start it with {@code java backend.Backend <data file> [port]} (port 0 or none: a free port)
 * or in-process with {@link #start(String, int)}.
 */
public final class Backend {

    /** JSON as the app writes and reads it. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .create();

    /** A reply: HTTP status and a JSON body (null for none). */
    public static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        }

        public static Reply empty(int status) {
            return new Reply(status, null);
        }

        /** An error in the form the app reads: {"errors":[{"code":...}]}. */
        public static Reply error(int status, String code) {
            JsonObject e = new JsonObject();
            e.addProperty("code", code);
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(e);
            JsonObject o = new JsonObject();
            o.add("errors", a);
            return new Reply(status, o);
        }
    }

    /** A request as a handler sees it. */
    public static final class Call {
        public final String path;
        public final String[] params;
        public final JsonObject body;
        public final String bearer;
        /** The user the bearer token belongs to; null on routes that need no token. */
        public State.User user;

        Call(String path, String[] params, JsonObject body, String bearer) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.bearer = bearer;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Boolean bool(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsBoolean();
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final Pattern pattern;
        final boolean authorized;
        final Handler handler;

        Route(String path, boolean authorized, Handler handler) {
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.authorized = authorized;
            this.handler = handler;
        }
    }

    private static final List<Backend> RUNNING = new ArrayList<>();

    public final State state;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /** Paths the app asks with GET (every other route is a POST). */
    private final java.util.Set<String> getPaths = new java.util.HashSet<>();
    private HttpServer server;
    /** The folder of the pictures the data file's items and stores name (cover_picture, logo_picture). */
    private Path pictures;

    public Backend(State state) {
        this.state = state;
        AuthRoutes.register(this);
        UserRoutes.register(this);
        OrderRoutes.register(this);
        DiscoverRoutes.register(this);
        PaymentRoutes.register(this);
        ServerRoutes.register(this);
        VoucherRoutes.register(this);
        HiddenStoreRoutes.register(this);
        SupportRoutes.register(this);
        ThirdPartyRoutes.register(this);
        LocationRoutes.register(this);
        ImpactRoutes.register(this);
        GdprRoutes.register(this);
        ManufacturerRoutes.register(this);
    }

    /**
     * Adds a route. Literal routes must be added before the {param} routes that share their
     * prefix, as the first match wins. An authorized route answers 401 without a live access token.
     */
    public void route(String path, boolean authorized, Handler handler) {
        routes.add(new Route(path, authorized, handler));
    }

    /** Adds a route the app asks with GET and no token. */
    public void routeGet(String path, Handler handler) {
        getPaths.add(path);
        route(path, false, handler);
    }

    /** Starts a backend on loopback with the stores and items of dataFile; returns its port. */
    public static synchronized int start(String dataFile, int port) throws IOException {
        Backend b = new Backend(State.load(Path.of(dataFile)));
        b.pictures = Path.of(dataFile).resolveSibling("pictures");
        b.listen(port);
        RUNNING.add(b);
        return b.port();
    }

    /** The backend started last by {@link #start}, for tests that look at or steer its state. */
    public static synchronized Backend last() {
        return RUNNING.isEmpty() ? null : RUNNING.get(RUNNING.size() - 1);
    }

    /** The backends {@link #start} started since the last {@link #stopAll}, oldest first. */
    public static synchronized List<Backend> running() {
        return new ArrayList<>(RUNNING);
    }

    /** Stops every backend {@link #start} started. */
    public static synchronized void stopAll() {
        for (Backend b : RUNNING) b.stop();
        RUNNING.clear();
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        // The feed names each picture by its URL here, as the app loads it.
        String base = "http://" + server.getAddress().getHostString() + ":" + port() + "/pictures/";
        for (JsonObject o : state.items.values())
            if (o.has("cover_picture")) o.addProperty("cover_url", base + o.get("cover_picture").getAsString());
        for (JsonObject o : state.stores.values())
            if (o.has("logo_picture")) o.addProperty("logo_url", base + o.get("logo_picture").getAsString());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** How many requests reached the route whose path (without leading slash) is given. */
    public int count(String path) {
        AtomicInteger c = counts.get(path);
        return c == null ? 0 : c.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
            counts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            if (path.startsWith("pictures/") && "GET".equals(ex.getRequestMethod())) {
                servePicture(ex, path.substring("pictures/".length()));
                return;
            }
            reply = dispatch(ex, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(400, "BAD_REQUEST");
        }
        byte[] out = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (reply.body != null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A picture file from the pictures folder (PNG), or 404. */
    private void servePicture(HttpExchange ex, String name) throws IOException {
        Path file = pictures == null || name.contains("/") ? null : pictures.resolve(name);
        if (file == null || !java.nio.file.Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = java.nio.file.Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange ex, String path) throws IOException {
        boolean get = "GET".equals(ex.getRequestMethod()) && getPaths.contains(path);
        if (!"POST".equals(ex.getRequestMethod()) && !get) return Reply.error(405, "METHOD_NOT_ALLOWED");
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            String[] params = new String[m.groupCount()];
            for (int i = 0; i < params.length; i++) params[i] = m.group(i + 1);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Call call = new Call(path, params, readBody(ex.getRequestBody()), bearer);
            if (r.authorized) {
                call.user = state.userForAccessToken(bearer);
                if (call.user == null) return Reply.error(401, "UNAUTHORIZED");
            }
            return r.handler.handle(call);
        }
        return Reply.error(404, "NOT_FOUND");
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        if (text.startsWith("--")) { // a multipart upload: its text, for the route to read its parts
            JsonObject parts = new JsonObject();
            parts.addProperty("multipart", text);
            return parts;
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: backend.Backend <data file> [port]");
            System.exit(2);
        }
        int port = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        State s = last().state;
        System.out.println("backend on 127.0.0.1:" + port + " with " + s.stores.size() + " stores, "
                + s.items.size() + " items");
    }
}
