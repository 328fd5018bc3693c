/*
 * Static helpers for a live TV timeline: one builds a list of half-hour labels and the other
 * rounds minutes to whole hours.
 */
package com.zennolia.asiancrush.utils;

import java.util.ArrayList;

/** LiveTv Utils **/
public final class LiveTvUtilsKt {
    /**
     * Builds 48 labels, "0:00", "0:30" through "23:30", with hours not zero-padded.
     */
    public static final ArrayList<String> generateLiveTimelinedata() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            arrayList.add(i + ":00");
            arrayList.add(i + ":30");
        }
        return arrayList;
    }

    /**
     * Divides the minutes by 60, takes the absolute value and rounds half to even: 90 gives 2, 150
     * gives 2, 29 gives 0 and -45 gives 1.
     */
    public static final Integer convertProgramTime(int i) {
        float rint = (float) Math.rint(Math.abs(i / 60f));
        if (rint == 0.0f) {
            return 0;
        }
        return (int) rint;
    }

}
