/*
 * Posts one log record to a given URL as a single-element array, asynchronously through the shared
 * Retrofit client.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JTVNetworkConnection {
  public final void JTVPostRequest(String url, HashMap<String, Object> logData, Function1<? super JsonObject, Unit> myCallback) {
    // A null URL sends nothing and returns without any signal to the caller.
    if (url != null) {
      // Mutates the caller's map by adding the URL under "url", replacing any existing entry.
      logData.put("url", url);
      ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
      // The API method takes a list, so the single record is wrapped in one.
      arrayList.add(logData);
      JTVRetrofitClient.INSTANCE.getJtvApiInterface().sendLogDataToServer(url, arrayList).enqueue(new Callback<Object>() {
            // Results of the log upload are ignored.
            public void onFailure(Call<Object> call, Throwable t) {
            }
            
            public void onResponse(Call<Object> call, Response<Object> response) {
            }
          });
    } 
  }
}
