package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubCategory {
  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("url")
  @Expose
  private String url;

  public final String getType() {
    return this.type;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setUrl(String url) {
    this.url = url;
  }
}
