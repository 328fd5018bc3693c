// Stand-in for the app's content server (the DMS config service and every API whose URL the config names),
// which can't be had here. It runs in-process on a free local port, serves the calls the app makes from
// stubs/data/catalogue.json, and keeps users, profiles, PINs, watchlists, ratings, pause times and rentals in
// memory. Like the real service it always answers 200 with a JSON body and signals errors inside it.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentServer implements AutoCloseable {
    /** Query parameters every URL of the config carries, so the server knows who asks. */
    static final String WHO = "sub=__JTV__SUBSCRIBER__ID__&profile=__JTV__PROFILE__ID__&rating=__JTV__PROFILE__RATING__";

    /** The app reads its config URL once per process (Constants.APP_URL), so a later server takes the port of the last. */
    private static int lastPort;
    private final HttpServer http;
    /** The catalogue and settings the server answers from (a test may change them, e.g. the app version update). */
    public final JsonObject data;
    final String base;
    /** The calls of each job area, each in its own class; a call none of the above answers goes to them in turn. */
    private final List<Calls> areas = List.of(new CatalogueCalls(this), new AccountCalls(this), new ProfileCalls(this),
            new CommerceCalls(this), new ReportCalls(this), new DeviceCalls(this));
    /** Every request the app made, as "METHOD /path?query", for tests to read. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Every analytics event the app reported (ReportCalls), as it came, with "kind" added. */
    public final List<JsonObject> reports = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Users by e-mail; each holds its password, profile list, watchlist, ratings, pause times and rentals. */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public ContentServer() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("/stubs/catalogue.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("email").getAsString(), user);
        }
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (java.net.BindException e) {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        http = bound;
        lastPort = http.getAddress().getPort();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** The URL the app reads its config from: set it as the system property asiancrush.appUrl. */
    public String configUrl() {
        return base + "/dms?version=__JTV__APP__VERSION__&devtype=__JTV__DEVICE__TYPE__&devnum=__JTV__DEVICE__NUM__";
    }

    public String baseUrl() {
        return base;
    }

    /** A user's record as the server keeps it (password, names, preferences), for tests to read. */
    public JsonObject user(String email) {
        return users.get(email);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** The config entries: each key the app reads, pointed at this server with the macros its parser fills. */
    private Map<String, String> config() {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("loginUrl", "/login?sub=__JTV__SUBSCRIBER__ID__&profile=__JTV__PROFILE__ID__");
        c.put("authenticationURL", "/authenticate?devnum=__JTV__DEVICE__NUM__&push=__JTV__PUSH__TOKEN__&" + WHO);
        c.put("planStatusURL", "/planStatus?" + WHO);
        c.put("logoutURL", "/logout?" + WHO);
        c.put("signupURL", "/signup?email=EMAIL__ID&profile=__JTV__PROFILE__ID__");
        c.put("forgotPasswordRequestURL", "/forgotPassword?" + WHO);
        c.put("profileDetailsURL", "/profileDetails?" + WHO);
        c.put("channelUIConfigURL", "/channelConfig?channel=__JTV__CHANNEL__NAME__&" + WHO);
        c.put("homeNavigationURL", "/navigation/home?" + WHO);
        c.put("movieNavigationURL", "/navigation/movies?" + WHO);
        c.put("showsNavigationURL", "/navigation/shows?" + WHO);
        c.put("genreNavigationURL", "/navigation/genres?" + WHO);
        c.put("personalNavigationURL", "/navigation/personal?" + WHO);
        c.put("itemRentListURL", "/rented?" + WHO);
        c.put("getItemDetailsJSON", "/details?id=__JTV__ASSET__ID__&" + WHO);
        c.put("getEpisodesUrl", "/episodes?id=__JTV__ASSET__ID__&" + WHO);
        c.put("relatedShelfURL", "/related?id=__JTV__ASSET__ID__&" + WHO);
        c.put("searchURL", "/search?q=__JTV__SEARCH__STRING__&" + WHO);
        c.put("favoritesUpdateURL", "/favorites?remove=__JTV__TRUE__FALSE__&ids=__JTV__ASSET__IDS__&" + WHO);
        c.put("ratingUpdate", "/rating?id=__JTV__ASSET__ID__&value=__JTV__RATE__VALUE__&" + WHO);
        c.put("pauseSetURL", "/pause?id=__JTV__ASSET__ID__&time=__JTV__PAUSE__TIME__&" + WHO);
        c.put("getPlayUrl", "/play?id=__JTV__ASSET__ID__&type=__JTV__SUBSCRIBER__TYPE__&" + WHO);
        c.put("shelfDetailsURL", "/shelf?uname=__JTV__SHELF__UNAME__&" + WHO);
        c.put("channelListURL", "/channels?" + WHO);
        c.put("liveItemEpgURL", "/live/feeds?" + WHO);
        c.put("liveScheduleURL", "/live/schedule?channel=__JTV__CHANNEL__ID__&" + WHO);
        c.put("liveGetPlayURL", "/live/play?channel=__JTV__CHANNEL__ID__&" + WHO);
        c.put("supportURL", "/help/support.html");
        for (Calls area : areas) {
            area.config(c);
        }
        return c;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        if (path.startsWith("/img/") || path.startsWith("/media/") || path.startsWith("/help/")) {
            try (InputStream in = ContentServer.class.getResourceAsStream("/stubs" + path)) {
                byte[] file = in == null ? new byte[0] : in.readAllBytes();
                if (path.endsWith(".html")) {
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
                ex.sendResponseHeaders(in == null ? 404 : 200, file.length == 0 ? -1 : file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
            }
            return;
        }
        Map<String, String> q = parse(rawQuery);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        Object reply;
        try {
            q.put("_body", new String(body, StandardCharsets.UTF_8));
            reply = route(path, q);
        } catch (RuntimeException e) {
            reply = failure(e.toString());
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/dms": {
                JsonObject o = new JsonObject();
                JsonArray result = new JsonArray();
                for (Map.Entry<String, String> e : config().entrySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", e.getKey());
                    entry.addProperty("value", base + e.getValue());
                    result.add(entry);
                }
                o.add("result", result);
                o.add("app_version_update", data.get("app_version_update"));
                return o;
            }
            case "/login": {
                JsonObject user = users.get(q.getOrDefault("sub", ""));
                if (user == null || !user.get("password").getAsString().equals(q.get("password"))) {
                    JsonObject f = failure("The e-mail or password is not correct.");
                    f.addProperty("err_code", 401);
                    return f;
                }
                JsonObject o = success();
                o.add("user", publicUser(user));
                return o;
            }
            case "/authenticate": {
                JsonObject user = users.get(q.getOrDefault("sub", ""));
                if (user == null) {
                    JsonObject f = failure("Session expired");
                    f.addProperty("code", 1);
                    return f;
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.add("user", publicUser(user));
                return o;
            }
            case "/planStatus": {
                JsonObject user = users.get(q.getOrDefault("sub", ""));
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("plan", user == null ? "FREE" : user.get("plan").getAsString());
                return o;
            }
            case "/logout":
                return success();
            case "/channelConfig": {
                JsonObject o = new JsonObject();
                JsonObject config = new JsonObject();
                config.add("setting", data.get("legal"));
                o.add("config", config);
                return o;
            }
            case "/navigation/home":
            case "/navigation/movies":
            case "/navigation/shows":
                return navigation(path.substring("/navigation/".length()), q);
            case "/navigation/genres": {
                JsonObject o = new JsonObject();
                JsonArray subs = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("genres")) {
                    JsonObject s = new JsonObject();
                    s.addProperty("name", g.getAsJsonObject().get("name").getAsString());
                    s.addProperty("url", base + "/items/genre?name=" + g.getAsJsonObject().get("name").getAsString() + "&" + WHO);
                    subs.add(s);
                }
                o.add("subCategories", subs);
                return o;
            }
            case "/navigation/personal": {
                JsonObject o = new JsonObject();
                o.addProperty("id", 1);
                o.addProperty("name", "My Stuff");
                for (String k : new String[] {"image", "description", "poster", "filter_value", "type", "title_type", "url"}) {
                    o.addProperty(k, "");
                }
                o.addProperty("parentId", 0);
                o.addProperty("position", 0);
                o.add("shelf_style", new JsonObject());
                JsonArray subs = new JsonArray();
                subs.add(personalShelf("JTV_MY_FAV", "Watchlist", "/items/watchlist?" + mine(q)));
                subs.add(personalShelf("JTV_CONTINUE_WATCH", "Continue Watching", "/items/continue?" + mine(q)));
                o.add("subCategories", subs);
                return o;
            }
            case "/items/watchlist":
                return items(ids(state(q, "watchlist")), q);
            case "/items/continue": {
                List<String> watching = new ArrayList<>(stateMap(q, "pauses").keySet());
                return items(watching, q);
            }
            case "/rented": {
                JsonArray out = new JsonArray();
                for (JsonElement r : state(q, "rented")) {
                    JsonObject t = title(r.getAsJsonObject().get("item_id").getAsString());
                    if (t == null || r.getAsJsonObject().get("expires").getAsLong() <= System.currentTimeMillis()) {
                        continue;
                    }
                    JsonObject info = new JsonObject();
                    info.addProperty("expirationDate", r.getAsJsonObject().get("expires").getAsString());
                    t.add("rentInfo", info);
                    t.addProperty("is_rented", true);
                    out.add(t);
                }
                return out;
            }
            case "/favorites": {
                if (!users.containsKey(q.getOrDefault("sub", ""))) {
                    return failure("Sign in to keep a watchlist.");
                }
                JsonArray list = state(q, "watchlist");
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    JsonElement e = new com.google.gson.JsonPrimitive(id);
                    list.remove(e);
                    if (!"true".equals(q.get("remove")) && title(id) != null) {
                        list.add(e);
                    }
                }
                return success();
            }
            case "/rating": {
                JsonObject ratings = stateMap(q, "ratings");
                if (q.get("id") == null || title(q.get("id")) == null) {
                    return failure("No such title.");
                }
                ratings.addProperty(q.get("id"), Integer.parseInt(q.getOrDefault("value", "0")));
                return success();
            }
            case "/pause": {
                JsonObject pauses = stateMap(q, "pauses");
                for (String id : q.getOrDefault("id", "").split(",")) {
                    long ms = Long.parseLong(q.getOrDefault("time", "0").isEmpty() ? "0" : q.get("time"));
                    if (ms == 0) {
                        pauses.remove(id);
                    } else if (title(id) != null || episode(id) != null) {
                        pauses.addProperty(id, ms);
                    }
                }
                return success();
            }
            case "/details": {
                JsonObject t = title(q.get("id"));
                if (t == null) {
                    JsonObject f = failure("This title is not available.");
                    f.addProperty("code", 1001);
                    return f;
                }
                JsonObject ratings = stateMap(q, "ratings");
                if (ratings.has(q.get("id"))) {
                    t.add("rating_score", ratings.get(q.get("id")));
                }
                JsonObject pauses = stateMap(q, "pauses");
                t.addProperty("pause_time", pauses.has(q.get("id")) ? pauses.get(q.get("id")).getAsLong() : 0);
                t.addProperty("is_rented", rented(q, q.get("id")));
                t.addProperty("is_playback_available", true);
                t.addProperty("playback_err_msg", "");
                t.add("purchase_type", new JsonArray());
                PlayCalls.pausedEpisode(this, q, t);
                t.remove("seasons");
                return t;
            }
            case "/episodes": {
                JsonObject t = title(q.get("id"));
                JsonArray seasons = t == null || !t.has("seasons") ? new JsonArray() : t.getAsJsonArray("seasons");
                for (JsonElement season : seasons) {
                    for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes")) {
                        JsonObject ep = e.getAsJsonObject();
                        ep.addProperty("thumbnail", base + "/img/" + ep.get("thumbnail").getAsString());
                        ep.addProperty("is_rented", rented(q, ep.get("item_id").getAsString()));
                    }
                }
                return seasons;
            }
            case "/related": {
                JsonObject t = title(q.get("id"));
                JsonObject o = new JsonObject();
                JsonArray subs = new JsonArray();
                if (t != null) {
                    String genre = t.get("genres").getAsString().split(",")[0];
                    JsonObject shelf = new JsonObject();
                    shelf.addProperty("type", "JTV_LEAF");
                    shelf.addProperty("name", "More Like This");
                    shelf.addProperty("url", base + "/items/genre?name=" + genre + "&" + WHO);
                    subs.add(shelf);
                }
                o.add("subCategories", subs);
                return o;
            }
            case "/search": {
                String text = q.getOrDefault("q", "").trim().toLowerCase(java.util.Locale.ROOT);
                JsonArray result = new JsonArray();
                JsonArray reco = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("titles")) {
                    String id = e.getAsJsonObject().get("item_id").getAsString();
                    if (!text.isEmpty() && e.getAsJsonObject().get("title").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                        result.add(title(id));
                    } else {
                        reco.add(title(id));
                    }
                }
                for (JsonElement c : data.getAsJsonArray("channels")) {
                    if (!text.isEmpty() && c.getAsJsonObject().get("title").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                        JsonObject hit = channel(c.getAsJsonObject());
                        hit.addProperty("thumbnail", hit.get("channel_thumbnail").getAsString());
                        hit.add("sub_channel", new JsonArray());
                        hit.add("product", new JsonObject());
                        result.add(hit);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("org_query", q.getOrDefault("q", ""));
                o.addProperty("available", result.size());
                o.addProperty("start", 0);
                o.addProperty("limit", 20);
                o.addProperty("search_res_size", result.size());
                if (!text.isEmpty() && result.size() == 0) {
                    o.addProperty("reco_message", "No results for \"" + q.get("q").trim() + "\"");
                }
                o.add("result", result);
                o.add("reco_result", reco);
                return o;
            }
            case "/play":
                return play(q);
            case "/shelf": {
                for (String page : new String[] {"home", "movies", "shows"}) {
                    for (JsonElement e : data.getAsJsonObject("navigation").getAsJsonArray(page)) {
                        JsonObject shelf = e.getAsJsonObject();
                        if (shelf.get("uname").getAsString().equals(q.get("uname"))) {
                            JsonObject o = new JsonObject();
                            o.add("name", shelf.get("name"));
                            o.addProperty("url", base + "/items/shelf?uname=" + q.get("uname") + "&" + WHO);
                            return o;
                        }
                    }
                }
                return failure("No such shelf.");
            }
            case "/live/feeds": {
                JsonArray feeds = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("channels")) {
                    feeds.add(channel(c.getAsJsonObject()));
                }
                JsonObject o = new JsonObject();
                o.add("liveFeeds", feeds);
                return o;
            }
            case "/live/schedule":
                return schedule(q.get("channel"));
            case "/live/play": {
                for (JsonElement c : data.getAsJsonArray("channels")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(q.get("channel"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("url", base + "/media/live.m3u8");
                        o.addProperty("is_drm_encrypted", false);
                        o.add("title", c.getAsJsonObject().get("title"));
                        o.addProperty("genres", "News");
                        o.addProperty("cuepoints", "");
                        o.add("item_id", c.getAsJsonObject().get("item_id"));
                        o.add("type", c.getAsJsonObject().get("type"));
                        return o;
                    }
                }
                return failure("No such channel.");
            }
            case "/profileDetails": {
                JsonObject user = users.get(q.getOrDefault("sub", ""));
                if (user == null) {
                    return failure("No such subscriber.");
                }
                JsonObject o = new JsonObject();
                o.add("maxKidAge", data.get("max_kid_age"));
                o.add("profiles", profiles(user));
                o.add("profileRatings", data.get("profile_ratings"));
                JsonObject pref = new JsonObject();
                pref.addProperty("notificationEmail", !user.has("notificationEmail") || user.get("notificationEmail").getAsBoolean());
                o.add("preference", pref);
                o.add("fname", user.get("fname"));
                o.add("lname", user.get("lname"));
                o.add("username", user.get("username"));
                o.add("prof_img", user.has("prof_img") ? user.get("prof_img") : new com.google.gson.JsonPrimitive(base + "/img/poster.png"));
                JsonObject wallet = new JsonObject();
                wallet.addProperty("balance", user.has("wallet") ? user.get("wallet").getAsString() : "0.00");
                wallet.addProperty("points", "0");
                o.add("wallet_info", wallet);
                return o;
            }
            case "/items/shelf":
                return items(shelfItems(q.get("uname")), q);
            case "/items/genre":
                return items(genreItems(q.get("name")), q);
            default:
                for (Calls area : areas) {
                    Object reply = area.route(path, q);
                    if (reply != null) {
                        return reply;
                    }
                }
                return failure("Unknown call " + path);
        }
    }

    /** A navigation tree: its shelves, each with the URL of its items. */
    private JsonObject navigation(String page, Map<String, String> q) {
        JsonObject o = new JsonObject();
        JsonArray subs = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("navigation").getAsJsonArray(page)) {
            JsonObject shelf = e.getAsJsonObject().deepCopy();
            shelf.addProperty("url", base + (shelf.get("type").getAsString().equals("JTV_CONTINUE_WATCH") ? "/items/continue?" + mine(q)
                    : (shelf.get("type").getAsString().equals("JTV_SHELVE") ? "/items/subshelves" : "/items/shelf")
                    + "?uname=" + shelf.get("uname").getAsString() + "&" + WHO));
            shelf.remove("items");
            subs.add(shelf);
        }
        o.add("subCategories", subs);
        return o;
    }

    private List<String> shelfItems(String uname) {
        for (String page : new String[] {"home", "movies", "shows"}) {
            for (JsonElement e : data.getAsJsonObject("navigation").getAsJsonArray(page)) {
                if (e.getAsJsonObject().get("uname").getAsString().equals(uname)) {
                    return ids(e.getAsJsonObject().getAsJsonArray("items"));
                }
            }
        }
        return new ArrayList<>();
    }

    private List<String> genreItems(String name) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("titles")) {
            if (t.getAsJsonObject().get("genres").getAsString().contains(name)) {
                out.add(t.getAsJsonObject().get("item_id").getAsString());
            }
        }
        return out;
    }

    /** The titles with these ids, as the item array every list call answers, with the asker's pause times. */
    JsonArray items(List<String> ids, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject t = title(id);
            if (t != null) {
                JsonObject pauses = stateMap(q, "pauses");
                if (pauses.has(id)) {
                    t.add("pause_time", pauses.get(id));
                }
                out.add(t);
            }
        }
        return out;
    }

    JsonObject title(String id) {
        for (JsonElement t : data.getAsJsonArray("titles")) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("item_id").getAsString().equals(id)) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("thumbnail", base + "/img/" + copy.get("thumbnail").getAsString());
                if (copy.has("media_trailer_url")) {
                    copy.addProperty("media_trailer_url", base + "/media/" + copy.get("media_trailer_url").getAsString());
                }
                if (copy.has("seasons")) {
                    int episodes = 0;
                    for (JsonElement season : copy.getAsJsonArray("seasons")) {
                        episodes += season.getAsJsonObject().getAsJsonArray("episodes").size();
                    }
                    copy.addProperty("num_seasons", copy.getAsJsonArray("seasons").size());
                    copy.addProperty("num_episodes", episodes);
                }
                return copy;
            }
        }
        return null;
    }

    /** A play reply: the clear media file, or the server's refusal where the asker may not watch the title. */
    private JsonObject play(Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        JsonObject t = title(id);
        if (t != null && t.has("seasons")) {
            id = PlayCalls.episodeToPlay(this, q, t);
            t = episode(id);
        }
        if (t == null) {
            t = episode(id);
        }
        JsonObject o = new JsonObject();
        if (t == null) {
            o.addProperty("err_msg", "This title is not available.");
            return o;
        }
        JsonObject user = users.get(q.getOrDefault("sub", ""));
        String kind = t.get("subscriber_type").getAsString();
        String refusal = "";
        boolean trailer = "true".equals(q.get("isTrailer"));
        if (trailer) {
            refusal = t.has("media_trailer_url") ? "" : "This title has no trailer.";
        } else if (kind.equals("registered") && user == null) {
            refusal = "Sign up to watch this title.";
        } else if (kind.equals("paid") && (user == null || !"active".equals(user.get("status").getAsString()))) {
            refusal = "Subscribe to watch this title.";
        } else if ((kind.equals("rental") || kind.equals("purchase")) && !rented(q, id)) {
            refusal = "Rent or buy this title to watch it.";
        }
        o.addProperty("err_msg", refusal);
        if (!refusal.isEmpty()) {
            return o;
        }
        JsonObject pauses = stateMap(q, "pauses");
        o.addProperty("url", base + "/media/feature.mp4");
        o.addProperty("is_drm_encrypted", false);
        o.add("title", t.get("title"));
        o.addProperty("session_id", "s-" + System.nanoTime());
        o.addProperty("streamtype", "vod");
        o.addProperty("cuepoints", "");
        o.addProperty("pause_time", pauses.has(id) ? pauses.get(id).getAsLong() : 0);
        o.add("genres", t.get("genres"));
        o.addProperty("language", "en");
        o.addProperty("item_id", id);
        o.add("type", t.get("type"));
        o.addProperty("subtitle_url", base + "/media/subtitles.vtt");
        JsonObject details = t.deepCopy();
        details.remove("seasons");
        o.add("details", details);
        PlayCalls.complete(this, q, o, trailer);
        return o;
    }

    JsonObject episode(String id) {
        for (JsonElement t : data.getAsJsonArray("titles")) {
            if (!t.getAsJsonObject().has("seasons")) {
                continue;
            }
            for (JsonElement season : t.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (e.getAsJsonObject().get("item_id").getAsString().equals(id)) {
                        JsonObject ep = e.getAsJsonObject().deepCopy();
                        ep.add("genres", t.getAsJsonObject().get("genres"));
                        ep.addProperty("series_item_id", t.getAsJsonObject().get("item_id").getAsString());
                        return ep;
                    }
                }
            }
        }
        return null;
    }

    boolean rented(Map<String, String> q, String id) {
        for (JsonElement r : state(q, "rented")) {
            if (r.getAsJsonObject().get("item_id").getAsString().equals(id)
                    && r.getAsJsonObject().get("expires").getAsLong() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject channel(JsonObject c) {
        JsonObject feed = c.deepCopy();
        feed.remove("programmes");
        feed.addProperty("channel_thumbnail", base + "/img/" + c.get("channel_thumbnail").getAsString());
        return feed;
    }

    /** Today's programmes of a channel, back to back in half-hour slots from midnight, repeating its list. */
    private JsonObject schedule(String channelId) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonObject ch = c.getAsJsonObject();
            if (!ch.get("id").getAsString().equals(channelId)) {
                continue;
            }
            o.add("name", ch.get("title"));
            JsonArray names = ch.getAsJsonArray("programmes");
            long start = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (int slot = 0; slot < 48; slot++) {
                JsonObject p = new JsonObject();
                p.addProperty("channel_id", channelId);
                p.add("title", names.get(slot % names.size()));
                p.addProperty("schedule_timestamp", start + slot * 1_800_000L);
                p.addProperty("schedule_end_timestamp", start + (slot + 1) * 1_800_000L);
                p.addProperty("duration_in_seconds", 1800);
                list.add(p);
            }
        }
        o.add("list", list);
        return o;
    }

    /** The user's profiles; a new account has its one default profile. */
    JsonArray profiles(JsonObject user) {
        if (!user.has("profiles")) {
            JsonArray list = new JsonArray();
            JsonObject p = new JsonObject();
            p.addProperty("id", user.get("UId").getAsString() + "-p1");
            p.addProperty("profileName", user.get("fname").getAsString());
            p.addProperty("imgUrl", base + "/img/poster.png");
            p.addProperty("ageRating", 18);
            p.addProperty("ageRatingStr", "R");
            p.addProperty("type", "default");
            p.addProperty("secure", false);
            p.addProperty("childProfile", false);
            list.add(p);
            user.add("profiles", list);
        }
        return user.getAsJsonArray("profiles");
    }

    /** The asker's own lists are fetched with their subscriber id already in the URL (the app fills only the profile). */
    private static String mine(Map<String, String> q) {
        return WHO.replace("__JTV__SUBSCRIBER__ID__", java.net.URLEncoder.encode(q.getOrDefault("sub", ""), StandardCharsets.UTF_8));
    }

    private JsonObject personalShelf(String type, String name, String path) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("name", name);
        s.addProperty("url", base + path);
        return s;
    }

    /** The asker's list of this name, kept per profile, the main one where none is named (rentals per user); a guest gets a throw-away empty one. */
    JsonArray state(Map<String, String> q, String name) {
        JsonObject user = users.get(q.getOrDefault("sub", ""));
        if (user == null) {
            return new JsonArray();
        }
        String profile = q.getOrDefault("profile", "").isEmpty() ? profiles(user).get(0).getAsJsonObject().get("id").getAsString() : q.get("profile");
        String key = name.equals("rented") ? name : name + "@" + profile;
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    /** The asker's map of this name, kept per profile as state() does: title id to a number (pause times, ratings); a guest gets a throw-away one. */
    JsonObject stateMap(Map<String, String> q, String name) {
        JsonObject user = users.get(q.getOrDefault("sub", ""));
        if (user == null) {
            return new JsonObject();
        }
        String profile = q.getOrDefault("profile", "").isEmpty() ? profiles(user).get(0).getAsJsonObject().get("id").getAsString() : q.get("profile");
        String key = name.equals("rented") ? name : name + "@" + profile;
        if (!user.has(key)) {
            user.add(key, new JsonObject());
        }
        return user.getAsJsonObject(key);
    }

    JsonObject publicUser(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String k : new String[] {"UId", "id", "username", "uname", "email", "createDate", "status", "reg_time",
                "fname", "lname", "reg_device", "is_blocked", "plan"}) {
            if (user.has(k)) {
                u.add(k, user.get(k));
            }
        }
        return u;
    }

    static List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("result", "success");
        o.addProperty("status", "success");
        o.addProperty("message", "ok");
        return o;
    }

    static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("result", "failure");
        o.addProperty("status", "failure");
        o.addProperty("message", message);
        return o;
    }

    /** Query or form parameters; a macro the app left unfilled (a guest's subscriber id) reads as empty. */
    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (v.startsWith("__JTV__") || v.equals("EMAIL__ID")) {
                v = "";
            }
            m.put(k, v);
        }
        return m;
    }
}
