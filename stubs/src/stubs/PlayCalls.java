// Part of the stand-in content server (see ContentServer): playing titles: play requests, pause times, subtitles and thumbnails.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class PlayCalls {
    private PlayCalls() {
    }

    /** The episode of a series the asker paused furthest along in the series, or null. */
    private static JsonObject paused(ContentServer server, Map<String, String> q, JsonObject series) {
        JsonObject pauses = server.stateMap(q, "pauses");
        JsonObject found = null;
        for (JsonElement season : series.getAsJsonArray("seasons")) {
            for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes")) {
                if (pauses.has(e.getAsJsonObject().get("item_id").getAsString())) {
                    found = e.getAsJsonObject();
                }
            }
        }
        return found;
    }

    /** The episode a play request for a series plays: the paused one, else the first. */
    static String episodeToPlay(ContentServer server, Map<String, String> q, JsonObject series) {
        JsonObject paused = paused(server, q, series);
        if (paused != null) {
            return paused.get("item_id").getAsString();
        }
        JsonArray seasons = series.getAsJsonArray("seasons");
        return seasons.get(0).getAsJsonObject().getAsJsonArray("episodes").get(0).getAsJsonObject().get("item_id").getAsString();
    }

    /** A series' details name the episode to resume, with its pause time. */
    static void pausedEpisode(ContentServer server, Map<String, String> q, JsonObject series) {
        if (!series.has("seasons")) {
            return;
        }
        JsonObject paused = paused(server, q, series);
        if (paused == null) {
            return;
        }
        JsonObject p = new JsonObject();
        p.add("id", paused.get("item_id"));
        p.add("title", paused.get("title"));
        p.add("season", paused.get("season"));
        p.add("episode", paused.get("episode"));
        p.add("duration", paused.get("duration"));
        p.add("pause_time", server.stateMap(q, "pauses").get(paused.get("item_id").getAsString()));
        series.add("paused_episode", p);
    }

    /**
     * Finishes a play reply the server has granted: a trailer plays the title's trailer file from the start; a
     * title plays the clip with its trick-play thumbnails (BIF); an episode names its series and the episode after
     * it in the season's list, which the player offers as the next one.
     */
    static void complete(ContentServer server, Map<String, String> q, JsonObject o, boolean trailer) {
        JsonObject details = o.getAsJsonObject("details");
        o.addProperty("trailer", trailer);
        if (trailer) {
            o.add("url", details.get("media_trailer_url"));
            o.addProperty("pause_time", 0);
            o.remove("subtitle_url");
            return;
        }
        o.addProperty("bif_url", server.base + "/media/feature.bif");
        if (!details.has("series_item_id")) {
            return;
        }
        if (!details.get("thumbnail").getAsString().startsWith("http")) {
            details.addProperty("thumbnail", server.base + "/img/" + details.get("thumbnail").getAsString());
        }
        JsonObject series = server.title(details.get("series_item_id").getAsString());
        for (JsonElement season : series.getAsJsonArray("seasons")) {
            JsonArray episodes = season.getAsJsonObject().getAsJsonArray("episodes");
            for (int i = 0; i + 1 < episodes.size(); i++) {
                if (!episodes.get(i).getAsJsonObject().get("item_id").getAsString().equals(o.get("item_id").getAsString())) {
                    continue;
                }
                JsonObject next = episodes.get(i + 1).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("item_id", next.get("item_id"));
                item.add("title", next.get("title"));
                item.addProperty("thumb_land", server.base + "/img/" + next.get("thumbnail").getAsString());
                item.addProperty("notification_start_time", -30);
                item.addProperty("notification_duration", 10);
                item.add("subscriber_type", next.get("subscriber_type"));
                item.addProperty("is_rented", server.rented(q, next.get("item_id").getAsString()));
                item.add("is_own", next.get("is_own"));
                o.add("next_item", item);
            }
        }
    }
}
