/*
 * Logs a server JSON reply under the same debug tag used by the registration analytics, then
 * returns Unit. A single shared instance serves as the Kotlin function callback.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class JTVSendEventCallback implements Function1<JsonObject, Unit> {
  public static final JTVSendEventCallback INSTANCE = new JTVSendEventCallback();
  
  JTVSendEventCallback() {
  }
  
  @Override
  public final Unit invoke(JsonObject it) {
    Log.d("event-----------------", "sendJTVRegistrationEvent: " + it);
    return Unit.INSTANCE;
  }
}
