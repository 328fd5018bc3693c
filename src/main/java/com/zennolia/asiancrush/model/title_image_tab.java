/*
 * Reads the same three JSON keys as title_image_phone through Gson into fields with no
 * initializers or setters, so a missing key leaves its getter returning null.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class title_image_tab {
  @SerializedName("url")
  @Expose
  private String url;

  @SerializedName("width")
  @Expose
  private Integer width;

  @SerializedName("height")
  @Expose
  private Integer height;

  public final Integer getHeight() {
    return this.height;
  }

  public final String getUrl() {
    return this.url;
  }

  public final Integer getWidth() {
    return this.width;
  }
}
