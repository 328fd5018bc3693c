/*
 * Captures ArrayList<String> so Gson can rebuild getLiveTvTimeLineData's list.
 */
package com.zennolia.asiancrush.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LiveTvTimeLineToken extends TypeToken<ArrayList<String>> {
}
