// Part of the stand-in content server (see ContentServer): activating another device by its code.
// The devices waiting for a code (a TV showing its activation QR code) come from stubs/data/devices.json. The
// signed-in user's phone scans the code and posts it: a code some device waits for links that device to the user's
// account (the user's "devices") and is used up; any other code is refused with a message.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class DeviceCalls implements Calls {
    private final ContentServer server;
    /** The devices waiting for their code to be entered on a signed-in device. */
    private final JsonArray waiting;

    DeviceCalls(ContentServer server) {
        this.server = server;
        try (InputStream in = DeviceCalls.class.getResourceAsStream("/stubs/devices.json")) {
            waiting = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("waiting").deepCopy();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("couponVerifyUrl", "/coupon/verify?" + ContentServer.WHO);
        c.put("loginWithNoPassUrl", "/device/activate?code=__JTV__ACTIVATION__CODE__&" + ContentServer.WHO);
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        if (!path.equals("/device/activate")) {
            return null;
        }
        JsonObject user = server.users.get(q.getOrDefault("sub", ""));
        if (user == null) {
            return ContentServer.failure("Sign in to activate a device.");
        }
        String code = q.getOrDefault("code", "").trim();
        synchronized (waiting) {
            for (int i = 0; i < waiting.size(); i++) {
                JsonObject device = waiting.get(i).getAsJsonObject();
                if (device.get("code").getAsString().equalsIgnoreCase(code)) {
                    waiting.remove(i);
                    JsonObject linked = new JsonObject();
                    linked.add("device_num", device.get("device_num"));
                    linked.add("name", device.get("name"));
                    linked.addProperty("activated_from", q.getOrDefault("device_num", ""));
                    server.state(q, "devices").add(linked);
                    JsonObject o = ContentServer.success();
                    o.addProperty("message", device.get("name").getAsString() + " is now signed in to your account.");
                    return o;
                }
            }
        }
        return ContentServer.failure("This activation code is not valid or has expired.");
    }
}
