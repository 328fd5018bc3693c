/*
 * Holds the details of the current bumper in static fields. config copies the title, item id,
 * duration, URL and position from a JSON object, and getPayload writes them back out under the
 * analytics key names. A key missing from the input leaves the earlier value in place, so fields
 * can carry over from a previous bumper.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Bumper {
    public static final Bumper INSTANCE = new Bumper();
    private static String bumper_title = "";
    private static String bumper_id = "";
    private static int bumper_duration;
    private static String bumper_url = "";
    private static int position;

    private Bumper() {
    }

    /**
     * Each key is read only when it is present. If a present key holds a value the org.json getter
     * cannot convert, it throws JSONException. By then the fields read before it have already been
     * updated.
     */
    public final void config(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        if (jsonObject.has("title")) {
            String title = jsonObject.getString("title");
            Intrinsics.checkNotNullExpressionValue(title, "jsonObject.getString(\"title\")");
            bumper_title = title;
        }
        if (jsonObject.has("item_id")) {
            String itemId = jsonObject.getString("item_id");
            Intrinsics.checkNotNullExpressionValue(itemId, "jsonObject.getString(\"item_id\")");
            bumper_id = itemId;
        }
        if (jsonObject.has("duration")) {
            // The value is read as a long and then cast to int.
            bumper_duration = (int) jsonObject.getLong("duration");
        }
        if (jsonObject.has("url")) {
            String url = jsonObject.getString("url");
            Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"url\")");
            bumper_url = url;
        }
        if (jsonObject.has("position")) {
            position = jsonObject.getInt("position");
        }
    }


    public final JSONObject getPayload() throws JSONException {
        JSONObject bumper = new JSONObject();
        bumper.put("bumper_id", bumper_id);
        bumper.put("bumper_title", bumper_title);
        // The value is stored as bumper_duration but sent under the plain key "duration".
        bumper.put("duration", bumper_duration);
        bumper.put("bumper_url", bumper_url);
        bumper.put("position", position);
        return bumper;
    }
}
