/*
 * Collects identifying details of the running device into static fields and turns them into JSON
 * for analytics. config reads the screen size from the system display metrics, the ids and
 * category from the AppController singleton, and the rest from android.os.Build constants.
 * getPayload only reads what config stored. Until config runs, the payload holds empty strings and
 * an idfa of "NO_SUB".
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zennolia.asiancrush.utils.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Device {
    public static final Device INSTANCE = new Device();
    private static String deviceId = "";
    private static String deviceName = "";
    private static String deviceCategory = "";
    private static String deviceType = "";
    private static String manufacturer = "";
    private static String resolution = "";
    private static String osVersion = "";
    private static String deviceModel = "";
    /**
     * A placeholder that stays until config stores the advertising id from AppController.
     */
    private static String idfa = "NO_SUB";

    private Device() {
    }


    /**
     * Formats the system display size as width x height in pixels; for example, 1080 by 2340
     * becomes "1080x2340".
     */
    private final void setDeviceScreen() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        resolution = width + "x" + height;
    }

    /**
     * Each AppController lookup is checked for null and throws if the singleton is not available,
     * so config needs the application controller to exist. Fields set before a failing lookup,
     * such as resolution, keep their new values.
     */
    public final void config() {
        setDeviceScreen();
        AppController appController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(appController);
        deviceId = appController.getDeviceid();
        String buildDevice = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(buildDevice, "DEVICE");
        deviceName = buildDevice;
        AppController phoneCheckController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(phoneCheckController);
        // Only the exact string "phone" gives PHONE; every other category is reported as TAB.
        deviceCategory = Intrinsics.areEqual(phoneCheckController.getDeviceCategory(), "phone") ? AnalyticsConfig.DeviceCategory.INSTANCE.getPHONE() : AnalyticsConfig.DeviceCategory.INSTANCE.getTAB();
        AppController categoryController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(categoryController);
        deviceCategory = Intrinsics.areEqual(categoryController.getDeviceCategory(), "phone") ? AnalyticsConfig.DeviceCategory.INSTANCE.getPHONE() : AnalyticsConfig.DeviceCategory.INSTANCE.getTAB();
        // Device type is always ANDROID.
        deviceType = AnalyticsConfig.DeviceType.INSTANCE.getANDROID();
        String buildManufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(buildManufacturer, "MANUFACTURER");
        manufacturer = buildManufacturer;
        String buildRelease = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(buildRelease, "RELEASE");
        osVersion = buildRelease;
        String buildModel = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(buildModel, "MODEL");
        deviceModel = buildModel;
        AppController advertisingController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(advertisingController);
        // Replaces the "NO_SUB" placeholder with whatever AppController returns as the advertising
        // id.
        idfa = advertisingController.getDeviceAdvertisingId();

    }

    /**
     * Each call builds a fresh JSONObject from the values stored by the last config.
     */
    public final JSONObject getPayload() throws JSONException {
        JSONObject device = new JSONObject();
        device.put("device_id", deviceId);
        device.put("device_name", deviceName);
        device.put("device_category", deviceCategory);
        device.put("device_type", deviceType);
        device.put("manufacturer", manufacturer);
        device.put("resolution", resolution);
        device.put("os_version", osVersion);
        device.put("device_model", deviceModel);
        device.put("idfa", idfa);
        return device;
    }

}
