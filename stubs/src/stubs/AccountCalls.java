// Part of the stand-in content server (see ContentServer): accounts: sign-up, password reset, sign-out, partner sign-on, account changes, notification preferences.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Answers account calls by path through route, reading and changing the server's shared users map,
 * which is keyed by e-mail, so an e-mail change moves the account to its new key. Calls that carry
 * uid or sub find their account by scanning for a matching UId. Partner sign-on instead matches a
 * non-empty token in the list read once from account.json and copies that account into the users
 * map on first use. Refusals come back as failure messages, an unknown path gives null, and each
 * saved photo gets the next counter number in its address.
 */
final class AccountCalls implements Calls {
    private final ContentServer server;
    /** Partner sign-on tokens and the accounts they stand for (stubs/data/account.json). */
    private final JsonObject data;
    private int photos;

    AccountCalls(ContentServer server) {
        this.server = server;
        try (InputStream in = AccountCalls.class.getResourceAsStream("/stubs/account.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("partnerUserDetailsURL", "/partnerUser?devnum=__JTV__DEVICE__NUM__&token=__JTV__USER__TOKEN__");
        c.put("editProfileUrl", "/editProfile?uid=__JTV__UID__&store=__JTV__STORE__TYPE__&profile=__JTV__PROFILE__ID__");
        c.put("profileImageUpdateURL", "/profileImage/update?uid=__JTV__UID__&profile=__JTV__PROFILE__ID__");
        c.put("profileImageDeleteURL", "/profileImage/delete?uid=__JTV__UID__&profile=__JTV__PROFILE__ID__");
        c.put("userDeleteURL", "/deleteAccount?" + ContentServer.WHO);
        c.put("updatePreferenceURL", "/preferences?" + ContentServer.WHO);
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/signup":
                return signup(q);
            case "/forgotPassword": {
                if (!server.users.containsKey(q.getOrDefault("sub", ""))) {
                    return ContentServer.failure("No account uses this e-mail address.");
                }
                JsonObject o = ContentServer.success();
                o.addProperty("message", "We have sent you an e-mail with a link to reset your password.");
                return o;
            }
            case "/partnerUser":
                return partnerUser(q.getOrDefault("token", ""));
            case "/editProfile":
                return edit(q);
            case "/profileImage/update": {
                JsonObject user = byUid(q.get("uid"));
                String body = q.getOrDefault("_body", "");
                if (user == null || !body.contains("name=\"file\"") || !body.contains("filename=\"temp_photo.jpg\"")) {
                    return ContentServer.failure("The photo could not be saved.");
                }
                user.addProperty("prof_img", server.base + "/img/poster.png?photo=" + (++photos));
                JsonObject o = ContentServer.success();
                o.add("prof_img", user.get("prof_img"));
                return o;
            }
            case "/profileImage/delete": {
                JsonObject user = byUid(q.get("uid"));
                if (user == null) {
                    return ContentServer.failure("Sign in first.");
                }
                user.remove("prof_img");
                JsonObject o = ContentServer.success();
                o.addProperty("message", "Your photo has been removed.");
                return o;
            }
            case "/preferences": {
                JsonObject user = byUid(q.get("sub"));
                if (user == null || !q.containsKey("notification_email")) {
                    return ContentServer.failure("Sign in first.");
                }
                user.addProperty("notificationEmail", Boolean.parseBoolean(q.get("notification_email")));
                return ContentServer.success();
            }
            default:
                return null;
        }
    }

    /** A new account, FREE and registered; an e-mail in use or a short password is refused. */
    private JsonObject signup(Map<String, String> q) {
        String email = q.getOrDefault("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ContentServer.failure("Please enter a valid e-mail address.");
        }
        if (server.users.containsKey(email)) {
            return ContentServer.failure("An account with this e-mail address already exists.");
        }
        if (q.getOrDefault("password", "").length() < 8) {
            return ContentServer.failure("The password must have at least 8 characters.");
        }
        JsonObject user = new JsonObject();
        String n = String.valueOf(1000 + server.users.size());
        user.addProperty("email", email);
        user.addProperty("password", q.get("password"));
        user.addProperty("UId", "u" + n);
        user.addProperty("id", n);
        user.addProperty("username", email);
        user.addProperty("uname", email.substring(0, email.indexOf('@')));
        user.addProperty("createDate", java.time.LocalDate.now().toString());
        user.addProperty("status", "registered");
        user.addProperty("reg_time", java.time.LocalDate.now().toString());
        user.addProperty("fname", q.getOrDefault("firstname", ""));
        user.addProperty("lname", q.getOrDefault("lastname", ""));
        user.addProperty("reg_device", "android");
        user.addProperty("is_blocked", "false");
        user.addProperty("plan", "FREE");
        user.addProperty("notificationEmail", Boolean.parseBoolean(q.getOrDefault("notification_email", "false")));
        server.users.put(email, user);
        JsonObject o = ContentServer.success();
        o.addProperty("message", "Your account has been created. Please sign in.");
        return o;
    }

    /** The partner's user for a sign-on token; the account joins the server's users on first use. */
    private JsonObject partnerUser(String token) {
        for (JsonElement e : data.getAsJsonArray("partner_users")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("token").getAsString().equals(token) || token.isEmpty()) {
                continue;
            }
            JsonObject user = server.users.computeIfAbsent(p.get("email").getAsString(), k -> p.deepCopy());
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            JsonObject u = server.publicUser(user);
            u.add("partner", user.get("partner"));
            o.add("user", u);
            return o;
        }
        JsonObject f = ContentServer.failure("This sign-on link is not valid.");
        return f;
    }

    /** Name, e-mail and password changes; a password change needs the current password. */
    private JsonObject edit(Map<String, String> q) {
        JsonObject user = byUid(q.get("uid"));
        if (user == null) {
            return ContentServer.failure("Sign in first.");
        }
        String password = q.getOrDefault("password", "");
        if (!password.isEmpty()) {
            if (!user.get("password").getAsString().equals(q.getOrDefault("currpass", ""))) {
                return ContentServer.failure("The current password is not correct.");
            }
            if (password.length() < 8) {
                return ContentServer.failure("The password must have at least 8 characters.");
            }
        }
        String oldEmail = user.get("email").getAsString();
        String email = q.getOrDefault("username", oldEmail).trim();
        if (email.isEmpty()) {
            email = oldEmail;
        }
        if (!email.equals(oldEmail)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return ContentServer.failure("Please enter a valid e-mail address.");
            }
            if (server.users.containsKey(email)) {
                return ContentServer.failure("An account with this e-mail address already exists.");
            }
        }
        if (!password.isEmpty()) {
            user.addProperty("password", password);
        }
        if (q.containsKey("firstname")) {
            // The account screen edits the whole name in one field and sends it as firstname.
            user.addProperty("fname", q.get("firstname"));
            user.addProperty("lname", "");
        }
        if (!email.equals(oldEmail)) {
            server.users.remove(oldEmail);
            user.addProperty("email", email);
            user.addProperty("username", email);
            server.users.put(email, user);
        }
        return ContentServer.success();
    }

    private JsonObject byUid(String uid) {
        for (JsonObject u : server.users.values()) {
            if (u.get("UId").getAsString().equals(uid)) {
                return u;
            }
        }
        return null;
    }
}
