/*
 * Decodes an image URL and its size from JSON through Gson; the fields have no initializers or
 * setters, so any key absent from the JSON makes its getter return null.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class title_image_phone {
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
