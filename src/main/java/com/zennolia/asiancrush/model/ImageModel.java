/*
 * Wraps the single imgUrl string from JSON, whose key matches the field name. ProfileImageModel
 * keeps a list of these.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ImageModel {
  @SerializedName("imgUrl")
  @Expose
  private String imgUrl;

  public final String getImgUrl() {
    return this.imgUrl;
  }

  public final void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }
}
