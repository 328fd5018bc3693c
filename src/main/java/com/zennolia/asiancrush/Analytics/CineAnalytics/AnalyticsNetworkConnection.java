package com.zennolia.asiancrush.Analytics.CineAnalytics;

import kotlin.Unit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRetrofitClient;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unlike the other analytics types here, this class has no shared INSTANCE.
 */
public final class AnalyticsNetworkConnection {
  /**
   * Does nothing when url is null. Otherwise it posts the batch to url and hands the reply's body
   * to myCallback; a failed post is dropped.
   */
  public final void JTVPostRequest(String url, JsonArray logData, Function1<? super JsonObject, Unit> myCallback) {
    Intrinsics.checkNotNullParameter(logData, "logData");
    Intrinsics.checkNotNullParameter(myCallback, "myCallback");
    if (url != null) {
      JTVRetrofitClient.INSTANCE.getJtvApiInterface().sendLogDataToServerV2(url, logData).enqueue(new Callback<JsonObject>() {
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }

            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
              myCallback.invoke(response.body());
            }
          });
    }
  }
}
