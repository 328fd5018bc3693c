/*
 * Holds ten mutable string values shared by the whole app through static fields, read and replaced
 * via getter and setter pairs on the only instance, INSTANCE. Each value starts as a fixed marker
 * string wrapped in double underscores and stays that way until its setter is called. Because the
 * storage is static, a setter call changes the value for every reader, and later reads return
 * whatever was set last. No check is made on what is set, so a null or empty value passes straight
 * through to the getters.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

public final class JTVConstants {
  public static final JTVConstants INSTANCE = new JTVConstants();
  
  /**
   * Assigned only through setDEVICE_CAT. The other nine fields follow the same pattern with their
   * own setter.
   */
  private static String DEVICE_CAT = "__JTV__DEVICE__CAT__";
  
  private static String DEVICE_TOKEN = "__JTV__TOKEN__ID__";
  
  private static String DEVICE_TYPE = "__JTV__DEVICE__TYPE__";
  
  private static String API_VER = "__JTV__APP__VER__";
  
  private static String LOG_STRING = "__JTV__LOG__STRING__";
  
  private static String SESSION_ID = "__JTV__SESSION__ID__";
  
  private static String SUBSCRIBER_ID = "__JTV__SUBSCRIBER__ID__";
  
  private static String SUBSCRIBER_TYPE = "__JTV__SUBSCRIBER__TYPE__";
  
  private static String DEVICE_NUMBER = "__JTV__DEVICE__NUM__";
  
  private static String CUSTOMER_ID = "__CUSTOMER__ID__";
  
  private JTVConstants() {}
  
  public final String getAPI_VER() {
    return API_VER;
  }
  
  public final String getCUSTOMER_ID() {
    return CUSTOMER_ID;
  }
  
  public final String getDEVICE_CAT() {
    return DEVICE_CAT;
  }
  
  public final String getDEVICE_NUMBER() {
    return DEVICE_NUMBER;
  }
  
  public final String getDEVICE_TOKEN() {
    return DEVICE_TOKEN;
  }
  
  public final String getDEVICE_TYPE() {
    return DEVICE_TYPE;
  }
  
  public final String getLOG_STRING() {
    return LOG_STRING;
  }
  
  public final String getSESSION_ID() {
    return SESSION_ID;
  }
  
  public final String getSUBSCRIBER_ID() {
    return SUBSCRIBER_ID;
  }
  
  public final String getSUBSCRIBER_TYPE() {
    return SUBSCRIBER_TYPE;
  }
  
  /**
   * Overwrites the shared value for all callers, with no validation or locking.
   */
  public final void setAPI_VER(String value) {
    API_VER = value;
  }
  
  public final void setCUSTOMER_ID(String value) {
    CUSTOMER_ID = value;
  }
  
  public final void setDEVICE_CAT(String value) {
    DEVICE_CAT = value;
  }
  
  public final void setDEVICE_NUMBER(String value) {
    DEVICE_NUMBER = value;
  }
  
  public final void setDEVICE_TOKEN(String value) {
    DEVICE_TOKEN = value;
  }
  
  public final void setDEVICE_TYPE(String value) {
    DEVICE_TYPE = value;
  }
  
  public final void setLOG_STRING(String value) {
    LOG_STRING = value;
  }
  
  public final void setSESSION_ID(String value) {
    SESSION_ID = value;
  }
  
  public final void setSUBSCRIBER_ID(String value) {
    SUBSCRIBER_ID = value;
  }
  
  public final void setSUBSCRIBER_TYPE(String value) {
    SUBSCRIBER_TYPE = value;
  }
}
