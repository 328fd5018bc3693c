package com.zennolia.asiancrush.Analytics.CineAnalytics;

import ca.s_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import pa.l_2;

import qa.NullChecks;

/**
 * Unlike the other analytics types here, this class has no shared INSTANCE.
 */
public final class AnalyticsNetworkConnection {
  public final void JTVPostRequest(JsonArray logData, l_2<? super JsonObject, s_2> myCallback) {
    NullChecks.f(logData, "logData");
    NullChecks.f(myCallback, "myCallback");
  }
}
