package com.zennolia.asiancrush.Analytics.CineAnalytics;

import kotlin.Unit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Unlike the other analytics types here, this class has no shared INSTANCE.
 */
public final class AnalyticsNetworkConnection {
  public final void JTVPostRequest(JsonArray logData, Function1<? super JsonObject, Unit> myCallback) {
    Intrinsics.checkNotNullParameter(logData, "logData");
    Intrinsics.checkNotNullParameter(myCallback, "myCallback");
  }
}
