// Part of the stand-in content server (see ContentServer): profiles: choosing, creating, editing and deleting profiles, PINs, avatars and maturity ratings.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile calls. A user is found by its UId (adding a profile) or by the id of the profile a call names (the
 * app fills the target profile's id and rating into those URLs, and no subscriber id). Profiles live in the user's
 * "profiles" list that profileDetailsURL answers; PINs are kept apart so that no reply shows them.
 */
final class ProfileCalls implements Calls {
    private static final String TARGET = "id=__JTV__PROFILE__ID__&rating=__JTV__PROFILE__RATING__";

    private final ContentServer server;
    private final JsonObject own;
    /** PINs by profile id. */
    private final Map<String, String> pins = new HashMap<>();

    ProfileCalls(ContentServer server) {
        this.server = server;
        try (InputStream in = ProfileCalls.class.getResourceAsStream("/stubs/profiles.json")) {
            own = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("addSubProfileURL", "/profiles/add?uid=__JTV__SUB__UID__");
        c.put("editSubProfileURL", "/profiles/edit?" + TARGET);
        c.put("deleteSubProfileURL", "/profiles/delete?" + TARGET);
        c.put("updatePinURL", "/profiles/pin?" + TARGET);
        c.put("verifyProfilePinURL", "/profiles/pin/verify?" + TARGET);
        c.put("deleteProfilePinURL", "/profiles/pin/delete?" + TARGET);
        c.put("profileImageListV2URL", "/profiles/images?q=__JTV__SEARCH__STRING__&" + ContentServer.WHO);
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/profiles/add":
                return add(q);
            case "/profiles/edit":
                return edit(q);
            case "/profiles/delete":
                return delete(q);
            case "/profiles/pin":
                return setPin(q);
            case "/profiles/pin/verify":
                return verifyPin(q);
            case "/profiles/pin/delete":
                return deletePin(q);
            case "/profiles/images":
                return images();
            default:
                return null;
        }
    }

    private JsonObject add(Map<String, String> q) {
        JsonObject user = null;
        for (JsonObject u : server.users.values()) {
            if (u.get("UId").getAsString().equals(q.getOrDefault("uid", ""))) {
                user = u;
            }
        }
        if (user == null) {
            return ContentServer.failure("Sign in to add a profile.");
        }
        String name = q.getOrDefault("profName", "").trim();
        String refusal = checkName(user, name, null);
        if (refusal != null) {
            return ContentServer.failure(refusal);
        }
        boolean child = "true".equals(q.get("isChild"));
        int rating = child ? kidRating() : topRating();
        if (rating < 0) {
            return ContentServer.failure("This account can't have a Kids profile.");
        }
        JsonArray profiles = server.profiles(user);
        int next = user.has("nextProfile") ? user.get("nextProfile").getAsInt() : profiles.size() + 1;
        user.addProperty("nextProfile", next + 1);
        JsonObject p = new JsonObject();
        p.addProperty("id", user.get("UId").getAsString() + "-p" + next);
        p.addProperty("profileName", name);
        JsonArray avatars = avatarFiles();
        p.addProperty("imgUrl", server.base + "/img/" + avatars.get(profiles.size() % avatars.size()).getAsString());
        p.addProperty("ageRating", rating);
        p.addProperty("ageRatingStr", ratingValue(rating));
        p.addProperty("type", "sub");
        p.addProperty("secure", false);
        p.addProperty("childProfile", child);
        p.addProperty("autoPlay", true);
        profiles.add(p);
        JsonObject o = ContentServer.success();
        o.addProperty("message", "Profile " + name + " created.");
        return o;
    }

    private JsonObject edit(Map<String, String> q) {
        JsonObject[] found = find(q);
        if (found == null) {
            return ContentServer.failure("No such profile.");
        }
        JsonObject p = found[1];
        // The edit screen shows the current name only as the field's hint: an empty field keeps it.
        String name = q.getOrDefault("profName", "").trim();
        if (name.isEmpty()) {
            name = p.get("profileName").getAsString();
        }
        String refusal = checkName(found[0], name, p);
        if (refusal != null) {
            return ContentServer.failure(refusal);
        }
        int rating;
        try {
            rating = Integer.parseInt(q.getOrDefault("ageRating", ""));
        } catch (NumberFormatException e) {
            return ContentServer.failure("Choose a maturity rating.");
        }
        if (rating < 0 || ratingValue(rating) == null) {
            return ContentServer.failure("Choose a maturity rating.");
        }
        p.addProperty("profileName", name);
        if (!q.getOrDefault("imageUrl", "").isEmpty()) {
            p.addProperty("imgUrl", q.get("imageUrl"));
        }
        p.addProperty("autoPlay", "true".equals(q.get("autoPlay")));
        p.addProperty("ageRating", rating);
        p.addProperty("ageRatingStr", ratingValue(rating));
        p.addProperty("childProfile", rating <= server.data.get("max_kid_age").getAsInt());
        JsonObject o = ContentServer.success();
        o.addProperty("message", "Profile " + name + " saved.");
        return o;
    }

    private JsonObject delete(Map<String, String> q) {
        JsonObject[] found = find(q);
        if (found == null) {
            return ContentServer.failure("No such profile.");
        }
        if ("default".equals(found[1].get("type").getAsString())) {
            return ContentServer.failure("The account's main profile can't be deleted.");
        }
        server.profiles(found[0]).remove(found[1]);
        pins.remove(found[1].get("id").getAsString());
        JsonObject o = ContentServer.success();
        o.addProperty("message", "Profile " + found[1].get("profileName").getAsString() + " deleted.");
        return o;
    }

    private JsonObject setPin(Map<String, String> q) {
        JsonObject[] found = find(q);
        if (found == null) {
            return ContentServer.failure("No such profile.");
        }
        String pin = q.getOrDefault("pin", "");
        if (!pin.matches("[0-9]{4}")) {
            return ContentServer.failure("The PIN must be 4 digits.");
        }
        pins.put(found[1].get("id").getAsString(), pin);
        found[1].addProperty("secure", true);
        JsonObject o = ContentServer.success();
        o.addProperty("message", "PIN saved.");
        return o;
    }

    private JsonObject verifyPin(Map<String, String> q) {
        JsonObject[] found = find(q);
        if (found == null) {
            return ContentServer.failure("No such profile.");
        }
        String pin = pins.get(found[1].get("id").getAsString());
        if (pin == null || !pin.equals(q.getOrDefault("pin", ""))) {
            return ContentServer.failure("Incorrect PIN. Please try again.");
        }
        return ContentServer.success();
    }

    private JsonObject deletePin(Map<String, String> q) {
        JsonObject[] found = find(q);
        if (found == null) {
            return ContentServer.failure("No such profile.");
        }
        pins.remove(found[1].get("id").getAsString());
        found[1].addProperty("secure", false);
        JsonObject o = ContentServer.success();
        o.addProperty("message", "PIN deleted.");
        return o;
    }

    /** The avatar groups: one object member per group, each with its title and images. */
    private JsonObject images() {
        JsonObject o = new JsonObject();
        for (JsonElement e : own.getAsJsonArray("avatar_groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("title", g.get("title"));
            JsonArray list = new JsonArray();
            for (JsonElement file : g.getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.addProperty("imgUrl", server.base + "/img/" + file.getAsString());
                list.add(img);
            }
            group.add("images", list);
            o.add(g.get("key").getAsString(), group);
        }
        return o;
    }

    private JsonArray avatarFiles() {
        JsonArray all = new JsonArray();
        for (JsonElement g : own.getAsJsonArray("avatar_groups")) {
            all.addAll(g.getAsJsonObject().getAsJsonArray("images"));
        }
        return all;
    }

    /** The user and the profile whose id the call names, or null. */
    private JsonObject[] find(Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        for (JsonObject user : server.users.values()) {
            for (JsonElement p : server.profiles(user)) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return new JsonObject[] {user, p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Why a name can't be used (empty, or another of the user's profiles has it), or null. */
    private String checkName(JsonObject user, String name, JsonObject self) {
        if (name.isEmpty()) {
            return "Enter a profile name.";
        }
        for (JsonElement p : server.profiles(user)) {
            if (p != self && p.getAsJsonObject().get("profileName").getAsString().equalsIgnoreCase(name)) {
                return "There is already a profile named " + name + ".";
            }
        }
        return null;
    }

    /** The label value (G, PG ...) of a rating: that of the highest listed rating at or below it, or null. */
    private String ratingValue(int rating) {
        String value = null;
        int best = -1;
        for (JsonElement e : server.data.getAsJsonArray("profile_ratings")) {
            int r = e.getAsJsonObject().get("actualRating").getAsInt();
            if (r <= rating && r > best) {
                best = r;
                value = e.getAsJsonObject().get("value").getAsString();
            }
        }
        return value;
    }

    /** The highest listed rating a Kids profile may have (at or below maxKidAge), or -1. */
    private int kidRating() {
        int best = -1;
        for (JsonElement e : server.data.getAsJsonArray("profile_ratings")) {
            int r = e.getAsJsonObject().get("actualRating").getAsInt();
            if (r <= server.data.get("max_kid_age").getAsInt() && r > best) {
                best = r;
            }
        }
        return best;
    }

    private int topRating() {
        int best = 0;
        for (JsonElement e : server.data.getAsJsonArray("profile_ratings")) {
            best = Math.max(best, e.getAsJsonObject().get("actualRating").getAsInt());
        }
        return best;
    }
}
