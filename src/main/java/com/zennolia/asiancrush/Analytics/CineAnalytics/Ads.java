/*
 * Holds one ad's URL, tag id, provider and cue point in static fields shared through INSTANCE.
 * config overwrites all four, and getPayload copies the current values into a new JSONObject,
 * which gives empty strings and 0 before config is first called.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Ads {
  public static final Ads INSTANCE = new Ads();

  private static String ad_url = "";

  private static String tag_id = "";

  private static String ad_provider = "";

  private static int ad_cue_point;

  private Ads() {
    super();
  }

  /**
   * All three null checks run before any field is written, so a rejected call changes nothing. The
   * cue point is cast to int, keeping its low 32 bits, so 4294967301 becomes 5.
   */
  public final void config(String ad_url, String tag_id, String ad_provider, long ad_cue_point) {
    Intrinsics.checkNotNullParameter(ad_url, "adUrl");
    Intrinsics.checkNotNullParameter(tag_id, "tagId");
    Intrinsics.checkNotNullParameter(ad_provider, "adProvider");
    Ads.ad_url = ad_url;
    Ads.tag_id = tag_id;
    Ads.ad_provider = ad_provider;
    Ads.ad_cue_point = (int) ad_cue_point;
  }

  public final JSONObject getPayload() throws JSONException {
    JSONObject payload = new JSONObject();
    payload.put("ad_url", Ads.ad_url);
    payload.put("tag_id", Ads.tag_id);
    payload.put("ad_provider", Ads.ad_provider);
    payload.put("ad_cue_point", Ads.ad_cue_point);
    return payload;
  }
}
