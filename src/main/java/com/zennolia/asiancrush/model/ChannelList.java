/*
 * Holds one channel entry whose id, type and name strings Gson binds from JSON keys of the same
 * names. Accessors pass the values through unchanged, and each stays null when its key is missing.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChannelList {
  @SerializedName("id")
  @Expose
  private String id;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("name")
  @Expose
  private String name;

  public final String getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getType() {
    return this.type;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
