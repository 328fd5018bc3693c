/*
 * Holds three promo values decoded by Gson, with camel-case accessors over snake_case fields that
 * keep the JSON key names. Missing keys leave an empty URL and zero for both bounds, and nothing
 * checks that promo_start does not exceed promo_end or that the URL is well formed.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class _promoInfo {
  @SerializedName("promo_video_url")
  @Expose
  private String promo_video_url = "";

  @SerializedName("promo_start")
  @Expose
  private Integer promo_start = 0;

  @SerializedName("promo_end")
  @Expose
  private Integer promo_end = 0;

  public final Integer getPromoEnd() {
    return this.promo_end;
  }

  public final Integer getPromoStart() {
    return this.promo_start;
  }

  public final String getPromoVideoUrl() {
    return this.promo_video_url;
  }

  public final void setPromoEnd(Integer promoEnd) {
    this.promo_end = promoEnd;
  }

  public final void setPromoStart(Integer promoStart) {
    this.promo_start = promoStart;
  }

  public final void setPromoVideoUrl(String promoVideoUrl) {
    this.promo_video_url = promoVideoUrl;
  }
}
