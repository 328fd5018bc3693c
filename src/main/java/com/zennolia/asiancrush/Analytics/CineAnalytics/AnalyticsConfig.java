/*
 * Groups fixed string labels into thirteen nested holder classes. Each has a singleton INSTANCE, a
 * private constructor, and one getter per constant, so callers read a label either through
 * INSTANCE or, where the constant is public, directly. Every value is fixed when its class loads,
 * and no method writes state, so no setup call or call order is needed. The outer INSTANCE has no
 * fields of its own. Values are unique within each group but repeat across groups, so a label
 * alone does not show which group it came from.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

public final class AnalyticsConfig {
  public static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

  private AnalyticsConfig() {
    super();
  }

  /**
   * Seven asset labels, all lowercase. The value "live" also appears in StreamType.
   */
  public static final class AssetType {
    public static final AssetType INSTANCE = new AssetType();

    /**
     * A caller gets the string, not the constant name, so getFLIM() returns "film".
     */
    private static final String FLIM = "film";

    private static final String EPISODE = "episode";

    private static final String MUSIC = "music";

    private static final String SHORT = "short";

    private static final String COMIC = "comic";

    private static final String TRAILER = "trailer";

    private static final String LIVE = "live";

    private AssetType() {
      super();
    }

    public final String getFLIM() {
      return FLIM;
    }

    public final String getEPISODE() {
      return EPISODE;
    }

    public final String getMUSIC() {
      return MUSIC;
    }

    public final String getSHORT() {
      return SHORT;
    }

    public final String getCOMIC() {
      return COMIC;
    }

    public final String getTRAILER() {
      return TRAILER;
    }

    public final String getLIVE() {
      return LIVE;
    }
  }

  /**
   * Four lowercase content labels. "video" and "text" also appear in TrackType, where they are
   * public constants rather than private ones.
   */
  public static final class ContentType {
    public static final ContentType INSTANCE = new ContentType();

    private static final String VIDEO = "video";

    private static final String AUDIO = "audio";

    private static final String TEXT = "text";

    private static final String BOOK = "book";

    private ContentType() {
      super();
    }

    public final String getVIDEO() {
      return VIDEO;
    }

    public final String getAUDIO() {
      return AUDIO;
    }

    public final String getTEXT() {
      return TEXT;
    }

    public final String getBOOK() {
      return BOOK;
    }
  }

  /**
   * Three stream labels. The constants are private, so code outside reads them only through
   * INSTANCE getters.
   */
  public static final class StreamType {
    public static final StreamType INSTANCE = new StreamType();

    private static final String LIVE = "live";

    private static final String VOD = "vod";

    /**
     * getKAREOKE() returns "karaoke"; the getter name and the string it returns differ, and only
     * the string is a value.
     */
    private static final String KAREOKE = "karaoke";

    private StreamType() {
      super();
    }

    public final String getLIVE() {
      return LIVE;
    }

    public final String getVOD() {
      return VOD;
    }

    public final String getKAREOKE() {
      return KAREOKE;
    }
  }

  /**
   * Five lowercase DRM labels, including "none" for the no-DRM case. They are private and reached
   * only through getters.
   */
  public static final class DrmType {
    public static final DrmType INSTANCE = new DrmType();

    private static final String CLEARKEY = "clearkey";

    private static final String PLAYREADY = "playready";

    private static final String FAIRPLAY = "fairplay";

    /**
     * getWIDEWINE() returns "widevine", so a match against this value must use the string, not the
     * getter name.
     */
    private static final String WIDEWINE = "widevine";

    private static final String NONE = "none";

    private DrmType() {
      super();
    }

    public final String getCLEARKEY() {
      return CLEARKEY;
    }

    public final String getPLAYREADY() {
      return PLAYREADY;
    }

    public final String getFAIRPLAY() {
      return FAIRPLAY;
    }

    public final String getWIDEWINE() {
      return WIDEWINE;
    }

    public final String getNONE() {
      return NONE;
    }
  }

  /**
   * Seven network labels, public unlike most groups. Because a public static final String is a
   * compile-time constant, Java copies its value into any class that reads it directly, so those
   * classes must be recompiled if a value here changes. Callers using getters always see the
   * current value.
   */
  public static final class NetworkType {
    public static final NetworkType INSTANCE = new NetworkType();

    public static final String TWO_G = "two_g";

    public static final String THREE_G = "three_g";

    public static final String FOUR_G = "four_g";

    public static final String FIVE_G = "five_g";

    public static final String WIFI = "wifi";

    public static final String ETHERNET = "ethernet";

    /**
     * "other" is also used by DeviceType and DeviceCategory.
     */
    public static final String OTHER = "other";

    private NetworkType() {
      super();
    }

    public final String getTWO_G() {
      return TWO_G;
    }

    public final String getTHREE_G() {
      return THREE_G;
    }

    public final String getFOUR_G() {
      return FOUR_G;
    }

    public final String getFIVE_G() {
      return FIVE_G;
    }

    public final String getWIFI() {
      return WIFI;
    }

    public final String getETHERNET() {
      return ETHERNET;
    }

    public final String getOTHER() {
      return OTHER;
    }
  }

  /**
   * Four device-type labels, private and reached only through getters. "other" here equals the
   * same string in NetworkType and DeviceCategory.
   */
  public static final class DeviceType {
    public static final DeviceType INSTANCE = new DeviceType();

    private static final String ANDROID = "android";

    private static final String FIRETV = "firetv";

    private static final String ANDROIDTV = "androidtv";

    private static final String OTHER = "other";

    private DeviceType() {
      super();
    }

    public final String getANDROID() {
      return ANDROID;
    }

    public final String getFIRETV() {
      return FIRETV;
    }

    public final String getANDROIDTV() {
      return ANDROIDTV;
    }

    public final String getOTHER() {
      return OTHER;
    }
  }

  /**
   * Five device-category labels, private and reached only through getters; each string is its
   * constant name in lowercase, as with TAB giving "tab".
   */
  public static final class DeviceCategory {
    public static final DeviceCategory INSTANCE = new DeviceCategory();

    private static final String PHONE = "phone";

    private static final String TAB = "tab";

    private static final String SMART_TV = "smart_tv";

    private static final String STB = "stb";

    private static final String OTHER = "other";

    private DeviceCategory() {
      super();
    }

    public final String getPHONE() {
      return PHONE;
    }

    public final String getTAB() {
      return TAB;
    }

    public final String getSMART_TV() {
      return SMART_TV;
    }

    public final String getSTB() {
      return STB;
    }

    public final String getOTHER() {
      return OTHER;
    }
  }

  /**
   * Three public purchase labels. As in NetworkType, code that reads a constant directly gets a
   * copy of its value at compile time.
   */
  public static final class PurchaseType {
    public static final PurchaseType INSTANCE = new PurchaseType();

    /**
     * getBUT() returns "buy"; the value, not the name, is what reaches a caller.
     */
    public static final String BUT = "buy";

    public static final String RENT = "rent";

    public static final String SUBSCRIPTION = "subscription";

    private PurchaseType() {
      super();
    }

    public final String getBUT() {
      return BUT;
    }

    public final String getRENT() {
      return RENT;
    }

    public final String getSUBSCRIPTION() {
      return SUBSCRIPTION;
    }
  }

  /**
   * The largest group, with public constants whose values are the constant names in uppercase,
   * unlike the lowercase values of the other groups, so START gives "START". Direct readers get
   * the value copied at compile time. The getters below return the same strings one for one.
   */
  public static final class EventType {
    public static final EventType INSTANCE = new EventType();

    public static final String INSTALL = "INSTALL";

    public static final String INIT = "INIT";

    public static final String LOGIN = "LOGIN";

    public static final String LAUNCH = "LAUNCH";

    public static final String LOGOUT = "LOGOUT";

    public static final String EXIT = "EXIT";

    public static final String REGISTRATION = "REGISTRATION";

    public static final String REGISTRATION_FAIL = "REGISTRATION_FAIL";

    public static final String LOGIN_FAIL = "LOGIN_FAIL";

    /**
     * The START, STOP, PAUSE and RESUME values also appear with a BUMPER_ prefix further down.
     * Each is its own exact string, so a match on "START" does not catch "BUMPER_START".
     */
    public static final String START = "START";

    public static final String STOP = "STOP";

    public static final String PAUSE = "PAUSE";

    public static final String RESUME = "RESUME";

    public static final String HEARTBEAT = "HEARTBEAT";

    public static final String TRACK_CHANGE = "TRACK_CHANGE";

    public static final String BUMPER_START = "BUMPER_START";

    public static final String BUMPER_STOP = "BUMPER_STOP";

    public static final String BUMPER_SKIP = "BUMPER_SKIP";

    public static final String BUMPER_PAUSE = "BUMPER_PAUSE";

    public static final String BUMPER_RESUME = "BUMPER_RESUME";

    public static final String BUMPER_ERROR = "BUMPER_ERROR";

    public static final String AD_BREAK_START = "AD_BREAK_START";

    public static final String AD_BREAK_STOP = "AD_BREAK_STOP";

    /**
     * The ad labels are split across two prefixes: AD_BREAK_START and AD_BREAK_STOP use
     * "AD_BREAK_", while START_AD and STOP_AD put "_AD" at the end.
     */
    public static final String START_AD = "START_AD";

    public static final String STOP_AD = "STOP_AD";

    /**
     * NO_AD_RCVD is the only ad label that does not share a start or stop pair.
     */
    public static final String NO_AD_RCVD = "NO_AD_RCVD";

    /**
     * CASTER_START and CASTER_STOP use "CASTER_", while CAST_ERROR and CAST_FAIL use "CAST_", so
     * one prefix test cannot match all four.
     */
    public static final String CASTER_START = "CASTER_START";

    public static final String CASTER_STOP = "CASTER_STOP";

    public static final String CAST_ERROR = "CAST_ERROR";

    public static final String CAST_FAIL = "CAST_FAIL";

    public static final String LOADING = "LOADING";

    public static final String BANDWIDTH = "BANDWIDTH";

    /**
     * BUFFERING_START and BUFFERING_END are a pair, but they end in END, not STOP as in the other
     * start and stop pairs.
     */
    public static final String BUFFERING_START = "BUFFERING_START";

    public static final String BUFFERING_END = "BUFFERING_END";

    public static final String PLAYBACK_ERROR = "PLAYBACK_ERROR";

    public static final String CLICK = "CLICK";

    public static final String ASSET_RATE = "ASSET_RATE";

    /**
     * The three PURCHASE_ values share one prefix, which sets them apart from the labels in
     * PurchaseType.
     */
    public static final String PURCHASE_INIT = "PURCHASE_INIT";

    public static final String PURCHASE_SUCCESS = "PURCHASE_SUCCESS";

    public static final String PURCHASE_ERROR = "PURCHASE_ERROR";

    public static final String ADD_TO_WATCHLIST = "ADD_TO_WATCHLIST";

    public static final String REMOVE_FROM_WATCHLIST = "REMOVE_FROM_WATCHLIST";

    public static final String SHARE_ASSET = "SHARE_ASSET";

    public static final String SEARCH = "SEARCH";

    public static final String PROFILE_SWITCH = "PROFILE_SWITCH";

    /**
     * Instances can be made only inside this class, so INSTANCE is the only object through which
     * the getters below are reached.
     */
    private EventType() {
      super();
    }

    public final String getINSTALL() {
      return INSTALL;
    }

    public final String getINIT() {
      return INIT;
    }

    public final String getLOGIN() {
      return LOGIN;
    }

    public final String getLAUNCH() {
      return LAUNCH;
    }

    public final String getLOGOUT() {
      return LOGOUT;
    }

    public final String getEXIT() {
      return EXIT;
    }

    public final String getREGISTRATION() {
      return REGISTRATION;
    }

    public final String getREGISTRATION_FAIL() {
      return REGISTRATION_FAIL;
    }

    public final String getLOGIN_FAIL() {
      return LOGIN_FAIL;
    }

    public final String getSTART() {
      return START;
    }

    public final String getSTOP() {
      return STOP;
    }

    public final String getPAUSE() {
      return PAUSE;
    }

    public final String getRESUME() {
      return RESUME;
    }

    public final String getHEARTBEAT() {
      return HEARTBEAT;
    }

    public final String getTRACK_CHANGE() {
      return TRACK_CHANGE;
    }

    public final String getBUMPER_START() {
      return BUMPER_START;
    }

    public final String getBUMPER_STOP() {
      return BUMPER_STOP;
    }

    public final String getBUMPER_SKIP() {
      return BUMPER_SKIP;
    }

    public final String getBUMPER_PAUSE() {
      return BUMPER_PAUSE;
    }

    public final String getBUMPER_RESUME() {
      return BUMPER_RESUME;
    }

    public final String getBUMPER_ERROR() {
      return BUMPER_ERROR;
    }

    public final String getAD_BREAK_START() {
      return AD_BREAK_START;
    }

    public final String getAD_BREAK_STOP() {
      return AD_BREAK_STOP;
    }

    public final String getSTART_AD() {
      return START_AD;
    }

    public final String getSTOP_AD() {
      return STOP_AD;
    }

    public final String getNO_AD_RCVD() {
      return NO_AD_RCVD;
    }

    public final String getCASTER_START() {
      return CASTER_START;
    }

    public final String getCASTER_STOP() {
      return CASTER_STOP;
    }

    public final String getCAST_ERROR() {
      return CAST_ERROR;
    }

    public final String getCAST_FAIL() {
      return CAST_FAIL;
    }

    public final String getLOADING() {
      return LOADING;
    }

    public final String getBANDWIDTH() {
      return BANDWIDTH;
    }

    public final String getBUFFERING_START() {
      return BUFFERING_START;
    }

    public final String getBUFFERING_END() {
      return BUFFERING_END;
    }

    public final String getPLAYBACK_ERROR() {
      return PLAYBACK_ERROR;
    }

    public final String getCLICK() {
      return CLICK;
    }

    public final String getASSET_RATE() {
      return ASSET_RATE;
    }

    public final String getPURCHASE_INIT() {
      return PURCHASE_INIT;
    }

    public final String getPURCHASE_SUCCESS() {
      return PURCHASE_SUCCESS;
    }

    public final String getPURCHASE_ERROR() {
      return PURCHASE_ERROR;
    }

    public final String getADD_TO_WATCHLIST() {
      return ADD_TO_WATCHLIST;
    }

    public final String getREMOVE_FROM_WATCHLIST() {
      return REMOVE_FROM_WATCHLIST;
    }

    public final String getSHARE_ASSET() {
      return SHARE_ASSET;
    }

    public final String getSEARCH() {
      return SEARCH;
    }

    public final String getPROFILE_SWITCH() {
      return PROFILE_SWITCH;
    }
  }

  /**
   * Two public rating labels, both lowercase; direct readers get the values copied at compile
   * time.
   */
  public static final class RatingType {
    public static final RatingType INSTANCE = new RatingType();

    public static final String STAR = "star";

    public static final String THUMBSUP = "thumbsup";

    private RatingType() {
      super();
    }

    public final String getSTAR() {
      return STAR;
    }

    public final String getTHUMBSUP() {
      return THUMBSUP;
    }
  }

  /**
   * Two private location labels, reached only through getters.
   */
  public static final class LocationType {
    public static final LocationType INSTANCE = new LocationType();

    private static final String PAGE = "page";

    private static final String BUTTON = "button";

    private LocationType() {
      super();
    }

    public final String getPAGE() {
      return PAGE;
    }

    public final String getBUTTON() {
      return BUTTON;
    }
  }

  /**
   * Three private subscriber labels, reached only through getters.
   */
  public static final class SubscriberType {
    public static final SubscriberType INSTANCE = new SubscriberType();

    private static final String FREE = "free";

    private static final String REGISTERED = "registered";

    private static final String PAID = "paid";

    private SubscriberType() {
      super();
    }

    public final String getFREE() {
      return FREE;
    }

    public final String getREGISTERED() {
      return REGISTERED;
    }

    public final String getPAID() {
      return PAID;
    }
  }

  /**
   * Six public track labels. "video", "audio" and "text" repeat ContentType's values, so a given
   * string can come from either group.
   */
  public static final class TrackType {
    public static final TrackType INSTANCE = new TrackType();

    public static final String IMAGE = "image";

    public static final String METADATA = "metadata";

    public static final String TEXT = "text";

    /**
     * "unknown" appears only in this group; no other holder has a value for the unknown case.
     */
    public static final String UNKNOWN = "unknown";

    public static final String VIDEO = "video";

    public static final String AUDIO = "audio";

    private TrackType() {
      super();
    }

    public final String getIMAGE() {
      return IMAGE;
    }

    public final String getMETADATA() {
      return METADATA;
    }

    public final String getTEXT() {
      return TEXT;
    }

    public final String getUNKNOWN() {
      return UNKNOWN;
    }

    public final String getVIDEO() {
      return VIDEO;
    }

    public final String getAUDIO() {
      return AUDIO;
    }
  }
}
