/*
 * Stand-in for the app's backend, which can't be had: the REST API of CircleService, the events host
 * (ClevertapRepository's /tpis), the tus upload host (TusUtils) and the image-upload URL (R.string.upload_url).
 * A plain HTTP server on loopback that keeps in memory what the app sends (devices, logins and profiles,
 * stories and media, comments, reactions, poll votes, reports and activities, channels and members, uploads, wallet transfers)
 * and answers from that state. Operator data (localities, languages, tabs, configs, plans, templates) comes
 * from data/operator.json and from the app's own assets. Login codes are issued here and shown in the log
 * and at GET /debug/otp?phone=...; what was recorded at GET /debug/activities and /debug/events; payments are never verified (unpaid).
 */
package news.circle.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new Gson();
    static final int PAGE = 20;
    static final String[] REACTIONS = {"angry", "clap", "love", "sad", "smile"};

    final HttpServer server;
    final String baseUrl;
    final JsonObject operator;
    final JsonObject languages;
    final JsonObject localities;
    final SecureRandom random = new SecureRandom();
    long counter;

    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> "profile:<id>" or "device:<id>"
    final Map<String, String> otps = new HashMap<>();            // phone -> issued code
    final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    final Map<String, JsonObject> stories = new LinkedHashMap<>(); // stories and comments
    final Map<String, Map<String, String>> reactions = new HashMap<>(); // story -> profile -> kind
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, Map<String, String>> members = new HashMap<>(); // channel -> profile -> role
    final Map<String, Set<String>> following = new HashMap<>();      // profile -> profiles it follows
    final Map<String, Set<String>> subscriptions = new HashMap<>();  // profile or device -> tag ids
    final Map<String, Set<String>> reports = new HashMap<>();        // profile -> stories it reported or is not interested in
    final Map<String, Map<String, String>> votes = new HashMap<>();  // story -> profile -> option id
    final Map<String, JsonObject> uploads = new HashMap<>();          // tus upload id -> state
    final Map<String, ByteArrayOutputStream> uploadBytes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();                // file key -> bytes
    final Map<String, JsonObject> orders = new HashMap<>();
    final Map<String, Long> balances = new HashMap<>();
    final Map<String, JsonArray> transactions = new HashMap<>();
    final Map<String, JsonArray> fundAccounts = new HashMap<>();
    final List<JsonObject> activities = new ArrayList<>();
    final Map<String, JsonObject> horoscopes = new HashMap<>();      // profile or device -> name and sign from the horoscope form
    final List<JsonObject> events = new ArrayList<>();

    public BackendServer() throws IOException {
        operator = JsonParser.parseString(read("stubs/news/circle/backend/data/operator.json")).getAsJsonObject();
        languages = JsonParser.parseString(read("src/main/assets/languages.json")).getAsJsonObject();
        localities = JsonParser.parseString(read("src/main/assets/localities.json")).getAsJsonObject();
        for (JsonElement c : operator.getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject().deepCopy();
            channels.put(str(channel, "_id"), channel);
            members.put(str(channel, "_id"), new LinkedHashMap<>());
        }
        for (JsonElement p : arr(operator, "polls")) {
            JsonObject poll = p.getAsJsonObject().deepCopy();
            long now = System.currentTimeMillis();
            poll.add("policies", obj("expiryMs", now + poll.remove("hoursOpen").getAsLong() * 3600000L));
            poll.addProperty("created_on", iso(now));
            poll.add("time", time(now));
            stories.put(str(poll, "_id"), poll);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server and points the app at it through the system properties that the app reads. */
    public static BackendServer startForApp() throws IOException {
        BackendServer backend = new BackendServer();
        System.setProperty("circle.api.url", backend.baseUrl);
        System.setProperty("circle.tus.url", backend.baseUrl + "/uploads");
        System.setProperty("circle.upload.url", backend.baseUrl + "/upload");
        System.setProperty("circle.events.url", backend.baseUrl);
        System.setProperty("circle.sharecards.url", backend.baseUrl);
        return backend;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer().baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Operator data are read from the class path when they are on it, else from the working directory. */
    static String read(String path) throws IOException {
        String name = path.substring(path.startsWith("stubs/") ? 6 : path.indexOf("assets/"));
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(name);
        if (in != null) {
            try (InputStream stream = in) {
                return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Path.of(System.getProperty("circle.backend.root", "."), path));
    }

    // ---------------------------------------------------------------- HTTP

    static final class Req {
        String method;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        Headers headers;
        byte[] body;
        String who;          // "profile:<id>", "device:<id>" or null
        String[] args = new String[3];

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        boolean is(String m, String pattern) {
            String[] p = pattern.substring(1).split("/");
            if (!method.equals(m) || p.length != seg.length) {
                return false;
            }
            int a = 0;
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) {
                    args[a++] = seg[i];
                } else if (!p[i].equals(seg[i])) {
                    return false;
                }
            }
            return true;
        }

        String profile() {
            return who != null && who.startsWith("profile:") ? who.substring(8) : null;
        }
    }

    static final class Reply {
        final int code;
        final JsonElement json;

        Reply(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                r.method = override.toUpperCase(Locale.ROOT);
            }
            String path = ex.getRequestURI().getRawPath();
            r.seg = path.replaceAll("^/+|/+$", "").split("/+");
            for (int i = 0; i < r.seg.length; i++) {
                r.seg[i] = URLDecoder.decode(r.seg[i], StandardCharsets.UTF_8);
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    r.q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            r.headers = ex.getRequestHeaders();
            r.body = ex.getRequestBody().readAllBytes();
            String auth = r.headers.getFirst("authorization");
            Reply reply;
            synchronized (this) {
                if (auth != null && auth.startsWith("Bearer ")) {
                    r.who = tokens.get(auth.substring(7).trim());
                }
                if (r.seg[0].equals("uploads") || r.seg[0].equals("files")) {
                    raw(ex, r);
                    return;
                }
                reply = route(r);
            }
            if (reply == null) {
                reply = new Reply(404, fail("not found: " + r.method + " " + path));
            }
            if (Boolean.getBoolean("circle.backend.log")) {
                System.out.println("[backend stand-in] " + r.method + " " + ex.getRequestURI() + " -> " + reply.code);
            }
            byte[] out = GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** A tab with its title in each language the operator's data name (the app shows the one of its language). */
    JsonObject titled(JsonObject tab) {
        JsonElement titles = operator.getAsJsonObject("tabTitles").get(str(tab, "title"));
        if (titles != null) {
            tab.add("titles", titles);
        }
        return tab;
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject child(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static Reply ok(JsonElement data) {
        JsonObject o = obj("success", true);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return new Reply(200, o);
    }

    static JsonObject fail(String message) {
        return obj("success", false, "message", obj("display", message));
    }

    static Reply error(int code, String message) {
        return new Reply(code, fail(message));
    }

    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++counter);
    }

    static JsonObject time(long epoch) {
        Date d = new Date(epoch);
        return obj("date", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(d),
                "time", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d), "epoch", epoch);
    }

    static String iso(long epoch) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epoch));
    }

    /** The string values of a filter given as JSON, or the filter itself. */
    static Set<String> values(String filter) {
        Set<String> out = new LinkedHashSet<>();
        if (filter == null || filter.isEmpty()) {
            return out;
        }
        try {
            collect(JsonParser.parseString(filter), out);
        } catch (RuntimeException e) {
            out.add(filter);
        }
        return out;
    }

    static void collect(JsonElement e, Set<String> out) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> collect(en.getValue(), out));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collect(x, out));
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
    }

    String fileUrl(String key) {
        return key == null ? null : baseUrl + "/files/" + key.substring(key.lastIndexOf('/') + 1);
    }

    /** GET /templates/appsharecard/response: the app's share card, a plain picture (the card renderer is not rebuilt). */
    Reply appCard() {
        return ok(new JsonPrimitive(card("appsharecard.png", 0xC62828)));
    }

    /** A share card kept as a file: a plain picture in one colour; its URL. */
    String card(String key, int rgb) {
        java.awt.image.BufferedImage card = new java.awt.image.BufferedImage(600, 315, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = card.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 600, 315);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(card, "png", png);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        files.put(key, png.toByteArray());
        return fileUrl(key);
    }

    // ---------------------------------------------------------------- routes

    Reply route(Req r) {
        String s0 = r.seg[0];
        switch (s0) {
            case "devices": return devices(r);
            case "configs": return configs(r);
            case "languages": return languages(r);
            case "localities": return localities(r);
            case "feeds": return feeds(r);
            case "profiles": return profiles(r);
            case "stories": case "polls": case "quizes": return stories(r);
            case "media": return r.is("POST", "/media") ? media(r) : null;
            case "comments": return comments(r);
            case "reactions": return r.is("POST", "/reactions") ? reaction(r) : null;
            case "activities": return r.is("POST", "/activities") ? activity(r) : null;
            case "channels": return channelRoutes(r);
            case "tags": return r.is("GET", "/tags/tree/subscriptions/*") ? jobCategories(r) : null;
            case "paytmorders": return prime(r);
            case "templates": return r.is("GET", "/templates/appsharecard/response") ? appCard() : null;
            case "payouts": return payouts(r);
            case "tpis": return event(r);
            case "upload": return r.is("POST", "/upload") ? imageUpload(r) : null;
            case "horoscope": return r.is("POST", "/horoscope/subscribe") ? horoscope(r) : null;
            case "astrology": return r.is("GET", "/astrology/api/panchang") ? panchang(r) : null;
            case "debug": return r.is("GET", "/debug/otp") ? ok(obj("phone", r.q.get("phone"), "otp", otps.get(r.q.get("phone"))))
                    : r.is("GET", "/debug/activities") ? ok(GSON.toJsonTree(activities)) : r.is("GET", "/debug/events") ? ok(GSON.toJsonTree(events)) : null;
            default: return null;
        }
    }

    // ---------------------------------------------------------------- devices, configs, localities

    Reply devices(Req r) {
        if (r.is("POST", "/devices")) {
            JsonObject body = r.json();
            String deviceId = r.headers.getFirst("device-id");
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = r.who != null && r.who.startsWith("device:") ? r.who.substring(7) : newId();
            }
            JsonObject device = devices.get(deviceId);
            if (device == null) {
                device = operator.getAsJsonObject("device").deepCopy();
                String token = "d" + newId() + Long.toHexString(random.nextLong());
                tokens.put(token, "device:" + deviceId);
                device.addProperty("_id", newId());
                device.addProperty("device_id", deviceId);
                device.addProperty("access_token", token);
                device.addProperty("created_on", iso(System.currentTimeMillis()));
                devices.put(deviceId, device);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                device.add(e.getKey(), e.getValue());
            }
            device.addProperty("modified_on", iso(System.currentTimeMillis()));
            device.addProperty("eventsBaseUrl", baseUrl);
            return ok(device);
        }
        if (r.is("PUT", "/devices/*")) {
            JsonObject device = devices.computeIfAbsent(r.args[0], k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                device.add(e.getKey(), e.getValue());
            }
            return ok(device);
        }
        return null;
    }

    Reply configs(Req r) {
        if (r.is("GET", "/configs")) {
            return ok(operator.get("configs"));
        }
        if (r.is("GET", "/configs/partner/creation")) {
            JsonObject templates = operator.getAsJsonObject("templates").deepCopy();
            String channel = r.q.get("channelId");
            if (channel != null && channels.containsKey(channel)) {
                templates.addProperty("rulesMessage", String.join("\n", GSON.fromJson(arr(channels.get(channel), "rules"), String[].class)));
            }
            return ok(templates);
        }
        return null;
    }

    /** GET /languages?filter={"code":..} and GET /languages/{code}: the languages whose code matches. */
    Reply languages(Req r) {
        String code = r.seg.length > 1 ? r.seg[1] : null;
        if (r.seg.length == 1 && r.q.get("filter") != null) {
            try {
                code = str(JsonParser.parseString(r.q.get("filter")).getAsJsonObject(), "code");
            } catch (RuntimeException e) {
                code = r.q.get("filter");
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement l : arr(languages, "data")) {
            String c = str(l.getAsJsonObject(), "code");
            if (code == null || c.equals(code) || c.startsWith(code + "_") || code.equals(str(l.getAsJsonObject(), "_id"))) {
                out.add(l);
            }
        }
        JsonObject o = obj("success", true, "pagination", obj("total", out.size(), "page", 1, "limit", out.size()));
        o.add("data", out);
        return new Reply(200, o);
    }

    /** The states: data.all holds groups whose localities are the states, whose localities are the cities. */
    List<JsonObject> states() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement group : arr(arr(localities, "data").get(0).getAsJsonObject().getAsJsonObject("data"), "all")) {
            for (JsonElement state : arr(group.getAsJsonObject(), "localities")) {
                out.add(state.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> cities() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject state : states()) {
            for (JsonElement city : arr(state, "localities")) {
                out.add(city.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject city(String id) {
        for (JsonObject c : cities()) {
            if (c.get("_id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    Reply localities(Req r) {
        if (r.is("GET", "/localities/fetchCityTehsils")) {
            JsonObject city = city(r.q.get("cityId"));
            if (city == null) {
                return error(404, "unknown city");
            }
            city = city.deepCopy();
            city.add("localities", arr(operator.getAsJsonObject("tehsils"), r.q.get("cityId")));
            return ok(city);
        }
        if (r.is("GET", "/localities/fetchOtherCities")) {
            JsonArray states = new JsonArray();
            for (JsonObject state : states()) {
                JsonObject s = state.deepCopy();
                JsonArray others = new JsonArray();
                for (JsonElement c : arr(s, "localities")) {
                    if (!c.getAsJsonObject().get("_id").getAsString().equals(r.q.get("cityId"))) {
                        others.add(c);
                    }
                }
                s.add("localities", others);
                states.add(s);
            }
            return ok(states);
        }
        if (r.is("GET", "/localities/*/thanas")) {
            // a tehsil's thanas, as the thana picker asks for them
            return ok(arr(operator.getAsJsonObject("thanas"), r.args[0]));
        }
        return null;
    }

    /** GET /feeds/localities/response: the operator's localities; with latitude/longitude the nearest city. */
    Reply localityFeed(Req r) {
        JsonObject o = localities.deepCopy();
        JsonObject level = arr(o, "data").get(0).getAsJsonObject().getAsJsonObject("data");
        if (r.q.containsKey("latitude") && r.q.containsKey("longitude")) {
            double lat = Double.parseDouble(r.q.get("latitude"));
            double lng = Double.parseDouble(r.q.get("longitude"));
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject c : cities()) {
                JsonObject p = c.getAsJsonObject("coordinates");
                double d = Math.pow(p.get("latitude").getAsDouble() - lat, 2) + Math.pow(p.get("longitude").getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = c;
                }
            }
            JsonArray nearby = new JsonArray();
            nearby.add(best);
            level.add("nearbyCity", nearby);
        } else if (r.q.containsKey("filter")) {
            JsonObject city = city(r.q.get("filter"));
            JsonArray nearby = new JsonArray();
            if (city != null) {
                city = city.deepCopy();
                city.add("localities", arr(operator.getAsJsonObject("tehsils"), r.q.get("filter")));
                nearby.add(city);
            }
            level.add("nearbyCity", nearby);
        } else {
            for (String list : new String[]{"all", "visible"}) {
                for (JsonElement group : arr(level, list)) {
                    for (JsonElement state : arr(group.getAsJsonObject(), "localities")) {
                        for (JsonElement city : arr(state.getAsJsonObject(), "localities")) {
                            JsonObject c = city.getAsJsonObject();
                            c.add("localities", arr(operator.getAsJsonObject("tehsils"), str(c, "_id")));
                        }
                    }
                }
            }
        }
        return new Reply(200, o);
    }

    // ---------------------------------------------------------------- profiles and login

    JsonObject newProfile(String phone, String email) {
        String id = newId();
        JsonObject p = obj("_id", id, "created_on", iso(System.currentTimeMillis()),
                "name", obj("first", "", "last", ""), "roles", new String[]{"user"}, "is_new", true, "number", profiles.size() + 1);
        if (phone != null) {
            p.add("phone", obj("number", phone, "is_verified", true));
        }
        if (email != null) {
            p.addProperty("email", email);
        }
        profiles.put(id, p);
        return p;
    }

    JsonObject findProfile(String key, String value) {
        for (JsonObject p : profiles.values()) {
            JsonElement e = key.equals("phone") ? (p.has("phone") ? p.getAsJsonObject("phone").get("number") : null) : p.get(key);
            if (e != null && e.getAsString().equals(value)) {
                return p;
            }
        }
        return null;
    }

    /** A profile as others see it, with its counts computed from the state. */
    JsonObject viewProfile(String id, String viewer) {
        JsonObject p = profiles.get(id).deepCopy();
        p.remove("access_token");
        int posts = 0;
        for (JsonObject s : stories.values()) {
            if (id.equals(str(s, "_author")) && !s.has("_story") && "published".equals(str(s, "status"))) {
                posts++;
            }
        }
        int followers = 0;
        for (Set<String> f : following.values()) {
            followers += f.contains(id) ? 1 : 0;
        }
        p.add("contents", obj("total", posts));
        p.add("activities", obj("followers", obj("total", followers,
                "flag", viewer != null && following.getOrDefault(viewer, Set.of()).contains(id))));
        p.add("stats", GSON.toJsonTree(new Object[]{obj("label", "posts", "value", "" + posts),
                obj("label", "followers", "value", "" + followers)}));
        JsonArray posting = new JsonArray();
        for (Map.Entry<String, Map<String, String>> m : members.entrySet()) {
            if (m.getValue().containsKey(id) && channels.containsKey(m.getKey())) {
                JsonObject c = channels.get(m.getKey());
                posting.add(obj("channelId", m.getKey(), "channelName", str(c, "name"), "colorCode", str(c, "colorCode"),
                        "channelImage", str(c, "image"), "deeplink", "https://circle.page/channel?id=" + m.getKey()));
            }
        }
        p.add("postingChannels", posting);
        p.addProperty("showWallet", true);
        p.add("tabs", GSON.toJsonTree(new Object[]{titled(obj("_id", id + "posts", "name", "posts", "title", "Posts", "type", "Tab", "view_type", "2",
                "index", 0, "is_selected", true, "url", obj("value", "/feeds/profile_posts/response?id=" + id)))}));
        if (id.equals(viewer)) {
            p.add("autoPlay", obj("isAvailable", true, "isEnabled", true, "onWifi", true, "onData", true));
            // the user's own view: the prime badge while a paid plan runs, else the paywall's touch points once the trial is over
            JsonObject trial = operator.getAsJsonObject("trial");
            if (p.has("prime") && p.getAsJsonObject("prime").get("till").getAsLong() > System.currentTimeMillis()) {
                p.add("primeBadge", obj("text", "Prime", "bgColor", "#FFC107", "textColor", "#000000"));
            } else if (System.currentTimeMillis() - java.time.Instant.parse(str(p, "created_on")).toEpochMilli() >= trial.get("days").getAsLong() * 86400000L) {
                p.add("touchPoints", obj("isEnabled", true, "actions", trial.get("touchPoints")));
            }
        }
        return p;
    }

    /** What the passing of the trial's days does to a profile's sign-up date. Only tests call it. */
    public synchronized void endTrial(String profileId) {
        JsonObject p = profiles.get(profileId);
        long days = operator.getAsJsonObject("trial").get("days").getAsLong();
        p.addProperty("created_on", iso(java.time.Instant.parse(str(p, "created_on")).toEpochMilli() - days * 86400000L));
    }

    /**
     * A payment provider's confirmation of an order, which no stand-in gives: only a test's own call may. The order is
     * paid, its receipt kept, and its buyer prime for the plan's days.
     */
    public synchronized void confirmPayment(String orderId) {
        JsonObject order = orders.get(orderId);
        JsonObject p = profiles.get(str(order, "profile"));
        long days = Long.parseLong(str(plan(str(order, "plan")), "validity").split(" ")[0]);
        long from = Math.max(System.currentTimeMillis(), p.has("prime") ? p.getAsJsonObject("prime").get("till").getAsLong() : 0);
        order.addProperty("status", "paid");
        order.addProperty("till", from + days * 86400000L);
        p.add("prime", obj("plan", str(order, "plan"), "till", from + days * 86400000L));
        files.put(str(order, "receipt") + ".txt", ("Receipt " + str(order, "receipt") + "\nOrder " + orderId + "\nPlan " + str(order, "plan")
                + "\nAmount INR " + str(order, "amount") + "\nPaid " + str(order, "created_on") + "\n").getBytes(StandardCharsets.UTF_8));
        String referrer = str(order, "referrer");
        if (referrer != null) {
            // the friend whose code the order named earns the operator's referral amount in their wallet
            long amount = operator.getAsJsonObject("referral").get("referrerAmount").getAsLong();
            balances.put(referrer, balances.getOrDefault(referrer, operator.getAsJsonObject("wallet").get("startBalance").getAsLong()) + amount);
            transactions.computeIfAbsent(referrer, k -> new JsonArray()).add(obj("title", "Referral: " + (str(p.getAsJsonObject("name"), "first") + " "
                    + str(p.getAsJsonObject("name"), "last")).replace("null", "").trim() + " joined prime", "amount", "+" + amount, "status", "credited",
                    "statusColorCode", "#24B634", "time", iso(System.currentTimeMillis())));
        }
    }

    Reply profiles(Req r) {
        String me = r.profile();
        if (r.is("POST", "/profiles")) {
            return login(r, r.json());
        }
        if (r.is("GET", "/profiles/*/response")) {
            // by id, or by the number that profile links carry
            for (JsonObject p : profiles.values()) {
                r.args[0] = r.args[0].equals(str(p, "number")) ? str(p, "_id") : r.args[0];
            }
            if (!profiles.containsKey(r.args[0])) {
                return error(404, "unknown profile");
            }
            JsonObject p = viewProfile(r.args[0], me);
            if (r.args[0].equals(me)) {
                p.addProperty("access_token", str(profiles.get(me), "access_token"));
            }
            return ok(p);
        }
        if (me == null) {
            return error(401, "login required");
        }
        JsonObject profile = profiles.get(me);
        if (r.is("PUT", "/profiles/*")) {
            if (!r.args[0].equals(me)) {
                return error(403, "not your profile");
            }
            JsonObject body = r.json();
            if (body.has("locality") && body.get("locality").isJsonPrimitive()) {
                // the app names its city by id; the profile keeps it as login does, its location following the city
                String cityId = body.remove("locality").getAsString();
                profile.add("locality", obj("city_id", cityId));
                JsonObject location = child(profile, "location");
                location.addProperty("id", cityId);
                location.addProperty("cityId", cityId);
                location.addProperty("name", str(city(cityId), "name"));
            }
            if (body.has("location") && body.get("location").isJsonObject()) {
                // the tehsil or thana picked joins the location, with the tehsil's name
                JsonObject location = child(profile, "location");
                JsonObject sent = body.remove("location").getAsJsonObject();
                sent.entrySet().forEach(e -> location.add(e.getKey(), e.getValue()));
                // the tehsil tab names it as the locality, the profile editor and the thana picker as the tehsil
                String picked = str(sent, sent.has("tehsilId") ? "tehsilId" : "localityId");
                for (JsonElement t : arr(operator.getAsJsonObject("tehsils"), String.valueOf(str(location, "cityId")))) {
                    String tehsil = str(t.getAsJsonObject(), "_id");
                    if (tehsil.equals(picked)) {
                        location.addProperty("tehsilId", tehsil);
                        location.addProperty("localityId", tehsil);
                        location.addProperty("tehsilName", str(t.getAsJsonObject(), "name"));
                    }
                }
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!List.of("_id", "access_token", "roles", "phone", "prime").contains(e.getKey()) && !e.getValue().isJsonNull()) {
                    profile.add(e.getKey(), e.getValue());
                }
            }
            profile.addProperty("modified_on", iso(System.currentTimeMillis()));
            return ok(viewProfile(me, me));
        }
        if (r.is("POST", "/profiles/setOtherCities")) {
            profile.add("cities", r.json().get("otherCities"));
            return ok(profile.get("cities"));
        }
        if (r.is("POST", "/profiles/onBoardingChannels")) {
            JsonObject body = r.json();
            for (JsonElement c : arr(body, "addChannels")) {
                join(c.getAsString(), me, "member");
            }
            for (JsonElement c : arr(body, "removeChannels")) {
                leave(c.getAsString(), me);
            }
            return ok(viewProfile(me, me));
        }
        if (r.is("GET", "/profiles/defaultCreationTags")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : viewProfile(me, me).getAsJsonArray("postingChannels")) {
                JsonObject c = e.getAsJsonObject();
                list.add(obj("name", str(c, "channelName"), "deeplink", str(c, "deeplink"), "image", str(c, "channelImage"),
                        "colorCode", str(c, "colorCode")));
            }
            return ok(obj("channels", list));
        }
        if (r.is("GET", "/profiles/primeDetails")) {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders.values()) {
                if (me.equals(str(order, "profile")) && "paid".equals(str(order, "status"))) {
                    list.add(obj("label", "Plan", "value", str(order, "plan") + " \u20B9" + str(order, "amount"), "faded", "Paid " + str(order, "created_on").substring(0, 10)));
                    list.add(obj("label", "Valid till", "value", iso(order.get("till").getAsLong()).substring(0, 10)));
                    list.add(obj("label", "Receipt", "value", "Download", "receipts", new Object[]{obj("title", str(order, "receipt"),
                            "url", fileUrl(str(order, "receipt") + ".txt"), "mimeType", "text/plain")}));
                }
            }
            return ok(obj("list", list));
        }
        if (r.is("GET", "/profiles/referralHistory")) {
            return ok(transactions.getOrDefault(me, new JsonArray()));
        }
        if (r.is("GET", "/profiles/referrals/shareData")) {
            JsonObject referral = operator.getAsJsonObject("referral").deepCopy();
            String code = referralCode(me);
            referral.addProperty("couponCode", code);
            referral.addProperty("shareText", str(referral, "shareText").replace("{code}", code));
            return ok(referral);
        }
        if (r.is("POST", "/profiles/checkPrimeNumbers")) {
            JsonArray out = new JsonArray();
            for (JsonElement n : arr(r.json(), "numbers")) {
                JsonObject p = findProfile("phone", n.getAsString());
                if (p == null || !p.has("prime")) {
                    out.add(obj("phone", n.getAsString(), "name", p == null ? null : (str(p.getAsJsonObject("name"), "first") + " " + str(p.getAsJsonObject("name"), "last")).trim(),
                            "image", p == null ? null : str(p, "image")));
                }
            }
            return ok(out);
        }
        return null;
    }

    /** A user's referral code, the coupon their friends' prime orders name. */
    static String referralCode(String profileId) {
        return profileId.substring(profileId.length() - 6).toUpperCase(Locale.ROOT);
    }

    /** The referrer whose code a coupon is, other than the buyer; null when none. */
    String referrer(String coupon, String buyer) {
        for (String id : profiles.keySet()) {
            if (!id.equals(buyer) && referralCode(id).equals(coupon)) {
                return id;
            }
        }
        return null;
    }

    /** POST /profiles: a phone login without a code issues one; with the issued code it logs in. */
    Reply login(Req r, JsonObject body) {
        JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
        JsonObject profile;
        if ("phone".equals(str(body, "provider"))) {
            String phone = str(params, "phone");
            if (phone == null || phone.isEmpty()) {
                return error(400, "phone missing");
            }
            String otp = str(params, "otp");
            if (otp == null || otp.isEmpty()) {
                String code = String.format("%06d", random.nextInt(1000000));
                otps.put(phone, code);
                System.out.println("[backend stand-in] OTP for " + phone + ": " + code);
                return new Reply(200, obj("success", true, "message", obj("display", "OTP sent")));
            }
            if (!otp.equals(otps.get(phone))) {
                return error(401, "wrong OTP");
            }
            otps.remove(phone);
            profile = findProfile("phone", phone);
            if (profile == null) {
                profile = newProfile(phone, null);
            }
        } else if ("google".equals(str(body, "provider")) && str(params, "emailId") != null && str(params, "signInToken") != null) {
            profile = findProfile("email", str(params, "emailId"));
            if (profile == null) {
                profile = newProfile(null, str(params, "emailId"));
                profile.addProperty("image", str(params, "profileImage"));
            }
        } else {
            return error(400, "unknown provider");
        }
        if (params.has("name") && params.get("name").isJsonObject()) {
            profile.add("name", params.get("name"));
        }
        if (str(params, "locality") != null) {
            profile.add("location", params.has("location") ? params.get("location")
                    : obj("id", str(params, "locality"), "cityId", str(params, "locality"), "name", str(city(str(params, "locality")), "name")));
            profile.add("locality", obj("city_id", str(params, "locality")));
        }
        String id = str(profile, "_id");
        for (JsonElement c : arr(params, "onboardingChannels")) {
            join(c.getAsString(), id, "member");
        }
        if (str(params, "deferredChannelId") != null) {
            join(str(params, "deferredChannelId"), id, "member");
        }
        String token = "p" + newId() + Long.toHexString(random.nextLong());
        tokens.put(token, "profile:" + id);
        profile.addProperty("access_token", token);
        profile.addProperty("last_login_on", iso(System.currentTimeMillis()));
        JsonObject view = viewProfile(id, id);
        view.addProperty("access_token", token);
        return ok(view);
    }

    // ---------------------------------------------------------------- stories and feeds

    /** A story or comment as the viewer sees it: reaction flags, counts, edit rights, channel membership. */
    JsonObject view(JsonObject s, String viewer) {
        JsonObject v = s.deepCopy();
        String id = str(s, "_id");
        Map<String, String> rs = reactions.getOrDefault(id, new HashMap<>());
        JsonObject counts = new JsonObject();
        for (String kind : REACTIONS) {
            long total = rs.values().stream().filter(kind::equals).count();
            counts.add(kind, obj("total", total, "flag", viewer != null && kind.equals(rs.get(viewer))));
        }
        v.add("reactions", counts);
        v.add("reactionsLabel", obj("text", rs.isEmpty() ? "" : rs.size() + ""));
        String author = str(s, "_author");
        if (author != null && profiles.containsKey(author)) {
            JsonObject p = profiles.get(author);
            v.add("profile", obj("_id", author, "number", p.get("number"), "name", p.get("name"), "image", str(p, "image")));
            boolean follows = viewer != null && following.getOrDefault(viewer, Set.of()).contains(author);
            long followers = following.values().stream().filter(f -> f.contains(author)).count();
            v.getAsJsonObject("profile").add("activities", obj("followers", obj("flag", follows, "total", followers)));
            if (viewer != null && !author.equals(viewer) && !s.has("_story")) {
                v.add("reportOptions", GSON.toJsonTree(new Object[]{
                        obj("key", follows ? "label_followed" : "label_follow", "action", follows ? "profile_unfollow" : "profile_follow"),
                        obj("key", "label_report", "action", "report", "color", "#BD0537")}));
            }
        }
        Map<String, String> vs = votes.getOrDefault(id, Map.of());
        List<JsonObject> asked = new ArrayList<>(List.of(v));
        arr(v, "stories").forEach(q -> asked.add(q.getAsJsonObject().getAsJsonObject("data"))); // a quiz's questions, each voted on
        for (JsonObject q : asked) {
            Map<String, String> qv = votes.getOrDefault(str(q, "_id"), Map.of());
            for (JsonElement c : arr(q, "contents")) {
                for (JsonElement o : arr(c.getAsJsonObject(), "options")) {
                    JsonObject option = o.getAsJsonObject();
                    String optionId = str(option, "id");
                    option.add("action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", "POST",
                            "route", "/polls/" + str(q, "_id") + "/vote", "params", GSON.toJson(obj("option", optionId)))));
                    option.add("activity", obj("flag", viewer != null && optionId.equals(qv.get(viewer)),
                            "total", qv.values().stream().filter(optionId::equals).count()));
                }
            }
        }
        if (s.has("policies")) {
            v.add("footer", obj("title", vs.size() + " votes"));
        }
        if (viewer != null && !viewer.equals(author) && viewType(s) == 24 && !s.has("_story")) {
            // others' posts ask whether they were useful (a vote like a poll's) and tell why they are shown
            JsonArray options = new JsonArray();
            for (String o : new String[]{"Useful", "Not useful"}) {
                options.add(obj("id", o, "value", o, "action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", "POST",
                        "route", "/stories/" + id + "/feedback", "params", GSON.toJson(obj("option", o)))),
                        "activity", obj("flag", o.equals(vs.get(viewer)), "total", vs.values().stream().filter(o::equals).count())));
            }
            JsonObject feedback = obj("title", "Was this post useful to you?", "footer", obj("title", "Why am I seeing this?",
                    "action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", "GET", "route", "/stories/" + id + "/why"))));
            feedback.add("options", options);
            v.add("feedback", feedback);
        }
        v.addProperty("isStoryEditable", author != null && author.equals(viewer));
        // a post with pictures or videos of its own is shared as their files, any other as its link
        boolean media = false;
        for (JsonElement c : arr(s, "contents")) {
            for (JsonElement m : arr(c.getAsJsonObject(), "media")) {
                media |= m.getAsJsonObject().has("mediaUrl");
            }
        }
        if (media && v.has("share")) {
            v.getAsJsonObject("share").addProperty("finalShareType", "media");
        }
        if ("deleted".equals(str(s, "status"))) {
            // a deleted post points to the operator's posting guidelines, a picture kept as a file
            JsonObject guideline = operator.getAsJsonObject("statusTooltip").deepCopy();
            guideline.addProperty("url", card("guidelines.png", 0x37474F));
            v.add("statusTooltip", guideline);
        }
        // the story's share and download counts, as its card and page show them
        for (String kind : new String[]{"share", "download", "fbShare"}) {
            JsonObject count = child(child(v, "activities"), kind);
            count.addProperty("total", count.has("total") ? count.get("total").getAsInt() : 0);
            count.addProperty("flag", false);
        }
        JsonArray replies = new JsonArray();
        int comments = 0;
        for (JsonObject c : stories.values()) {
            if ("published".equals(str(c, "status")) && id.equals(str(c, "_story")) && !c.has("_parent")) {
                comments++;
            }
            if ("published".equals(str(c, "status")) && id.equals(str(c, "_parent"))) {
                replies.add(feedItem(c, viewer, "replies"));
            }
        }
        if (s.has("_story")) {
            v.add("stories", replies);
            JsonObject thread = obj("total", "" + replies.size(), "fid", id,
                    "like", obj("total", "" + rs.values().stream().filter("like"::equals).count(), "hasLiked", "" + "like".equals(rs.get(viewer))));
            v.add("comments", thread);
        } else {
            v.add("comments", obj("total", "" + comments, "fid", id));
            // the post page's comments tab: its count and the feed that lists the comments
            v.add("tabs", GSON.toJsonTree(new Object[]{titled(obj("_id", id + "comments", "name", "comments", "title", "Comments",
                    "tabCount", "" + comments, "url", obj("value", "feeds/comments_824_v/response?id=" + id)))}));
        }
        String channel = str(s, "_channel");
        if (channel != null && channels.containsKey(channel)) {
            JsonObject c = channels.get(channel);
            v.add("channelInfo", obj("name", str(c, "name"), "image", str(c, "image"), "colorCode", str(c, "colorCode"),
                    "deeplink", "https://circle.page/channel?id=" + channel, "isVisible", true,
                    "isChannelJoined", viewer != null && members.get(channel).containsKey(viewer)));
            for (String key : new String[]{"creationRules", "isCommunityCircle", "channelShare"}) {
                if (c.has(key)) {
                    v.getAsJsonObject("channelInfo").add(key, c.get(key));
                }
            }
        }
        for (String internal : new String[]{"_author", "_story", "_parent", "_channel", "_channels", "_seen", "_poster", "_posterShared"}) {
            v.remove(internal);
        }
        return v;
    }

    /** The card a story is shown as: 24 a published post (the app's own fallback type), 86 a comment, else the operator's (16 a poll) or its info card's (56 a job). */
    static int viewType(JsonObject s) {
        JsonElement info = s.has("polishedInfoAttributes") ? s.getAsJsonObject("polishedInfoAttributes").get("view_type") : null;
        return s.has("view_type") ? s.get("view_type").getAsInt() : info != null ? info.getAsInt() : s.has("_story") ? 86 : 24;
    }

    JsonObject feedItem(JsonObject s, String viewer, String feed) {
        JsonObject item = obj("view_type", viewType(s), "name", feed, "currentTabName", feed,
                "factor", obj("spanSize", 12, "width", 12, "height", 0));
        item.add("data", view(s, viewer));
        for (JsonElement tab : arr(operator, "hometabs")) {
            // the operator's tab says whether the app keeps the stories of its feed that the user engages with
            JsonObject t = tab.getAsJsonObject().getAsJsonObject("data");
            if (feed.equals(str(t, "name")) && t.has("frontendCache")) {
                item.add("frontendCache", t.get("frontendCache"));
            }
        }
        return item;
    }

    Reply page(List<JsonObject> list, Req r, String feed) {
        return page(list, r, feed, s -> feedItem(s, r.profile(), feed));
    }

    Reply page(List<JsonObject> list, Req r, String feed, java.util.function.Function<JsonObject, JsonObject> item) {
        // Pages are asked for by number (?page=N, from 1) or through the links this server gives.
        int start = r.q.containsKey("cursor") ? Integer.parseInt(r.q.get("cursor"))
                : r.q.containsKey("page") ? Math.max(0, Integer.parseInt(r.q.get("page")) - 1) * PAGE : 0;
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + PAGE); i++) {
            data.add(item.apply(list.get(i)));
        }
        if (start + PAGE < list.size() && data.size() > 0) {
            String next = "/" + String.join("/", r.seg) + "?cursor=" + (start + PAGE)
                    + (r.q.containsKey("id") ? "&id=" + java.net.URLEncoder.encode(r.q.get("id"), StandardCharsets.UTF_8) : "");
            data.get(data.size() - 1).getAsJsonObject().add("links", obj("next", obj("data", next)));
        }
        JsonObject o = obj("success", true, "pagination", obj("total", list.size(), "skip", start, "limit", PAGE));
        o.add("data", data);
        return new Reply(200, o);
    }

    Reply feeds(Req r) {
        if (!r.method.equals("GET") || r.seg.length != 3 || !r.seg[2].equals("response")) {
            return null;
        }
        String feed = r.seg[1];
        if (feed.startsWith("horoscope_")) {
            // one sign's reading for today, as the signs' page opens it
            String sign = feed.substring("horoscope_".length());
            int index = GSON.fromJson(arr(operator.getAsJsonObject("panchang"), "rashis"), List.class).indexOf(sign);
            if (index < 0) {
                return error(404, "unknown sign");
            }
            JsonObject reading = horoscopeCard(obj("name", today(), "sign", sign, "index", index));
            return page(List.of(reading), r, feed, d -> obj("view_type", 50, "name", feed, "factor", obj("spanSize", 12), "data", d));
        }
        switch (feed) {
            case "hometabs": {
                // a viewer who picked a tehsil finds the tehsil tab as its feed, else as the picker
                JsonObject o = obj("success", true);
                JsonArray tabs = operator.getAsJsonArray("hometabs").deepCopy();
                tabs.forEach(t -> titled(t.getAsJsonObject().getAsJsonObject("data")).addProperty("is_tehsil_selected", !tehsils(r).isEmpty()));
                o.add("data", tabs);
                return new Reply(200, o);
            }
            case "tehsil": {
                // the tehsil picker's card, then the posts from the tehsils the viewer follows
                Set<String> mine = tehsils(r);
                List<JsonObject> list = new ArrayList<>(List.of(obj("view_type", 62, "name", feed, "factor", obj("spanSize", 12), "data", operator.get("tehsilPicker"))));
                for (JsonObject s : stories.values()) {
                    if (!s.has("_story") && "published".equals(str(s, "status")) && mine.contains(tehsilOf(s))) {
                        list.add(1, feedItem(s, r.profile(), feed));
                    }
                }
                return page(list, r, feed, x -> x);
            }
            case "localities":
                return localityFeed(r);
            case "comments_824_v": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : stories.values()) {
                    if (r.q.getOrDefault("id", "").equals(str(c, "_story")) && !c.has("_parent") && "published".equals(str(c, "status"))) {
                        list.add(0, c);
                    }
                }
                return page(list, r, "comments");
            }
            case "notifications":
                return r.profile() == null ? error(401, "login required") : page(notifications(r.profile()), r, feed,
                        n -> obj("view_type", 68, "name", feed, "factor", obj("spanSize", 12), "data", n));
            case "info":
                return page(infoCards(r), r, feed, d -> obj("view_type", d.get("view_type"), "name", feed, "factor", obj("spanSize", 12), "data", d));
            case "horoscopes": {
                // the twelve signs, each opening its own reading
                JsonArray signs = new JsonArray();
                for (JsonElement rashi : arr(operator.getAsJsonObject("panchang"), "rashis")) {
                    String label = rashi.getAsString();
                    signs.add(obj("_id", label, "title", label, "description", today(), "media", new Object[]{obj("type", "#E8D3FF", "media_type", "#262626")},
                            "action", obj("type", "deeplink", "deeplink", obj("route", "https://circle.page/raw?label=" + label + "&basePath="
                                    + java.net.URLEncoder.encode("/feeds/horoscope_" + label + "/response", StandardCharsets.UTF_8)))));
                }
                JsonObject grid = obj("_id", "horoscopes", "title", "Horoscope", "status", "published");
                grid.add("contents", signs);
                return page(List.of(grid), r, feed, d -> obj("view_type", 49, "name", feed, "factor", obj("spanSize", 12), "data", d));
            }
            case "jobs": {
                // a job seeker's page: the search bar with the chosen categories, the did-you-find-a-job card, then the job posts
                // whose text names a chosen category (all of them with none chosen, or when the page is asked for all)
                Set<String> chosen = subscriptions.getOrDefault(r.profile() != null ? r.profile() : r.who, Set.of());
                boolean all = values(r.q.get("filter")).contains("all") || values(r.q.get("id")).contains("all");
                JsonArray chips = new JsonArray();
                List<String> names = new ArrayList<>();
                for (JsonElement c : operator.getAsJsonArray("jobCategories")) {
                    for (JsonElement t : arr(c.getAsJsonObject(), "tagTree")) {
                        if (chosen.contains(str(t.getAsJsonObject(), "_id"))) {
                            names.add(str(t.getAsJsonObject().getAsJsonObject("display"), "en_IN"));
                            chips.add(obj("_id", str(t.getAsJsonObject(), "_id"), "title", names.get(names.size() - 1)));
                        }
                    }
                }
                JsonObject bar = obj("_id", "job_search", "status", "published", "title", "Search jobs by category");
                bar.add("contents", chips);
                JsonObject found = obj("_id", "job_found", "status", "published", "title", "Did you find a job here?");
                found.add("contents", GSON.toJsonTree(new Object[]{obj("_id", "job_found_more", "title", "More jobs", "action", obj("type", "deeplink",
                        "deeplink", obj("route", "https://circle.page/feed?basePath=feeds/jobs/response&label=All%20jobs&filter=all")))}));
                List<JsonObject> list = new ArrayList<>(List.of(obj("view_type", 64, "name", feed, "factor", obj("spanSize", 12), "data", bar),
                        obj("view_type", 67, "name", feed, "factor", obj("spanSize", 12), "data", found)));
                for (JsonObject s : stories.values()) {
                    String text = (str(s, "title") + " " + str(s, "description")).toLowerCase(Locale.ROOT);
                    if (viewType(s) == 56 && "published".equals(str(s, "status"))
                            && (all || names.isEmpty() || names.stream().anyMatch(n -> text.contains(n.toLowerCase(Locale.ROOT))))) {
                        list.add(feedItem(s, r.profile(), feed));
                    }
                }
                return page(list, r, feed, x -> x);
            }
            case "reward_rules": {
                // how coins are earned: a card a rule of the operator's
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : arr(operator.getAsJsonObject("rewards"), "rules")) {
                    JsonObject rule = e.getAsJsonObject();
                    list.add(obj("_id", "rule_" + str(rule, "action"), "status", "published", "title", str(rule, "title"), "description", str(rule, "description"),
                            "views", obj("text", "+" + str(rule, "coins") + " coins", "style", obj("textColor", "#7B5800", "bgColor", "#FFC107"))));
                }
                return page(list, r, feed, d -> obj("view_type", 94, "name", feed, "factor", obj("spanSize", 12), "data", d));
            }
            case "reward_activity":
                return r.profile() == null ? error(401, "login required") : page(rewards(r.profile()), r, feed,
                        d -> obj("view_type", d.has("flag") ? 24 : 92, "name", feed, "factor", obj("spanSize", 12), "data", d));
            case "channel_members": {
                // a channel's members as member cards, each with its role there
                String channel = r.q.getOrDefault("id", "");
                List<JsonObject> list = new ArrayList<>();
                members.getOrDefault(channel, Map.of()).forEach((id, role) -> {
                    JsonObject p = profiles.get(id);
                    boolean follows = r.profile() != null && following.getOrDefault(r.profile(), Set.of()).contains(id);
                    list.add(obj("_id", channel + "_" + id, "status", "published", "profile", obj("_id", id, "name", p.get("name"), "image", str(p, "image"),
                            "number", p.get("number"), "channelRole", role, "activities", obj("followers", obj("flag", follows,
                                    "total", following.values().stream().filter(f -> f.contains(id)).count())))));
                });
                return page(list, r, feed, d -> obj("view_type", 71, "name", feed, "factor", obj("spanSize", 12), "data", d));
            }
            case "explore_circles": {
                List<JsonObject> list = new ArrayList<>();
                for (String id : channels.keySet()) {
                    JsonObject c = channels.get(id);
                    JsonObject content = obj("_id", id, "title", str(c, "name"), "description", str(c, "description"),
                            "total", members.get(id).size(), "flag", r.profile() != null && members.get(id).containsKey(r.profile()));
                    content.add("media", GSON.toJsonTree(new Object[]{obj("type", "generic", "imgUrl", str(c, "image"))}));
                    JsonObject data = obj("_id", id, "deepLink", "https://circle.page/channel?id=" + id, "status", "published");
                    data.add("contents", GSON.toJsonTree(new Object[]{content}));
                    list.add(data);
                }
                return page(list, r, feed, d -> obj("view_type", 76, "name", feed, "factor", obj("spanSize", 12), "data", d));
            }
            default:
                break;
        }
        Set<String> wanted = values(r.q.get("filter"));
        wanted.addAll(values(r.q.get("id")));
        wanted.addAll(values(r.q.get("storyIds")));
        wanted.addAll(values(r.q.get("specificStories")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stories.values()) {
            // comments are listed in their threads, polls reached by their links
            if (!s.has("_story") && !s.has("policies") && ("published".equals(str(s, "status")) || r.profile() != null && r.profile().equals(str(s, "_author")))
                    && !reports.getOrDefault(r.profile(), Set.of()).contains(str(s, "_id"))) {
                list.add(0, s);
            }
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject s : list) {
            Set<String> keys = new LinkedHashSet<>(List.of(str(s, "_id"), String.valueOf(str(s, "_author"))));
            arr(s, "_channels").forEach(c -> keys.add(c.getAsString()));
            for (String w : wanted) {
                if (keys.contains(w) || feed.startsWith("search") && (String.valueOf(str(s, "title")) + " " + str(s, "description")).toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) {
                    matched.add(s);
                    break;
                }
            }
        }
        boolean named = false;
        for (String w : wanted) {
            named |= channels.containsKey(w) || profiles.containsKey(w) || stories.containsKey(w);
        }
        if (feed.equals("followed")) {
            Set<String> followed = following.getOrDefault(r.profile(), new LinkedHashSet<>());
            list.removeIf(s -> !followed.contains(str(s, "_author")));
        } else if (named || feed.startsWith("search")) {
            list = matched;
            if (list.isEmpty() && feed.startsWith("search")) {
                // nothing matched: a button whose tap puts the trending posts in place of the results
                JsonObject trending = obj("_id", "search_trending", "status", "published", "view_type", 47, "title", "See what's trending");
                trending.add("contents", GSON.toJsonTree(new Object[]{obj("action", obj("type", "replace_feed", "protocol", "rest",
                        "rest", obj("base", baseUrl, "method", "GET", "route", "/feeds/trending/response")))}));
                list.add(trending);
            }
        } else if (feed.equals("local") && r.q.get("cityId") != null) {
            list.removeIf(s -> s.has("locality") && !r.q.get("cityId").equals(str(s.getAsJsonObject("locality"), "city_id")));
            // after the city's posts, its banner (view type 19) whose tap opens the thana picker (operator.json thanaPicker)
            if (operator.getAsJsonObject("thanaPicker").has(r.q.get("cityId"))) {
                list.add(operator.getAsJsonObject("thanaPicker").getAsJsonObject(r.q.get("cityId")));
            }
        } else if (feed.equals("otherCities")) {
            Set<String> cities = values(r.profile() == null ? null : String.valueOf(profiles.get(r.profile()).get("cities")));
            list.removeIf(s -> !cities.contains(s.has("locality") ? str(s.getAsJsonObject("locality"), "city_id") : str(channels.getOrDefault(str(s, "_channel"), new JsonObject()), "cityId")));
        } else if (feed.equals("videos")) {
            list.removeIf(s -> !s.toString().contains("\"videoUrl\""));
        } else if (feed.equals("trending")) {
            list.sort((a, b) -> Integer.compare(score(b), score(a)));
        }
        // a viewer whose ad plan holds native ads gets an ad slot after the first post, for the app to fill from the ad network
        if (list.size() > 0 && r.profile() != null && arr(profiles.get(r.profile()), "ads").toString().contains("\"native\"")) {
            list.add(1, obj("_ad", "native"));
        }
        return page(list, r, feed, s -> s.has("_ad") ? obj("view_type", 70, "name", feed, "currentTabName", feed, "factor", obj("spanSize", 12),
                "data", obj("_id", feed + "_ad", "title", "facebook", "status", "published")) : feedItem(s, r.profile(), feed));
    }

    /** The tehsils the viewer follows: the one on their profile and those subscribed to as feeds. */
    Set<String> tehsils(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        operator.getAsJsonObject("tehsils").entrySet().forEach(c -> c.getValue().getAsJsonArray().forEach(t -> ids.add(str(t.getAsJsonObject(), "_id"))));
        Set<String> mine = new LinkedHashSet<>(subscriptions.getOrDefault(r.profile() != null ? r.profile() : r.who, Set.of()));
        if (r.profile() != null && profiles.get(r.profile()).has("location")) {
            mine.add(String.valueOf(str(profiles.get(r.profile()).getAsJsonObject("location"), "tehsilId")));
        }
        mine.retainAll(ids);
        return mine;
    }

    /** A post's tehsil: its own locality when that is a tehsil, else its author's. */
    String tehsilOf(JsonObject s) {
        JsonObject locality = s.has("locality") ? s.getAsJsonObject("locality") : new JsonObject();
        JsonObject author = profiles.get(String.valueOf(str(s, "_author")));
        return str(locality, "_id") != null && !str(locality, "_id").equals(str(locality, "city_id")) ? str(locality, "_id")
                : author == null || !author.has("location") ? null : str(author.getAsJsonObject("location"), "tehsilId");
    }

    /** The city's weather, the viewer's horoscope (or the form that asks for it), the operator's web cards and a prompt for a missing email. */
    List<JsonObject> infoCards(Req r) {
        List<JsonObject> cards = new ArrayList<>();
        String cityId = String.valueOf(r.q.get("cityId"));
        JsonObject city = city(cityId);
        if (city != null && operator.getAsJsonObject("weather").has(cityId)) {
            JsonObject weather = operator.getAsJsonObject("weather").getAsJsonObject(cityId).deepCopy();
            weather.addProperty("city", str(city, "name"));
            cards.add(obj("view_type", 28, "_id", "weather_" + cityId, "status", "published", "time", time(System.currentTimeMillis()),
                    "meta", obj("title", "weather", "description", weather.toString())));
        }
        JsonObject sign = horoscopes.get(r.profile() != null ? r.profile() : r.who);
        cards.add(sign != null ? horoscopeCard(sign) : operator.getAsJsonObject("horoscopeForm").deepCopy());
        for (JsonElement c : arr(operator, "webCards")) {
            cards.add(c.getAsJsonObject());
        }
        if (r.profile() != null && str(profiles.get(r.profile()), "email") == null) {
            // a viewer with no email is asked for it; the card's action puts it in the viewer's profile
            JsonObject prompt = operator.getAsJsonObject("emailPrompt").deepCopy();
            prompt.getAsJsonObject("footer").getAsJsonObject("action").getAsJsonObject("rest").addProperty("route", "/profiles/" + r.profile());
            cards.add(prompt);
        }
        return cards;
    }

    static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
    }

    /** POST /horoscope/subscribe with the form's answers (by question): the sun sign of the date of birth, kept for the viewer. */
    Reply horoscope(Req r) {
        JsonObject answers = r.json();
        String[] dob = String.valueOf(str(answers, "dob")).split("/");
        if (dob.length != 3) {
            return error(400, "date of birth expected as dd/MM/yyyy");
        }
        // the sidereal signs start on these days (month-day), Mesha in April
        String day = dob[1] + "-" + dob[0];
        JsonArray starts = arr(operator.getAsJsonObject("horoscope"), "signStarts");
        JsonArray rashis = arr(operator.getAsJsonObject("panchang"), "rashis");
        int sign = 11;
        for (int i = 0; i < 12; i++) {
            String from = starts.get(i).getAsString();
            String to = starts.get((i + 1) % 12).getAsString();
            if (from.compareTo(to) < 0 ? day.compareTo(from) >= 0 && day.compareTo(to) < 0 : day.compareTo(from) >= 0 || day.compareTo(to) < 0) {
                sign = i;
            }
        }
        JsonObject kept = obj("name", str(answers, "name"), "sign", rashis.get(sign).getAsString(), "index", sign);
        horoscopes.put(r.profile() != null ? r.profile() : r.who, kept);
        return ok(obj("view_type", 61, "factor", obj("spanSize", 12), "data", horoscopeCard(kept)));
    }

    /** The viewer's sign with today's reading (one of the operator's, by day and sign); it opens the twelve signs. */
    JsonObject horoscopeCard(JsonObject kept) {
        JsonArray readings = arr(operator.getAsJsonObject("horoscope"), "readings");
        int reading = (java.time.LocalDate.now().getDayOfYear() + kept.get("index").getAsInt()) % readings.size();
        JsonObject card = obj("view_type", 61, "_id", "horoscope_" + str(kept, "sign"), "status", "published", "title", str(kept, "sign"),
                "description", readings.get(reading).getAsString(), "meta", obj("title", str(kept, "name")),
                "deepLink", "https://circle.page/raw?label=Horoscope&basePath=" + java.net.URLEncoder.encode("/feeds/horoscopes/response", StandardCharsets.UTF_8));
        card.add("contents", GSON.toJsonTree(new Object[]{obj("media", new Object[]{obj("type", "#E8D3FF", "media_type", "#262626"), obj("type", "generic")})}));
        return card;
    }

    /** What others did to the viewer's posts and profile: comments, reactions still in place, follows. Newest first. */
    List<JsonObject> rewards(String me) {
        // the coins the user earned by the operator's rules, then a poster card for each post in a circle the user owns not yet shared there
        Map<String, Integer> coins = new HashMap<>();
        arr(operator.getAsJsonObject("rewards"), "rules").forEach(e -> coins.put(str(e.getAsJsonObject(), "action"), e.getAsJsonObject().get("coins").getAsInt()));
        JsonArray earned = new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        int total = 0;
        for (JsonObject s : stories.values()) {
            if (me.equals(str(s, "_author")) && "published".equals(str(s, "status")) && !s.has("_poster")) {
                String kind = s.has("_story") ? "comment" : "post";
                total += coins.get(kind);
                earned.add(obj("title", (kind.equals("post") ? "Post: " + str(s, "title") : "Comment: " + str(s, "title")),
                        "rewardBadge", obj("label", "+" + coins.get(kind), "outlineColor", "#7B5800", "backgroundColor", "#FFF3C4")));
                String channel = str(s, "_channel");
                if (kind.equals("post") && channel != null && "owner".equals(members.getOrDefault(channel, Map.of()).get(me)) && !s.has("_posterShared")) {
                    out.add(obj("_id", str(s, "_id"), "title", str(s, "title") + ": +" + coins.get(kind) + " coins", "flag", true,
                            "footer", obj("title", "Share the reward poster"), "status", "published",
                            "channelInfo", obj("name", str(channels.get(channel), "name"), "deeplink", "https://circle.page/channel?id=" + channel)));
                }
            }
        }
        for (Map.Entry<String, Set<String>> f : following.entrySet()) {
            if (f.getValue().contains(me) && profiles.containsKey(f.getKey())) {
                total += coins.get("follower");
                earned.add(obj("title", "New follower: " + str(profiles.get(f.getKey()).getAsJsonObject("name"), "first"),
                        "rewardBadge", obj("label", "+" + coins.get("follower"), "outlineColor", "#7B5800", "backgroundColor", "#FFF3C4")));
            }
        }
        JsonObject summary = obj("_id", me + "_rewards", "status", "published", "title", total + " coins earned");
        summary.add("contents", earned);
        out.add(0, summary);
        return out;
    }

    List<JsonObject> notifications(String me) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> done = new LinkedHashSet<>();
        List<JsonObject> sources = new ArrayList<>(activities);
        sources.addAll(stories.values());
        for (JsonObject a : sources) {
            boolean comment = a.has("_story");
            String actor = comment ? str(a, "_author") : str(child(a, "actor"), "value");
            String target = comment ? str(a, "_story") : str(child(a, "object"), "value");
            String value = comment ? "comment" : String.valueOf(str(child(a, "action"), "value"));
            JsonObject story = stories.get(target);
            String kind;
            String text;
            if (actor == null || actor.equals(me) || !profiles.containsKey(actor)) {
                continue;
            } else if (comment && story != null && me.equals(str(story, "_author")) && "published".equals(str(a, "status"))) {
                kind = "comment";
                text = " commented on your post";
            } else if (story != null && me.equals(str(story, "_author")) && value.equals(reactions.getOrDefault(target, new HashMap<>()).get(actor))
                    && List.of(REACTIONS).contains(value)) {
                kind = "reaction";
                text = " reacted to your post";
            } else if (me.equals(target) && value.equals("followers") && following.getOrDefault(actor, new LinkedHashSet<>()).contains(me)) {
                kind = "activity";
                text = " started following you";
            } else {
                continue;
            }
            if (!done.add(kind + actor + target)) {
                continue;
            }
            JsonObject p = profiles.get(actor);
            String name = (String.valueOf(str(p.getAsJsonObject("name"), "first")) + " " + String.valueOf(str(p.getAsJsonObject("name"), "last"))).replace("null", "").trim();
            JsonObject n = obj("_id", str(a, "_id"), "title", name + text, "status", "published", "created_on", str(a, "created_on"),
                    "meta", obj("title", kind, "description", kind.equals("comment") ? "story_comment" : kind.equals("reaction") ? "story_love" : kind),
                    "deepLink", story != null ? "https://circle.page/post/" + target : "https://circle.page/profile/" + str(profiles.get(actor), "number"));
            JsonObject content = obj("_id", actor, "title", name, "media", new Object[0]);
            if (kind.equals("activity")) {
                content.add("action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", "POST", "route", "/activities")));
                content.addProperty("flag", following.getOrDefault(me, Set.of()).contains(actor));
            }
            n.add("contents", GSON.toJsonTree(new Object[]{content}));
            out.add(n);
        }
        out.sort((x, y) -> String.valueOf(str(y, "created_on")).compareTo(String.valueOf(str(x, "created_on"))));
        for (JsonObject n : out) {
            n.add("time", time(java.time.Instant.parse(str(n, "created_on")).toEpochMilli()));
        }
        return out;
    }

    int score(JsonObject s) {
        int comments = 0;
        for (JsonObject c : stories.values()) {
            comments += str(s, "_id").equals(str(c, "_story")) ? 1 : 0;
        }
        return reactions.getOrDefault(str(s, "_id"), Map.of()).size() + comments + arr(s, "_seen").size();
    }

    /** A post's media as the app reads them: each of the post's own pictures and videos is "generic", its kind in media_type. */
    JsonArray mediaOf(JsonArray raw, String thumbnail) {
        JsonArray media = new JsonArray();
        for (JsonElement e : raw) {
            JsonObject m = e.getAsJsonObject();
            String url = fileUrl(str(m, "key"));
            String type = String.valueOf(str(m, "type"));
            JsonObject out = obj("_id", newId(), "type", type.equals("image") || type.equals("video") ? "generic" : type, "media_type", type, "url", url, "mediaUrl", url, "download", url,
                    "imgUrl", type.equals("video") ? fileUrl(thumbnail) : url);
            if (type.equals("video")) {
                out.addProperty("videoUrl", url);
                out.addProperty("blurImgUrl", fileUrl(thumbnail));
                out.addProperty("watermarkVideoUrl", url); // what a share sends: the video itself (no watermark is drawn)
            }
            media.add(out);
        }
        return media;
    }

    /** Applies a CreateStoryRequest to a story: text, contents with their media, channels, locality (and the pages of a carousel, a poll's view type, tag info, header and expiry, as given). */
    void applyStory(JsonObject s, JsonObject body) {
        for (String key : new String[]{"title", "description", "descriptionHTML", "layout", "level", "questionText", "questionTextSize",
                "questionBackgroundIndex", "screenDensity", "localityForLevel", "localityBelowLevel", "polishedInfoAttributes", "stories",
                "view_type", "tagInfo", "policies", "header"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                s.add(key, body.get(key));
            }
        }
        if (body.has("contents")) {
            JsonArray contents = new JsonArray();
            int n = 0;
            for (JsonElement e : arr(body, "contents")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject content = obj("_id", newId(), "number", ++n, "title", str(c, "title"), "description", str(c, "description"),
                        "longText", str(c, "longText"), "handle", str(c, "handle"), "status", str(c, "status"));
                content.add("media", mediaOf(arr(c, "rawMedias"), str(body, "partnerProvidedThumbnailKey")));
                if (c.has("options")) {
                    content.add("options", c.get("options"));
                }
                contents.add(content);
            }
            s.add("contents", contents);
        }
        if (str(body, "partnerProvidedThumbnailKey") != null) {
            s.addProperty("thumbnailUrl", fileUrl(str(body, "partnerProvidedThumbnailKey")));
        }
        JsonArray assigned = s.has("_channels") ? s.getAsJsonArray("_channels") : new JsonArray();
        arr(body, "assignedChannels").forEach(c -> { if (!assigned.contains(c)) assigned.add(c); });
        arr(body, "addChannels").forEach(c -> { if (!assigned.contains(c)) assigned.add(c); });
        arr(body, "removeChannels").forEach(assigned::remove);
        s.add("_channels", assigned);
        s.addProperty("_channel", assigned.size() > 0 ? assigned.get(0).getAsString() : null);
        if (str(body, "locality") != null) {
            s.add("locality", obj("_id", str(body, "locality"), "city_id", str(body, "locality")));
        }
        if (body.has("status") && !body.get("status").isJsonNull()) {
            s.add("status", body.get("status"));
        }
        if (body.has("softDelete") && body.get("softDelete").getAsBoolean()) {
            s.addProperty("status", "deleted");
        }
    }

    Reply stories(Req r) {
        String me = r.profile();
        if (r.is("GET", "/stories/*/why") && stories.containsKey(r.args[0])) {
            // what put the post in the viewer's feed: its circle and its city; the viewer may say it doesn't interest them
            JsonObject s = stories.get(r.args[0]);
            JsonObject c = channels.get(str(s, "_channel"));
            JsonObject city = city(String.valueOf(str(child(s, "locality"), "city_id")));
            JsonArray contents = new JsonArray();
            if (c != null) {
                contents.add(obj("title", "It was posted in " + str(c, "name"), "description", str(c, "description")));
            }
            if (city != null) {
                contents.add(obj("title", "It is from " + str(city, "name"), "description", "Your feed shows posts from the city you chose"));
            }
            JsonObject why = obj("_id", r.args[0] + "_why", "title", "Why am I seeing this?", "footer", obj("title", "Not interested",
                    "action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", "PUT", "route", "/stories/" + r.args[0] + "/notInterested", "params", "{}"))));
            why.add("contents", contents);
            JsonObject o = obj("success", true);
            o.add("data", GSON.toJsonTree(new Object[]{obj("view_type", 24, "data", why)}));
            return new Reply(200, o);
        }
        if (r.method.equals("GET") && r.seg.length >= 2 && !r.seg[1].equals("feed")) {
            JsonObject s = stories.get(r.seg[1]);
            if (s == null || s.has("_story") || !"published".equals(str(s, "status")) && !String.valueOf(me).equals(str(s, "_author"))) {
                return error(404, "unknown story");
            }
            Reply reply = ok(view(s, me));
            reply.json.getAsJsonObject().add("meta_data", obj("view_type", viewType(s)));
            if ("true".equals(r.q.get("edit"))) {
                // for the composer, each media is named by the kind it was uploaded as
                for (JsonElement c : arr(reply.json.getAsJsonObject().getAsJsonObject("data"), "contents")) {
                    arr(c.getAsJsonObject(), "media").forEach(m -> m.getAsJsonObject().add("type", m.getAsJsonObject().get("media_type")));
                }
            }
            return reply;
        }
        if (r.is("POST", "/stories/seen/sync")) {
            // the app sends the numbers of the stories the user engaged with
            Set<String> seenIds = new LinkedHashSet<>();
            arr(r.json(), "seenIds").forEach(e -> seenIds.add(e.getAsString()));
            for (JsonObject s : stories.values()) {
                if (seenIds.contains(str(s, "number"))) {
                    JsonArray seen = s.has("_seen") ? s.getAsJsonArray("_seen") : new JsonArray();
                    JsonPrimitive who = new JsonPrimitive(String.valueOf(r.who));
                    if (!seen.contains(who)) {
                        seen.add(who);
                    }
                    s.add("_seen", seen);
                    s.add("views", obj("text", seen.size() + ""));
                }
            }
            return ok(null);
        }
        if (me == null) {
            return error(401, "login required");
        }
        if (r.is("POST", "/polls/*/vote")) {
            JsonObject poll = stories.get(r.args[0]);
            for (JsonObject quiz : stories.values()) {
                for (JsonElement q : arr(quiz, "stories")) {
                    poll = r.args[0].equals(str(q.getAsJsonObject().getAsJsonObject("data"), "_id")) ? q.getAsJsonObject().getAsJsonObject("data") : poll;
                }
            }
            String option = str(r.json(), "option");
            boolean known = false;
            for (JsonElement c : arr(poll, "contents")) {
                for (JsonElement o : arr(c.getAsJsonObject(), "options")) {
                    known |= String.valueOf(option).equals(str(o.getAsJsonObject(), "id"));
                }
            }
            if (!known) {
                return error(404, "unknown poll option");
            }
            votes.computeIfAbsent(r.args[0], k -> new HashMap<>()).put(me, option);
            return ok(view(poll, me));
        }
        if (r.is("POST", "/stories/*/feedback") && stories.containsKey(r.args[0])) {
            votes.computeIfAbsent(r.args[0], k -> new HashMap<>()).put(me, str(r.json(), "option"));
            return ok(view(stories.get(r.args[0]), me));
        }
        if (r.is("PUT", "/stories/*/notInterested") && stories.containsKey(r.args[0])) {
            reports.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(r.args[0]);
            return ok(null);
        }
        if (r.is("POST", "/stories")) {
            JsonObject body = r.json();
            String id = newId();
            long now = System.currentTimeMillis();
            JsonObject s = obj("_id", id, "number", (int) counter, "_author", me, "actor", obj("type", "profile", "value", me),
                    "status", "published", "created_on", iso(now), "time", time(now), "isSharingEnabled", true,
                    "deepLink", "https://circle.page/post/" + id, "permalink", "https://circle.page/post/" + id);
            applyStory(s, body);
            s.add("share", obj("link", "https://circle.page/post/" + id, "title", str(s, "title"),
                    "shareText", str(s, "title") + " https://circle.page/post/" + id));
            // the post's share card: the picture a link share shows with the link
            String card = card("post-" + id + ".png", 0x1565C0);
            s.add("urls", obj("previewUrl", card, "shareImgUrl", card));
            for (JsonElement c : arr(s, "_channels")) {
                if (!channels.containsKey(c.getAsString())) {
                    return error(400, "unknown channel " + c.getAsString());
                }
            }
            if (!s.has("locality")) {
                // Without a locality of its own a post belongs to its channel's city, else to its author's.
                String city = str(channels.get(str(s, "_channel")), "cityId");
                city = city != null ? city : str(child(profiles.get(me), "locality"), "city_id");
                if (city != null) {
                    s.add("locality", obj("_id", city, "city_id", city));
                }
            }
            stories.put(id, s);
            return ok(view(s, me));
        }
        if (r.is("PUT", "/stories/*")) {
            JsonObject s = stories.get(r.args[0]);
            if (s == null) {
                return error(404, "unknown story");
            }
            if (!me.equals(str(s, "_author"))) {
                return error(403, "not your story");
            }
            JsonObject body = r.json();
            if (body.has("infoAttributes")) {
                child(s, "polishedInfoAttributes").add("jobStatus", body.getAsJsonObject("infoAttributes").get("jobStatus"));
            }
            applyStory(s, body);
            s.addProperty("modified_on", iso(System.currentTimeMillis()));
            return ok(view(s, me));
        }
        return null;
    }

    /** POST /media: the processed media of contents that were created pending; a story with none pending is published. */
    Reply media(Req r) {
        if (r.profile() == null) {
            return error(401, "login required");
        }
        Set<JsonObject> touched = new LinkedHashSet<>();
        for (JsonElement e : arr(r.json(), "mediaRequests")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonObject s : stories.values()) {
                for (JsonElement c : arr(s, "contents")) {
                    JsonObject content = c.getAsJsonObject();
                    if (str(m, "handle") != null && str(m, "handle").equals(str(content, "handle")) && r.profile().equals(str(s, "_author"))) {
                        JsonArray raw = new JsonArray();
                        arr(m, "medias").forEach(x -> raw.add(obj("key", str(x.getAsJsonObject(), "key"), "type", str(x.getAsJsonObject(), "type"))));
                        content.add("media", mediaOf(raw, str(s, "thumbnailUrl")));
                        content.addProperty("status", "published");
                        touched.add(s);
                    }
                }
            }
        }
        for (JsonObject s : touched) {
            boolean pending = false;
            for (JsonElement c : arr(s, "contents")) {
                pending |= "pending".equals(str(c.getAsJsonObject(), "status"));
            }
            if (!pending && !"deleted".equals(str(s, "status"))) {
                s.addProperty("status", "published");
            }
        }
        return touched.isEmpty() ? error(404, "no content with that handle") : ok(null);
    }

    Reply comments(Req r) {
        String me = r.profile();
        if (me == null) {
            return error(401, "login required");
        }
        if (r.is("POST", "/comments")) {
            JsonObject body = r.json();
            JsonObject story = stories.get(str(body, "story"));
            if (story == null || story.has("_story")) {
                return error(404, "unknown story");
            }
            String id = newId();
            long now = System.currentTimeMillis();
            JsonObject c = obj("_id", id, "_author", me, "_story", str(body, "story"), "actor", obj("type", "profile", "value", me),
                    "status", "published", "created_on", iso(now), "time", time(now));
            c.add("actions", body.has("action") ? body.get("action") : new JsonArray());
            for (JsonElement a : arr(body, "action")) {
                if ("text".equals(str(a.getAsJsonObject(), "type"))) {
                    c.addProperty("title", str(a.getAsJsonObject(), "value"));
                }
            }
            if (str(body, "parent") != null) {
                c.addProperty("_parent", str(body, "parent"));
            }
            stories.put(id, c);
            return ok(view(c, me));
        }
        if (r.is("PUT", "/comments/*")) {
            JsonObject c = stories.get(r.args[0]);
            if (c == null || !c.has("_story")) {
                return error(404, "unknown comment");
            }
            JsonObject story = stories.get(str(c, "_story"));
            if (!me.equals(str(c, "_author")) && !me.equals(str(story, "_author"))) {
                return error(403, "not your comment");
            }
            JsonObject body = r.json();
            if (body.has("status")) {
                c.add("status", body.get("status"));
            }
            if (body.has("action")) {
                c.add("actions", body.get("action"));
            }
            return ok(view(c, me));
        }
        return null;
    }

    JsonObject record(Req r, JsonObject body) {
        JsonObject a = body.deepCopy();
        a.addProperty("_id", newId());
        a.addProperty("created_on", iso(System.currentTimeMillis()));
        a.add("actor", obj("type", r.profile() != null ? "profile" : "device", "value", r.who == null ? null : r.who.substring(r.who.indexOf(':') + 1)));
        activities.add(a);
        return a;
    }

    /** POST /reactions: one reaction per person and story; the same kind again, or "un"+kind, takes it back. */
    Reply reaction(Req r) {
        if (r.profile() == null) {
            return error(401, "login required");
        }
        JsonObject body = r.json();
        String story = str(child(body, "object"), "value");
        String kind = String.valueOf(str(child(body, "action"), "value"));
        if (!stories.containsKey(story)) {
            return error(404, "unknown story");
        }
        Map<String, String> rs = reactions.computeIfAbsent(story, k -> new HashMap<>());
        String base = kind.startsWith("un") ? kind.substring(2) : kind;
        if (kind.startsWith("un") || base.equals(rs.get(r.profile()))) {
            rs.remove(r.profile());
        } else {
            rs.put(r.profile(), base);
        }
        return ok(record(r, body));
    }

    /** POST /activities: follows, subscriptions, shares, downloads and reports; every one is kept. */
    Reply activity(Req r) {
        JsonObject body = r.json();
        String value = String.valueOf(str(child(body, "action"), "value"));
        String target = str(child(body, "object"), "value");
        String actor = r.profile() != null ? r.profile() : r.who;
        if (actor == null) {
            return error(401, "login required");
        }
        if (value.equals("followers") || value.equals("follow") || value.equals("profile_follow")) {
            following.computeIfAbsent(actor, k -> new LinkedHashSet<>()).add(target);
        } else if (value.equals("unfollow") || value.equals("profile_unfollow")) {
            following.getOrDefault(actor, new LinkedHashSet<>()).remove(target);
        } else if (value.equals("subscribe")) {
            subscriptions.computeIfAbsent(actor, k -> new LinkedHashSet<>()).addAll(values(target));
        } else if (value.equals("unsubscribe")) {
            subscriptions.getOrDefault(actor, new LinkedHashSet<>()).removeAll(values(target));
        } else if ((value.equals("like") || value.equals("dislike")) && stories.containsKey(target)) {
            Map<String, String> rs = reactions.computeIfAbsent(target, k -> new HashMap<>());
            if (value.equals("like")) {
                rs.put(actor, "like");
            } else {
                rs.remove(actor);
            }
        } else if ("report".equals(str(child(body, "object"), "actionType")) && stories.containsKey(target)) {
            reports.computeIfAbsent(actor, k -> new LinkedHashSet<>()).add(target);
        } else if ((value.equals("share") || value.equals("download") || value.equals("fbShare")) && stories.containsKey(target)) {
            JsonObject counts = child(child(stories.get(target), "activities"), value);
            counts.addProperty("total", (counts.has("total") ? counts.get("total").getAsInt() : 0) + 1);
        }
        return ok(record(r, body));
    }

    // ---------------------------------------------------------------- channels

    void join(String channel, String profile, String role) {
        if (channels.containsKey(channel)) {
            members.get(channel).putIfAbsent(profile, role);
        }
    }

    void leave(String channel, String profile) {
        if (channels.containsKey(channel)) {
            members.get(channel).remove(profile);
        }
    }

    JsonObject viewChannel(String id, String viewer) {
        JsonObject c = channels.get(id).deepCopy();
        int posts = 0;
        for (JsonObject s : stories.values()) {
            posts += arr(s, "_channels").contains(new JsonPrimitive(id)) && "published".equals(str(s, "status")) ? 1 : 0;
        }
        Map<String, String> m = members.get(id);
        c.add("stats", GSON.toJsonTree(new Object[]{obj("label", "label_members", "value", "" + m.size()), obj("label", "label_posts", "value", "" + posts)}));
        c.addProperty("userRole", viewer != null && m.containsKey(viewer) ? m.get(viewer) : "none");
        c.add("tabs", GSON.toJsonTree(new Object[]{titled(obj("_id", id + "posts", "name", "posts", "title", "Posts", "type", "Tab", "view_type", "2",
                "index", 0, "is_selected", true, "url", obj("value", "/feeds/channel_posts/response?id=" + id))),
                titled(obj("_id", id + "members", "name", "members", "title", "Members", "type", "Tab", "view_type", "2",
                "index", 1, "is_selected", false, "url", obj("value", "/feeds/channel_members/response?id=" + id)))}));
        if (!child(c, "channelShare").has("shareText")) {
            c.getAsJsonObject("channelShare").addProperty("shareText", "Join " + str(c, "name") + ": ");
        }
        return c;
    }

    /** A tehsil's circles: one of each kind asked for that the operator runs (operator.json tehsilCircles), named after the
     * tehsil; their members are those who follow the tehsil, on their profile or as a feed. */
    JsonArray tehsilCircles(String tehsil, Set<String> kinds) {
        Set<String> followers = new LinkedHashSet<>();
        subscriptions.forEach((who, feeds) -> { if (feeds.contains(tehsil)) followers.add(who); });
        profiles.forEach((who, p) -> { if (p.has("location") && tehsil.equals(str(p.getAsJsonObject("location"), "tehsilId"))) followers.add(who); });
        JsonArray out = new JsonArray();
        operator.getAsJsonObject("tehsils").entrySet().forEach(city -> city.getValue().getAsJsonArray().forEach(t -> {
            for (JsonElement k : arr(operator, "tehsilCircles")) {
                if (tehsil.equals(str(t.getAsJsonObject(), "_id")) && kinds.contains(str(k.getAsJsonObject(), "filterby"))) {
                    JsonObject c = JsonParser.parseString(k.toString().replace("{tehsil}", str(t.getAsJsonObject(), "display"))).getAsJsonObject();
                    c.addProperty("_id", tehsil + "_" + str(c, "filterby"));
                    c.add("location", obj("cityId", city.getKey(), "tehsilId", tehsil));
                    c.add("stats", GSON.toJsonTree(new Object[]{obj("label", "label_members", "value", "" + followers.size())}));
                    out.add(c);
                }
            }
        }));
        return out;
    }

    Reply channelRoutes(Req r) {
        String me = r.profile();
        if (r.is("GET", "/channels/intro_v2")) {
            JsonArray contents = new JsonArray();
            for (String id : channels.keySet()) {
                JsonObject c = channels.get(id);
                JsonObject city = city(String.valueOf(str(c, "cityId")));
                String wanted = String.valueOf(r.q.get("cityId"));
                if (city == null || wanted.equalsIgnoreCase(str(city, "_id")) || wanted.equalsIgnoreCase(str(city, "name"))) {
                    contents.add(obj("_id", id, "title", str(c, "name"), "description", str(c, "description"), "image", str(c, "image"),
                            "total", members.get(id).size(), "flag", me != null && members.get(id).containsKey(me)));
                }
            }
            JsonObject data = obj("_id", "intro", "title", str(operator.getAsJsonObject("configs"), "introTitle"));
            data.add("contents", contents);
            JsonObject item = obj("view_type", 0, "name", "intro");
            item.add("data", data);
            JsonArray list = new JsonArray();
            list.add(item);
            return ok(list);
        }
        if (r.is("GET", "/channels/*")) {
            return channels.containsKey(r.args[0]) ? ok(viewChannel(r.args[0], me)) : error(404, "unknown channel");
        }
        if (r.is("GET", "/channels")) {
            Set<String> wanted = values(r.q.get("filter"));
            if (r.q.getOrDefault("filter", "").contains("\"location.tehsilId\"")) {
                return ok(tehsilCircles(str(JsonParser.parseString(r.q.get("filter")).getAsJsonObject(), "location.tehsilId"), wanted));
            }
            JsonArray out = new JsonArray();
            for (String id : channels.keySet()) {
                Set<String> keys = new LinkedHashSet<>();
                collect(channels.get(id), keys);
                if (wanted.isEmpty() || keys.stream().anyMatch(wanted::contains)) {
                    out.add(viewChannel(id, me));
                }
            }
            return ok(out);
        }
        if (me == null) {
            return error(401, "login required");
        }
        if (r.is("POST", "/channels/uniqueName")) {
            String name = String.valueOf(str(r.json(), "name")).trim();
            boolean free = !name.isEmpty() && channels.values().stream().noneMatch(c -> name.equalsIgnoreCase(str(c, "name")));
            return ok(new JsonPrimitive(free));
        }
        if (r.is("POST", "/channels")) {
            JsonObject body = r.json();
            String name = String.valueOf(str(body, "name")).trim();
            if (name.isEmpty() || channels.values().stream().anyMatch(c -> name.equalsIgnoreCase(str(c, "name")))) {
                return error(409, "name taken");
            }
            String id = newId();
            JsonObject c = obj("_id", id, "name", name, "description", str(body, "description"), "image", fileUrl(str(body, "image")),
                    "type", str(body, "type"), "colorCode", "#1565C0", "isCommunityCircle", true, "owner", me,
                    "creationRules", obj("creationEnabled", true, "directPostingEnabled", true));
            c.add("rules", arr(body, "rules"));
            channels.put(id, c);
            members.put(id, new LinkedHashMap<>());
            members.get(id).put(me, "owner");
            JsonObject created = obj("_id", id);
            created.add("policies", operator.get("circlePolicies")); // what the success step asks of a new circle's owner
            return ok(created);
        }
        if (r.is("POST", "/channels/getUnjoinedProfiles")) {
            JsonObject body = r.json();
            Map<String, String> m = members.getOrDefault(str(body, "channel"), Map.of());
            JsonArray out = new JsonArray();
            for (JsonElement n : arr(body, "numbers")) {
                JsonObject p = findProfile("phone", str(n.getAsJsonObject(), "number"));
                if (p != null && !m.containsKey(str(p, "_id"))) {
                    out.add(obj("number", str(n.getAsJsonObject(), "number"), "_id", str(p, "_id"), "image", str(p, "image"),
                            "display", (str(p.getAsJsonObject("name"), "first") + " " + str(p.getAsJsonObject("name"), "last")).replace("null", "").trim()));
                }
            }
            return ok(out);
        }
        if (r.is("POST", "/channels/postOwnerStory")) {
            // the owner's reward poster for one of their posts, published in their circle
            JsonObject body = r.json();
            JsonObject story = stories.get(String.valueOf(str(body, "storyId")));
            String channel = str(body, "channelId");
            if (story == null || !me.equals(str(story, "_author")) || !"owner".equals(members.getOrDefault(channel, Map.of()).get(me))) {
                return error(403, "not the circle's owner or not their post");
            }
            String id = newId();
            long now = System.currentTimeMillis();
            JsonObject poster = obj("_id", id, "_author", me, "actor", obj("type", "profile", "value", me), "status", "published",
                    "created_on", iso(now), "time", time(now), "_poster", str(story, "_id"), "_channel", channel, "_channels", new String[]{channel},
                    "title", str(profiles.get(me).getAsJsonObject("name"), "first") + " earned coins for \u201C" + str(story, "title") + "\u201D",
                    "deepLink", "https://circle.page/post/" + id);
            stories.put(id, poster);
            story.addProperty("_posterShared", id);
            record(r, body);
            return ok(obj("_id", id));
        }
        String id = r.seg.length > 1 ? r.seg[r.seg.length - 1] : null;
        if (id == null || !channels.containsKey(id)) {
            return error(404, "unknown channel");
        }
        Map<String, String> m = members.get(id);
        boolean admin = "owner".equals(m.get(me)) || "admin".equals(m.get(me));
        if (r.is("PUT", "/channels/editMember/*")) {
            JsonObject body = r.json();
            String action = String.valueOf(str(body, "action"));
            String user = str(body, "userId") != null ? str(body, "userId") : me;
            switch (action) {
                case "join":
                    join(id, me, "member");
                    break;
                case "leave":
                    if (!user.equals(me) && !admin) {
                        return error(403, "not allowed");
                    }
                    if ("owner".equals(m.remove(user)) && !m.isEmpty()) {
                        String heir = m.keySet().iterator().next();
                        m.put(heir, "owner");
                        channels.get(id).addProperty("owner", heir);
                    }
                    break;
                case "makeAdmin":
                case "removeAdmin":
                    if (!admin || !m.containsKey(user)) {
                        return error(403, "not allowed");
                    }
                    m.put(user, action.equals("makeAdmin") ? "admin" : "member");
                    break;
                case "ownershipTransfer":
                    if (!"owner".equals(m.get(me)) || !m.containsKey(user)) {
                        return error(403, "not allowed");
                    }
                    m.put(me, "admin");
                    m.put(user, "owner");
                    channels.get(id).addProperty("owner", user);
                    break;
                default:
                    return error(400, "unknown action");
            }
            return new Reply(200, obj("success", true, "meta_data", obj("error", false, "members", m.size())));
        }
        if (r.is("PUT", "/channels/addChannelMembers/*")) {
            if (!m.containsKey(me)) {
                return error(403, "join first");
            }
            for (JsonElement u : arr(r.json(), "members")) {
                String user = str(u.getAsJsonObject(), "userId");
                if (profiles.containsKey(user)) {
                    join(id, user, "member");
                }
            }
            return ok(null);
        }
        if (r.is("PUT", "/channels/addDeferredDeeplink/*")) {
            child(channels.get(id), "channelShare").add("deferredDeeplink", r.json().get("deeplink"));
            child(channels.get(id), "channelShare").addProperty("isGenerated", true);
            return ok(null);
        }
        if (r.is("PUT", "/channels/*")) {
            if (!admin) {
                return error(403, "not an admin");
            }
            JsonObject body = r.json();
            JsonObject c = channels.get(id);
            for (String key : new String[]{"name", "description", "type", "rules"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    c.add(key, body.get(key));
                }
            }
            if (str(body, "image") != null) {
                c.addProperty("image", fileUrl(str(body, "image")));
            }
            return ok(obj("_id", id, "policies", new String[0]));
        }
        return null;
    }

    Reply jobCategories(Req r) {
        String who = r.profile() != null ? r.profile() : r.who;
        JsonArray tree = operator.getAsJsonArray("jobCategories").deepCopy();
        for (JsonElement e : tree) {
            for (JsonElement leaf : arr(e.getAsJsonObject(), "tagTree")) {
                leaf.getAsJsonObject().addProperty("isSelected", subscriptions.getOrDefault(who, Set.of()).contains(str(leaf.getAsJsonObject(), "_id")));
            }
        }
        return ok(tree);
    }

    // ---------------------------------------------------------------- prime and wallet

    Reply prime(Req r) {
        String me = r.profile();
        if (r.is("GET", "/paytmorders/plans")) {
            JsonObject data = operator.getAsJsonObject("prime").deepCopy();
            for (String[] a : new String[][]{{"orderGenerate", "POST", "/paytmorders/order"}, {"verifyOrder", "POST", "/paytmorders/verify"},
                    {"paytmOrder", "POST", "/paytmorders/order"}, {"verifyPaytmOrder", "POST", "/paytmorders/verify"},
                    {"validateCoupon", "GET", "/paytmorders/coupon/[[couponCode]]/[[subscriptionType]]"}}) {
                data.add(a[0], obj("action", obj("type", "rest", "protocol", "rest", "rest", obj("base", baseUrl, "method", a[1], "route", a[2]))));
            }
            return ok(data);
        }
        if (r.is("GET", "/paytmorders/coupon/*/*")) {
            // a friend's referral code takes the operator's discount off the plan; amount is what is left to pay
            JsonObject plan = plan(r.args[1]);
            if (plan == null) {
                return error(400, "unknown plan");
            }
            boolean valid = referrer(r.args[0], me) != null;
            long discount = valid ? operator.getAsJsonObject("referral").get("couponDiscount").getAsLong() : 0;
            return ok(obj("valid", valid, "mode", "referral", "displayText", valid ? "Referral code applied: \u20B9" + discount + " off" : "Invalid coupon",
                    "discount", "" + discount, "amount", "" + (Long.parseLong(str(plan, "sellingPrice")) - discount)));
        }
        if (me == null) {
            return error(401, "login required");
        }
        if (r.is("POST", "/paytmorders/order")) {
            JsonObject body = r.json();
            JsonObject plan = plan(String.valueOf(str(body, "subscriptionType")));
            if (plan == null) {
                return error(400, "unknown plan");
            }
            String id = newId();
            String referrer = str(body, "couponCode") == null ? null : referrer(str(body, "couponCode"), me);
            String amount = "" + (Long.parseLong(str(plan, "sellingPrice"))
                    - (referrer == null ? 0 : operator.getAsJsonObject("referral").get("couponDiscount").getAsLong()));
            JsonObject order = obj("_id", id, "order_id", "order_" + id, "amount", amount, "receipt", "rcpt_" + id,
                    "profile", me, "plan", str(plan, "id"), "status", "created", "created_on", iso(System.currentTimeMillis()), "referrer", referrer);
            orders.put("order_" + id, order);
            return ok(obj("_id", id, "order_id", "order_" + id, "amount", amount, "receipt", "rcpt_" + id));
        }
        if (r.is("POST", "/paytmorders/verify")) {
            // No payment provider stands behind this stand-in: an order is paid only once a test has confirmed it.
            JsonObject body = r.json();
            JsonObject order = orders.get(str(body, body.has("razorpay_order_id") ? "razorpay_order_id" : "ORDERID"));
            boolean paid = order != null && me.equals(str(order, "profile")) && "paid".equals(str(order, "status"));
            return new Reply(200, obj("success", paid, "data", obj("payment_success", paid), "message", obj("display", paid ? "payment verified" : "payment not verified")));
        }
        return null;
    }

    JsonObject plan(String id) {
        for (JsonElement p : arr(operator.getAsJsonObject("prime"), "plans")) {
            if (str(p.getAsJsonObject(), "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    Reply payouts(Req r) {
        String me = r.profile();
        if (me == null) {
            return error(401, "login required");
        }
        if (r.seg.length == 3 && !r.seg[2].equals(me)) {
            return error(403, "not your wallet");
        }
        long balance = balances.getOrDefault(me, operator.getAsJsonObject("wallet").get("startBalance").getAsLong());
        if (r.is("GET", "/payouts/wallet/*")) {
            JsonObject wallet = operator.getAsJsonObject("wallet").deepCopy();
            wallet.remove("startBalance");
            wallet.addProperty("balance", "" + balance);
            wallet.addProperty("isRedeemable", balance > 0);
            // what reaches the account after each way's service charge
            wallet.addProperty("finalAmountBank", "" + Math.max(0, balance - wallet.get("serviceChargeBank").getAsLong()));
            wallet.addProperty("finalAmountUpi", "" + Math.max(0, balance - wallet.get("serviceChargeUpi").getAsLong()));
            return ok(obj("wallet", wallet));
        }
        if (r.is("GET", "/payouts/register/*")) {
            return ok(obj("_id", me, "fund_account", fundAccounts.getOrDefault(me, new JsonArray())));
        }
        if (r.is("PUT", "/payouts/transfer/*")) {
            JsonObject body = r.json();
            // the app sends paise; the balance is kept in rupees
            long amount = body.has("amount") ? body.get("amount").getAsLong() / 100 : 0;
            boolean paid = amount > 0 && amount <= balance && body.has("fund_account");
            if (paid) {
                balances.put(me, balance - amount);
                JsonArray saved = fundAccounts.computeIfAbsent(me, k -> new JsonArray());
                if (!saved.contains(body.get("fund_account"))) {
                    saved.add(body.get("fund_account"));
                }
                transactions.computeIfAbsent(me, k -> new JsonArray()).add(obj("title", "Redeemed to " + str(body, "payoutsType"),
                        "amount", "-" + amount, "status", "processing", "time", iso(System.currentTimeMillis())));
            }
            return ok(obj("payout_success", paid));
        }
        return null;
    }

    // ---------------------------------------------------------------- panchang

    /** Tropical longitude of the sun and of the moon and the moon's latitude, in degrees (low-precision series). */
    static double[] sunMoon(long ms) {
        double d = ms / 86400000.0 - 10957.5;
        double t = d / 36525;
        double m = Math.toRadians(357.52911 + 35999.05029 * t);
        double sun = 280.46646 + 36000.76983 * t + (1.914602 - 0.004817 * t) * Math.sin(m) + 0.019993 * Math.sin(2 * m);
        double elong = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double mm = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t);
        double moon = 218.3164477 + 481267.88123421 * t + 6.288774 * Math.sin(mm) + 1.274027 * Math.sin(2 * elong - mm)
                + 0.658314 * Math.sin(2 * elong) + 0.213618 * Math.sin(2 * mm) - 0.185116 * Math.sin(m) - 0.114332 * Math.sin(2 * f)
                + 0.058793 * Math.sin(2 * elong - 2 * mm) + 0.057066 * Math.sin(2 * elong - m - mm) + 0.053322 * Math.sin(2 * elong + mm)
                + 0.045758 * Math.sin(2 * elong - m) - 0.040923 * Math.sin(m - mm) - 0.034720 * Math.sin(elong) - 0.030383 * Math.sin(m + mm);
        return new double[]{sun, moon, 5.128 * Math.sin(f), d};
    }

    static double altitude(long ms, boolean sun, double lat, double lng) {
        double[] p = sunMoon(ms);
        double lon = Math.toRadians(sun ? p[0] : p[1]);
        double b = sun ? 0 : Math.toRadians(p[2]);
        double eps = Math.toRadians(23.439 - 0.0000004 * p[3]);
        double ra = Math.atan2(Math.sin(lon) * Math.cos(eps) - Math.tan(b) * Math.sin(eps), Math.cos(lon));
        double dec = Math.asin(Math.sin(b) * Math.cos(eps) + Math.cos(b) * Math.sin(eps) * Math.sin(lon));
        double hour = Math.toRadians(280.46061837 + 360.98564736629 * p[3] + lng) - ra;
        double phi = Math.toRadians(lat);
        return Math.toDegrees(Math.asin(Math.sin(phi) * Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(hour)));
    }

    /** The first time after from when the body's altitude crosses h0 upwards (rising) or downwards. */
    static long crossing(long from, boolean sun, double lat, double lng, double h0, boolean rising) {
        long step = 300000;
        for (long t = from; t < from + 36 * 3600000L; t += step) {
            double a = altitude(t, sun, lat, lng) - h0;
            double b = altitude(t + step, sun, lat, lng) - h0;
            if (rising ? a < 0 && b >= 0 : a > 0 && b <= 0) {
                long lo = t;
                long hi = t + step;
                while (hi - lo > 1000) {
                    long mid = (lo + hi) / 2;
                    double am = altitude(mid, sun, lat, lng) - h0;
                    if (rising == am < 0) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                return hi;
            }
        }
        return from;
    }

    /** When the index (tithi or nakshatra) current at from gives way to the next one. */
    static long change(long from, java.util.function.LongToIntFunction index) {
        int start = index.applyAsInt(from);
        long lo = from;
        long hi = from;
        while (index.applyAsInt(hi) == start) {
            lo = hi;
            hi += 3600000;
        }
        while (hi - lo > 1000) {
            long mid = (lo + hi) / 2;
            if (index.applyAsInt(mid) == start) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return hi;
    }

    static double mod360(double x) {
        return ((x % 360) + 360) % 360;
    }

    static double ayanamsa(long ms) {
        return 23.853 + sunMoon(ms)[3] / 365.25 * 0.013968;
    }

    /** GET /astrology/api/panchang?cityId&date=ddMMyyyy: computed from the sun's and moon's positions over the city. */
    Reply panchang(Req r) {
        JsonObject city = city(String.valueOf(r.q.get("cityId")));
        if (city == null) {
            return error(404, "unknown city");
        }
        JsonObject names = operator.getAsJsonObject("panchang");
        java.time.ZoneId zone = java.time.ZoneId.of(str(names, "timeZone"));
        java.time.LocalDate date = r.q.get("date") == null ? java.time.LocalDate.now(zone)
                : java.time.LocalDate.parse(r.q.get("date"), java.time.format.DateTimeFormatter.ofPattern("ddMMyyyy"));
        long midnight = date.atStartOfDay(zone).toInstant().toEpochMilli();
        double lat = city.getAsJsonObject("coordinates").get("latitude").getAsDouble();
        double lng = city.getAsJsonObject("coordinates").get("longitude").getAsDouble();
        java.time.format.DateTimeFormatter hms = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss").withZone(zone);
        java.util.function.LongFunction<String> clock = ms -> hms.format(java.time.Instant.ofEpochMilli(ms));
        long sunrise = crossing(midnight, true, lat, lng, -0.833, true);
        long sunset = crossing(sunrise, true, lat, lng, -0.833, false);
        java.util.function.LongToIntFunction tithiAt = ms -> (int) (mod360(sunMoon(ms)[1] - sunMoon(ms)[0]) / 12);
        java.util.function.LongToIntFunction nakAt = ms -> (int) (mod360(sunMoon(ms)[1] - ayanamsa(ms)) / (360.0 / 27));
        int tithi = tithiAt.applyAsInt(sunrise);
        int nak = nakAt.applyAsInt(sunrise);
        JsonObject tithiName = arr(names, "tithis").get(tithi % 15 == 14 && tithi > 15 ? 15 : tithi % 15).getAsJsonObject();
        JsonObject nakName = arr(names, "nakshatras").get(nak).getAsJsonObject();
        String paksha = tithi < 15 ? "Shukla" : "Krishna";
        double[] p = sunMoon(sunrise);
        int sunSign = (int) (mod360(p[0] - ayanamsa(sunrise)) / 30);
        int rahuPart = new int[]{7, 1, 6, 4, 5, 3, 2}[date.getDayOfWeek().getValue() % 7];
        long part = (sunset - sunrise) / 8;
        JsonObject data = obj("day", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH),
                "sunrise", clock.apply(sunrise), "sunset", clock.apply(sunset),
                "vedic_sunrise", clock.apply(crossing(midnight, true, lat, lng, 0, true)),
                "vedic_sunset", clock.apply(crossing(sunrise, true, lat, lng, 0, false)),
                "moonrise", clock.apply(crossing(midnight, false, lat, lng, 0.125, true)),
                "moonset", clock.apply(crossing(midnight, false, lat, lng, 0.125, false)),
                "paksha", paksha, "sun_sign", arr(names, "rashis").get(sunSign).getAsString(),
                "moon_sign", arr(names, "rashis").get((int) (mod360(p[1] - ayanamsa(sunrise)) / 30)).getAsString(),
                "ritu", arr(names, "ritus").get((sunSign + 1) % 12 / 2).getAsString(),
                "ayana", mod360(p[0]) >= 270 || mod360(p[0]) < 90 ? "Uttarayana" : "Dakshinayana",
                "rahukaal", obj("start", clock.apply(sunrise + rahuPart * part), "end", clock.apply(sunrise + (rahuPart + 1) * part)),
                "tithi", obj("end_time_ms", change(sunrise, tithiAt), "details", obj("tithi_number", tithi + 1,
                        "tithi_name", str(tithiName, "name"), "deity", str(tithiName, "deity"), "special", "", "summary", paksha + " " + str(tithiName, "name"))),
                "nakshatra", obj("end_time_ms", change(sunrise, nakAt), "details", obj("nak_number", nak + 1, "nak_name", str(nakName, "name"),
                        "deity", str(nakName, "deity"), "ruler", arr(names, "lords").get(nak % 9).getAsString(), "special", "", "summary", str(nakName, "name"))));
        data.add("share", obj("title", str(city, "name") + " " + date, "subTitle", paksha + " " + str(tithiName, "name") + ", " + str(nakName, "name"),
                "shareText", str(city, "name") + " " + date + ": " + paksha + " " + str(tithiName, "name") + ", " + str(nakName, "name"),
                "link", "https://circle.page/panchang", "image", card("panchang-" + str(city, "_id") + "-" + date + ".png", 0xFF8F00)));
        return ok(data);
    }

    // ---------------------------------------------------------------- events and uploads

    Reply event(Req r) {
        JsonObject e = r.json();
        e.addProperty("_who", r.who);
        e.addProperty("_noauth", r.seg.length > 1);
        events.add(e);
        while (events.size() > 1000) {
            events.remove(0);
        }
        return new Reply(200, obj("success", true));
    }

    /** POST /upload, multipart: each file part is kept under a new key, answered as data[].key. */
    Reply imageUpload(Req r) {
        String type = r.headers.getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return error(400, "multipart expected");
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        JsonArray out = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(b))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String key = newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            out.add(obj("key", key, "url", fileUrl(key)));
        }
        return out.size() == 0 ? error(400, "no file part") : ok(out);
    }

    /** The tus 1.0 creation, HEAD and PATCH requests at /uploads, and GET /files/{key}. */
    void raw(HttpExchange ex, Req r) throws IOException {
        Headers out = ex.getResponseHeaders();
        out.set("Tus-Resumable", "1.0.0");
        int code;
        byte[] body = new byte[0];
        if (r.is("GET", "/files/*") && files.containsKey(r.args[0])) {
            body = files.get(r.args[0]);
            code = 200;
        } else if (r.is("POST", "/uploads")) {
            String id = newId();
            String key = r.headers.getFirst("file-hash");
            uploads.put(id, obj("length", Long.parseLong(r.headers.getFirst("Upload-Length")), "key", key == null ? id : key,
                    "metadata", r.headers.getFirst("Upload-Metadata")));
            uploadBytes.put(id, new ByteArrayOutputStream());
            out.set("Location", baseUrl + "/uploads/" + id);
            code = 201;
        } else if ((r.is("HEAD", "/uploads/*") || r.is("PATCH", "/uploads/*")) && uploads.containsKey(r.args[0])) {
            JsonObject u = uploads.get(r.args[0]);
            ByteArrayOutputStream bytes = uploadBytes.get(r.args[0]);
            code = 204;
            if (r.method.equals("PATCH")) {
                String offset = r.headers.getFirst("Upload-Offset");
                if (offset == null || Long.parseLong(offset) != bytes.size()) {
                    code = 409;
                } else if (bytes.size() + r.body.length > u.get("length").getAsLong()) {
                    code = 413;
                } else {
                    bytes.write(r.body);
                    if (bytes.size() == u.get("length").getAsLong()) {
                        files.put(str(u, "key"), bytes.toByteArray());
                    }
                }
            }
            out.set("Upload-Offset", "" + bytes.size());
            out.set("Upload-Length", "" + u.get("length").getAsLong());
            out.set("Cache-Control", "no-store");
        } else {
            code = 404;
        }
        ex.sendResponseHeaders(code, code == 204 || r.method.equals("HEAD") || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && !r.method.equals("HEAD")) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }
}
