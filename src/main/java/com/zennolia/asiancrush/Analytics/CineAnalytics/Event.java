/*
 * Builds the envelope sent with each event. It holds a session id made from the device id and the
 * current time, a sequence number that rises by one for every payload, a distinct id that joins
 * the two, and the time received. config must supply the device id from AppController first.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import com.zennolia.asiancrush.utils.AppController;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Event {
    public static final Event INSTANCE = new Event();
    private static String deviceID = "";
    private static int sequenceId;

    private Event() {
    }


    private final String createSessionId() {
        // Reads the clock on every call; for example, device "abc" at 5000 ms gives "12-abc-5000".
        return "12-" + deviceID + '-' + getTime();
    }

    private final String getDistinctId() {
        return createSessionId() + "-" + sequenceId;
    }

    private final int getSequenceId() {
        return ++sequenceId;
    }

    private final long getTime() {
        return new Date().getTime();
    }

    public final void config() {
        AppController appController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(appController);
        deviceID = appController.getDeviceid();
    }

    public final JSONObject getPayload() throws JSONException {

        JSONObject evt = new JSONObject();
        evt.put("session_id", createSessionId());
        // The sequence id is taken before the distinct id, so the distinct id ends with the number
        // just issued, for example "12-abc-5000-3" for the third payload.
        evt.put("sequence_id", getSequenceId());
        evt.put("distinct_id", getDistinctId());
        // The time is read separately for each key, so session_id, distinct_id and received_time
        // can differ by a few milliseconds.
        evt.put("received_time", getTime());
        return evt;
    }

}
