/*
 * Holds the playback position, view time and DRM flag of the current video in static fields and
 * turns them into JSON. The flag becomes the WIDEWINE or NONE constant.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Video {
    public static final Video INSTANCE = new Video();
    private static int playerPosition;
    private static int viewTime;
    private static boolean drmType;

    private Video() {
    }


    /**
     * The long position is cast to int when it is stored; each call replaces all three values.
     */
    public final void config(long position, int duration, boolean isDrmDevice) {
        this.playerPosition = (int) position;
        this.viewTime = duration;
        this.drmType = isDrmDevice;
    }

    public final JSONObject getPayload() throws JSONException {
        String drm_type;
        if (drmType) {
            drm_type = AnalyticsConfig.DrmType.INSTANCE.getWIDEWINE();
        } else {
            drm_type = AnalyticsConfig.DrmType.INSTANCE.getNONE();
        }

        JSONObject video = new JSONObject();
        video.put("player_position", playerPosition);
        video.put("view_time", viewTime);
        video.put("drm_type", drm_type);
        return video;
    }
}
