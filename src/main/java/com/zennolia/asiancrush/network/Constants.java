/*
 * Holds app-wide names, flags and service addresses, with the environment taken from
 * getApplicationState and the device type from checkTablet, both read once when the class loads.
 * Static initializers run top to bottom, so state and isTablet are set before the static block
 * derives the DMS, web and app addresses from them; the instance accessors only read or replace
 * these statics.
 */
package com.zennolia.asiancrush.network;

import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.view.activity.SplashActivity;

public final class Constants {
    public static final String APP_NAME = "Seriesbox";

    public static final String appName = "seriesbox";

    public static final String AUTH_HEAD_KEY = "Authorization";

    public static final String BASIC_AUTH_USER = "YOUR_BASIC_AUTH_USER";

    public static final String BASIC_AUTH_PASSWORD = "YOUR_BASIC_AUTH_PASSWORD";
    public static final String CUSTOMER_ID = "YOUR_CUSTOMER_ID";

    /**
     * INSTANCE is built before state and the URLs are set, which works because its getters read
     * the static fields at call time instead of copying them.
     */
    public static final Constants INSTANCE = new Constants();

    public static final boolean isLive = true;

    public static final boolean isYounifyEnable = false;

    public static final int SMS_DEVICE_ID = 12;

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.zennolia.asiancrush";

    public static final boolean state = AppUtilsKt.getApplicationState();

    private static String DMS_URL_STAGE;

    private static String DMS_URL_LIVE;

    public static String WEB_URL_LIVE;

    public static String WEB_URL_STAGE;

    public static final String WEB_URL;

    public static final String APP_URL;

    public static final String SHARE_LINK;

    /**
     * This runs during class loading, so the result depends on what getMContext returns at the
     * moment Constants is first touched.
     */
    private static boolean isTablet = AppUtilsKt.checkTablet(SplashActivity.Companion.getMContext());


    public static final String LIVE_SHARE_LINK = "https://www.seriesbox.example/details/";

    public static final String STAGE_SHARE_LINK = "https://stage-03.seriesbox.example/details/";

    public static final String WEB_APP_URL = "https://www.seriesbox.example";

    private Constants() {}

    public final String getAPP_URL() {
        return APP_URL;
    }

    public final String getSHARE_LINK() {
        return SHARE_LINK;
    }

    public final boolean getState() {
        return state;
    }

    public final String getWEB_URL() {
        return WEB_URL;
    }

    public final String getWEB_URL_LIVE() {
        return WEB_URL_LIVE;
    }

    public final String getWEB_URL_STAGE() {
        return WEB_URL_STAGE;
    }

    public final boolean isTablet() {
        return isTablet;
    }

    /**
     * Changing isTablet here does not recompute APP_URL, which was fixed from the value seen at
     * class load.
     */
    public final void setTablet(boolean tablet) {
        isTablet = tablet;
    }

    /**
     * WEB_URL was chosen from the original live and stage strings in the static block, so
     * replacing WEB_URL_LIVE or WEB_URL_STAGE later leaves WEB_URL unchanged.
     */
    public final void setWEB_URL_LIVE(String webUrlLive) {
        WEB_URL_LIVE = webUrlLive;
    }

    public final void setWEB_URL_STAGE(String webUrlStage) {
        WEB_URL_STAGE = webUrlStage;
    }

    // Config URLs depend on device type (tablet/phone) and environment (live/stage)
    static {
        boolean live = state;
        boolean tablet = isTablet;
        String stageDmsUrl;
        // The device type picks the tablet or phone configuration path for both environments; the
        // query tokens are stored as written, and nothing in this class fills them in.
        if (tablet) {
            stageDmsUrl = "https://dms.service.example/dms/2.0/app-loc-nc/c_YOUR_CUSTOMER_ID/appv-YOUR_TABLET_STAGE_APP_VERSION/YOUR_TABLET_STAGE_CONFIG_ID?version=__JTV__APP__VERSION__&devtype=__JTV__DEVICE__TYPE__&devcode=__JTV__DEVICE__CODE__&devnum=__JTV__DEVICE__NUM__";
        } else {
            stageDmsUrl = "https://dms.service.example/dms/2.0/app-loc-nc/c_YOUR_CUSTOMER_ID/appv-YOUR_PHONE_STAGE_APP_VERSION/YOUR_PHONE_STAGE_CONFIG_ID?version=__JTV__APP__VERSION__&devtype=__JTV__DEVICE__TYPE__&devcode=__JTV__DEVICE__CODE__&devnum=__JTV__DEVICE__NUM__";
        }
        DMS_URL_STAGE = stageDmsUrl;
        DMS_URL_LIVE = tablet
                ? "https://dms.service.example/dms/2.0/app-loc-nc/c_YOUR_CUSTOMER_ID/appv-YOUR_TABLET_LIVE_APP_VERSION/YOUR_TABLET_LIVE_CONFIG_ID?version=__JTV__APP__VERSION__&devtype=__JTV__DEVICE__TYPE__&devcode=__JTV__DEVICE__CODE__&devnum=__JTV__DEVICE__NUM__"
                : "https://dms.service.example/dms/2.0/app-loc-nc/c_YOUR_CUSTOMER_ID/appv-YOUR_PHONE_LIVE_APP_VERSION/YOUR_PHONE_LIVE_CONFIG_ID?version=__JTV__APP__VERSION__&devtype=__JTV__DEVICE__TYPE__&devcode=__JTV__DEVICE__CODE__&devnum=__JTV__DEVICE__NUM__";
        WEB_URL_LIVE = "https://www.seriesbox.example/";
        WEB_URL_STAGE = "https://stage-03.seriesbox.example/";
        WEB_URL = live ? "https://www.seriesbox.example/" : "https://stage-03.seriesbox.example/";
        // When the system property asiancrush.appUrl is set, it overrides the computed address.
        // Otherwise a phone with state true gets the phone live DMS address, and with state false
        // it gets the phone stage address.
        APP_URL = System.getProperty("asiancrush.appUrl", live ? DMS_URL_LIVE : stageDmsUrl);
        // SHARE_LINK takes the live details address whatever state is.
        SHARE_LINK = "https://www.seriesbox.example/details/";
    }
}
