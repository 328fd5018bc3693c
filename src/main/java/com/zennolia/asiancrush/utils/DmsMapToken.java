/*
 * Captures HashMap<String, String> so Gson can rebuild maps in getDMSMap.
 */
package com.zennolia.asiancrush.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class DmsMapToken extends TypeToken<HashMap<String, String>> {
}
