/*
 * Builds and posts registration and lifecycle events. configJTVRegistrationAnalytics reads the
 * session id and report URLs from one JSON object and subscriber details from another.
 * sendJTVRegistrationEvent then combines these with the device details from JTVAnalyticsHelper
 * into a nested map and posts it through JTVNetworkConnection. Call configuration first, because
 * until then the session id and report URL are empty strings. The setters can also overwrite any
 * field directly.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

import android.util.Log;

import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class JTVRegistrationAnalytics {
  private String deviceType = "";
  
  private String sessionId = "";
  
  /**
   * "NO_SUB" and "NO_PLAN" are the values reported when configuration never ran or the user has no
   * username.
   */
  private String subscriber_id = "NO_SUB";
  
  private String subscriber_type = "NO_PLAN";
  
  private String regReportURL = "";
  
  private String secondaryRegReportUrl = "";
  
  private String strEventName = "";
  
  public final void configJTVRegistrationAnalytics(JSONObject _reg, JSONObject _user) {
    try {
      String str = "event-----------------";
      Log.d(str, "configJTVRegistrationAnalytics: " + _user);
      // A missing key keeps the previous value. Any present value is stringified, so a number
      // becomes its digits and a JSON null becomes "null".
      if (_reg.has("sessionId"))
        this.sessionId = _reg.get("sessionId").toString(); 
      if (_reg.has("regReportURL"))
        this.regReportURL = _reg.get("regReportURL").toString(); 
      if (_reg.has("secondaryRegReportUrl"))
        this.secondaryRegReportUrl = _reg.get("secondaryRegReportUrl").toString(); 
      // An empty user object still reads the plan status, but always reports "NO_SUB".
      if (_user.length() != 0) {
        this.subscriber_type = AppUtilsKt.getUserPlanStatus();
        if (_user.has("username") && !"".equals(_user.get("username").toString())) {
          str = _user.get("username").toString();
        } else {
          str = "NO_SUB";
        } 
        this.subscriber_id = str;
        // Normalises case, so a username of "no_sub" is reported as "NO_SUB". An empty username
        // was already mapped to "NO_SUB" above.
        if ("NO_SUB".equals(str) || "no_sub".equals(str))
          this.subscriber_id = "NO_SUB"; 
      } else {
        this.subscriber_id = "NO_SUB";
        this.subscriber_type = AppUtilsKt.getUserPlanStatus();
      } 
    } catch (JSONException e) {
      // Propagates the checked JSONException unchanged without declaring it, so callers receive it
      // as if it were unchecked.
      throw rethrow(e);
    }
  }
  
  public final String getDeviceType() {
    return this.deviceType;
  }
  
  public final String getRegReportURL() {
    return this.regReportURL;
  }
  
  public final String getSecondaryRegReportUrl() {
    return this.secondaryRegReportUrl;
  }
  
  public final String getSessionId() {
    return this.sessionId;
  }
  
  public final String getStrEventName() {
    return this.strEventName;
  }
  
  public final String getSubscriber_id() {
    return this.subscriber_id;
  }
  
  public final String getSubscriber_type() {
    return this.subscriber_type;
  }
  
  public final void sendJTVRegistrationEvent(JTVRegEvent eventName) {
    String str;
    // Maps the constant to its wire name, for example JTVLogin to "LOGIN". A null argument throws
    // NullPointerException here.
    switch (eventName) {
      case JTVInstall:
        str = "INSTALL";
        this.strEventName = str;
        break;
      case JTVInit:
        str = "INIT";
        this.strEventName = str;
        break;
      case JTVLogin:
        str = "LOGIN";
        this.strEventName = str;
        break;
      case JTVLaunch:
        str = "LAUNCH";
        this.strEventName = str;
        break;
      case JTVRegister:
        str = "REGISTER";
        this.strEventName = str;
        break;
      case JTVExit:
        str = "EXIT";
        this.strEventName = str;
        break;
      default:
        break;
    } 
    // The outer map carries EventType, Properties and url. hashMap1 holds the Properties payload.
    HashMap<String, Object> hashMap = new HashMap<String, Object>();
    HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
    // The session id fills both DistinctId and SessionId.
    hashMap1.put("DistinctId", this.sessionId);
    JTVAnalyticsHelper jTVAnalyticsHelper = JTVAnalyticsHelper.INSTANCE;
    hashMap1.put("AppName", jTVAnalyticsHelper.getAppName());
    hashMap1.put("AppVersion", jTVAnalyticsHelper.getCurrentAppVersion());
    hashMap1.put("DevModel", jTVAnalyticsHelper.getDeviceModel());
    hashMap1.put("DeviceCat", jTVAnalyticsHelper.getDeviceCode());
    hashMap1.put("DeviceId", jTVAnalyticsHelper.getDeviceId());
    hashMap1.put("DeviceType", jTVAnalyticsHelper.getDeviceType());
    hashMap1.put("IDFA", jTVAnalyticsHelper.getIDFA());
    hashMap1.put("Manufacturer", jTVAnalyticsHelper.getBrand());
    hashMap1.put("OsVer", jTVAnalyticsHelper.getOsVer());
    hashMap1.put("ScreenSize", jTVAnalyticsHelper.getDeviceScreen());
    // Consumes the next sequence number even when the URL is null and nothing is sent.
    hashMap1.put("SeqId", Integer.valueOf(jTVAnalyticsHelper.getSequenceId()));
    hashMap1.put("SessionId", this.sessionId);
    hashMap1.put("SubCat", this.subscriber_type);
    hashMap1.put("SubId", this.subscriber_id);
    // Milliseconds since the Unix epoch at build time.
    hashMap1.put("Timestamp", Long.valueOf((new Date()).getTime()));
    hashMap1.put("Year", jTVAnalyticsHelper.getCurrentYear());
    hashMap.put("EventType", this.strEventName);
    hashMap.put("Properties", hashMap1);
    String str1 = this.regReportURL;
    // JTVPostRequest puts the same "url" key again, and a null URL stops the send there.
    if (str1 != null)
      hashMap.put("url", str1); 
    JTVNetworkConnection jTVNetworkConnection = new JTVNetworkConnection();
    String str2 = this.regReportURL;
    Function1<JsonObject, Unit> function1 = JTVSendEventCallback.INSTANCE;
    jTVNetworkConnection.JTVPostRequest(str2, hashMap, function1);
  }
  
  public final void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }
  
  public final void setRegReportURL(String regReportURL) {
    this.regReportURL = regReportURL;
  }
  
  public final void setSecondaryRegReportUrl(String secondaryRegReportUrl) {
    this.secondaryRegReportUrl = secondaryRegReportUrl;
  }
  
  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
  
  public final void setStrEventName(String strEventName) {
    this.strEventName = strEventName;
  }
  
  public final void setSubscriber_id(String subscriber_id) {
    this.subscriber_id = subscriber_id;
  }
  
  public final void setSubscriber_type(String subscriber_type) {
    this.subscriber_type = subscriber_type;
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
