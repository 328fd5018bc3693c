/*
 * Fills three static labels with fixed values and then runs the Device, Event and User config
 * steps, all from one config call. getPayload copies the current labels into a new JSONObject and
 * gives empty strings until config has run.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Application {
  public static final Application INSTANCE = new Application();

  private static String customerName = "";

  private static String appName = "";

  private static String appVersion = "";

  private Application() {
    super();
  }

  /**
   * The labels are set before the three other config calls, so they are already in place if one of
   * those calls throws.
   */
  public final void config() {
    customerName = "streamhub";
    appName = "Streamhub";
    appVersion = "16.0.2";
    Device.INSTANCE.config();
    Event.INSTANCE.config();
    User.INSTANCE.config();
  }

  public final JSONObject getPayload() throws JSONException {
    JSONObject payload = new JSONObject();
    payload.put("customer_name", Application.customerName);
    payload.put("app_name", Application.appName);
    payload.put("app_version", Application.appVersion);
    return payload;
  }
}
