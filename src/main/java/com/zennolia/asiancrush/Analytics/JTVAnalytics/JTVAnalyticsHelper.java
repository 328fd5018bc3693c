/*
 * Gathers device, app and user details once, when the class is first loaded, into static strings
 * that analytics code reads through the getters of the single INSTANCE. It also hands out a
 * running sequence number for events. Only the static initializer and the two private setters it
 * calls assign these strings, so values such as user status and name reflect the state at class
 * load and do not follow later logins or logouts. Inside the initializer the order matters: device
 * code is read before device category and type are derived from it.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class JTVAnalyticsHelper {
  public static final JTVAnalyticsHelper INSTANCE = new JTVAnalyticsHelper();
  
  private static String deviceScreen = "";
  
  private static String deviceCode = "";
  
  private static String appName = "";
  
  private static String deviceCategory = "";
  
  private static String deviceType = "";
  
  private static String deviceModel = "";
  
  private static String brand = "";
  
  private static String osVer = "";
  
  private static String deviceNum = "";
  
  private static String deviceId = "";
  
  private static String idfa = "";
  
  private static String userStatus = "";
  
  private static String name = "";
  
  /**
   * Starts at 0. getSequenceId pre-increments, so the first value returned is 1, and after
   * setSequenceId(5) the next value returned is 6.
   */
  private static int seqId;
  
  private JTVAnalyticsHelper() {}
  
  public final String getCurrentYear() {
    // SimpleDateFormat built this way uses the default locale and time zone, so the four-digit
    // year follows the device clock.
    String str = (new SimpleDateFormat("yyyy")).format(new Date());
    return str;
  }
  
  private final void setDeviceScreen() {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    // Physical pixel size of the system display, for example a width of 1080 and a height of 2400
    // give "1080x2400".
    deviceScreen = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
  }
  
  public final String getAnalyticsUserStatus() {
    return userStatus;
  }
  
  public final String getAppName() {
    return appName;
  }
  
  public final String getBrand() {
    return brand;
  }
  
  public final String getCurrentAppVersion() {
    return "16.0.2";
  }
  
  public final String get_dc() {
    return deviceCategory;
  }
  
  public final String getDeviceCode() {
    return deviceCode;
  }
  
  public final String getDeviceId() {
    return deviceId;
  }
  
  public final String getDeviceModel() {
    return deviceModel;
  }
  
  public final String getDeviceNumberForAnalytics() {
    return deviceNum;
  }
  
  public final String getDeviceScreen() {
    return deviceScreen;
  }
  
  public final String getDeviceType() {
    return deviceType;
  }
  
  public final String getIDFA() {
    return idfa;
  }
  
  public final String getOsVer() {
    return osVer;
  }
  
  public final int getSequenceId() {
    return ++seqId;
  }
  
  public final String getUserFullName() {
    return name;
  }
  
  private final void setDeviceCode() {
    deviceCode = AppUtilsKt.getDeviceCategory();
  }
  
  public final void setSequenceId(int seqId) {
    JTVAnalyticsHelper.seqId = seqId;
  }
  
  static {
    // These two calls must come first because deviceCategory and deviceType below are copied and
    // built from deviceCode.
    INSTANCE.setDeviceScreen();
    INSTANCE.setDeviceCode();
    appName = "videoapp";
    deviceCategory = deviceCode;
    // Prefixes the category, so a category of "tv" becomes "android-tv".
    deviceType = "android-" + deviceCategory;
    String str = Build.MODEL;
    deviceModel = str;
    str = Build.BRAND;
    brand = str;
    osVer = Build.VERSION.RELEASE.toString();
    deviceNum = AppUtilsKt.getDeviceNumber();
    AppController.Companion companion = AppController.Companion;
    AppController appController = companion.getInstance();
    deviceId = appController.getDeviceid();
    appController = companion.getInstance();
    idfa = appController.getDeviceAdvertisingId();
    appController = companion.getInstance();
    // With user data present, "active" maps to "subscriber" and "suspended" to "former_sub". Any
    // other status leaves userStatus as the empty string, and the name is still built with one
    // space between first and last name.
    if (appController.getUserData() != null) {
      str = AppUtilsKt.getUserStatus();
      if ("active".equals(str)) {
        userStatus = "subscriber";
      } else if ("suspended".equals(str)) {
        userStatus = "former_sub";
      } 
      name = AppUtilsKt.getUserFirstName() + ' ' + AppUtilsKt.getUserLastName();
    } else {
      userStatus = "unregistered";
    } 
  }
}
