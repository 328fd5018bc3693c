/*
 * Keeps the metadata of the asset being played in static fields, shared through the INSTANCE
 * singleton, and turns it into a JSON object for analytics. config copies the raw values and maps
 * the type, subscriber and stream strings onto AnalyticsConfig constants. It also reads the
 * navigation category at that moment. getPayload then writes the stored values out, and adds
 * parent, season and episode only for episodic assets. config must run first: until then every
 * string is empty and every number is zero, and each later config call replaces what the one
 * before it set.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Asset {
    public static final Asset INSTANCE = new Asset();
    private static String asset_id = "";
    private static String asset_title = "";
    private static String parent_id = "";
    private static String parent_title = "";
    private static int season;
    private static int episode;
    private static int runtime;
    /**
     * Raw asset type as passed to config. getPayload tests this value, not the mapped asset_type,
     * to decide whether to include the episode fields.
     */
    private static String type = "";
    private static String asset_type = "";
    private static String asset_subscriber_type = "";
    private static String asset_content_type = "";
    private static String asset_stream_type = "";
    private static String sub_channel = "";
    private static String navigation_category = "";

    private Asset() {
    }

    /**
     * Throws on a null in any of the eight string parameters before any field is changed, so a
     * failed call leaves the previous asset in place. season, epNo and isTrailer are stored or
     * used as given, with no checks.
     */
    public final void config(String assetId, String assetTitle, String parentId, String parentTitle, long duration, String assetType, String subscriberType, String streamType, String subChannel, int season, int epNo, boolean isTrailer) {
        Intrinsics.checkNotNullParameter(assetId, "assetId");
        Intrinsics.checkNotNullParameter(assetTitle, "assetTitle");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(parentTitle, "parentTitle");
        Intrinsics.checkNotNullParameter(assetType, "assetType");
        Intrinsics.checkNotNullParameter(subscriberType, "subscriberType");
        Intrinsics.checkNotNullParameter(streamType, "streamType");
        Intrinsics.checkNotNullParameter(subChannel, "subChannel");

        asset_id = assetId;
        asset_title = assetTitle;
        parent_id = parentId;
        parent_title = parentTitle;
        // duration is in milliseconds, runtime is reported in seconds
        runtime = (int) (duration / 1000);
        sub_channel = subChannel;
        type = assetType;
        Asset.season = season;
        episode = epNo;
        // The checks run in order and match exactly, case included: "live", then "music", then
        // "episode" or "episodic", then "short". Only when none of these match does isTrailer
        // choose TRAILER over FLIM, so a live asset flagged as a trailer is still reported as
        // LIVE.
        INSTANCE.asset_type = Intrinsics.areEqual(assetType, "live") ? AnalyticsConfig.AssetType.INSTANCE.getLIVE() : Intrinsics.areEqual(type, "music") ? AnalyticsConfig.AssetType.INSTANCE.getMUSIC() : Intrinsics.areEqual(type, "episode") || Intrinsics.areEqual(type, "episodic") ? AnalyticsConfig.AssetType.INSTANCE.getEPISODE() : Intrinsics.areEqual(type, "short") ? AnalyticsConfig.AssetType.INSTANCE.getSHORT() : isTrailer ? AnalyticsConfig.AssetType.INSTANCE.getTRAILER() : AnalyticsConfig.AssetType.INSTANCE.getFLIM();
        // "registered" and "paid" map to their own constants; any other value falls back to FREE.
        INSTANCE.asset_subscriber_type = Intrinsics.areEqual(subscriberType, "registered") ? AnalyticsConfig.SubscriberType.INSTANCE.getREGISTERED() : Intrinsics.areEqual(subscriberType, "paid") ? AnalyticsConfig.SubscriberType.INSTANCE.getPAID() : AnalyticsConfig.SubscriberType.INSTANCE.getFREE();
        // Content type is always VIDEO, whatever the arguments are.
        INSTANCE.asset_content_type = AnalyticsConfig.ContentType.INSTANCE.getVIDEO();
        // Any stream type other than "vod" or "live" is reported as KAREOKE.
        INSTANCE.asset_stream_type = Intrinsics.areEqual(streamType, "vod") ? AnalyticsConfig.StreamType.INSTANCE.getVOD() : Intrinsics.areEqual(streamType, "live") ? AnalyticsConfig.StreamType.INSTANCE.getLIVE() : AnalyticsConfig.StreamType.INSTANCE.getKAREOKE();
        // The navigation category is captured when config runs, not when the payload is built.
        INSTANCE.navigation_category = AppUtilsKt.getQualifiedNavCat();
    }


    /**
     * Builds a new JSONObject from the current static fields on each call, so repeated calls give
     * separate objects with the same content.
     */
    public final JSONObject getPayload() throws JSONException {
        JSONObject asset = new JSONObject();
        asset.put("asset_id", asset_id);
        asset.put("asset_title", asset_title);

        // Parent, season and episode keys appear only for the "episode" or "episodic" types. For
        // other types the stored parent values stay in memory but are left out of the JSON.
        if (Intrinsics.areEqual(type, "episode") || Intrinsics.areEqual(type, "episodic")) {
            asset.put("parent_id", parent_id);

            asset.put("parent_title", parent_title);

            asset.put("season", season);

            asset.put("episode", episode);
        }

        asset.put("runtime", runtime);
        asset.put("asset_type", asset_type);
        asset.put("asset_subscriber_type", asset_subscriber_type);
        asset.put("asset_content_type", asset_content_type);
        asset.put("asset_stream_type", asset_stream_type);
        asset.put("sub_channel", sub_channel);
        asset.put("navigation_category", navigation_category);
        return asset;
    }

}
