package com.zennolia.asiancrush.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Carries the HashMap<String, String> type that getDMSMap passes to Gson.
 */
public final class SharedPreferencesUtil$getDMSMap$token$1 extends TypeToken<HashMap<String, String>> {
}
