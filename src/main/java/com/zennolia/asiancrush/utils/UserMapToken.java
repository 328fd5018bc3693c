/*
 * Captures HashMap<String, String> so Gson can rebuild maps in getUser.
 */
package com.zennolia.asiancrush.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class UserMapToken extends TypeToken<HashMap<String, String>> {
}
