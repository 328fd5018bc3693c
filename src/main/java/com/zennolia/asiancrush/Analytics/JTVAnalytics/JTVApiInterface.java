/*
 * Retrofit POST endpoints whose full target URL is supplied on each call via @Url. The first sends
 * a list of maps, and the second sends a Gson array and parses a JSON object reply.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface JTVApiInterface {
  @POST
  Call<Object> sendLogDataToServer(@Url String url, @Body ArrayList<HashMap<String, Object>> logData);
  
  @POST
  Call<JsonObject> sendLogDataToServerV2(@Url String url, @Body JsonArray logData);
}
