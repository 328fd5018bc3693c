/*
 * Pairs a name string with a url string read from JSON. It implements Serializable, and both
 * fields are Strings, so Java serialization can write the whole object with no custom code.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class GenresResponseModel implements Serializable {
  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("url")
  @Expose
  private String url;

  public final String getName() {
    return this.name;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setUrl(String url) {
    this.url = url;
  }
}
