/*
 * Holds a button's action as three strings bound by Gson to action_link, action_type and
 * action_shelf_name. Getters and setters pass the values through unchanged, and each field stays
 * null when its key is absent.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Btn {
  @SerializedName("action_link")
  @Expose
  private String actionLink;

  @SerializedName("action_type")
  @Expose
  private String actionType;

  @SerializedName("action_shelf_name")
  @Expose
  private String actionShelfName;

  public final String getActionLink() {
    return this.actionLink;
  }

  public final String getActionShelfName() {
    return this.actionShelfName;
  }

  public final String getActionType() {
    return this.actionType;
  }

  public final void setActionLink(String actionLink) {
    this.actionLink = actionLink;
  }

  public final void setActionShelfName(String actionShelfName) {
    this.actionShelfName = actionShelfName;
  }

  public final void setActionType(String actionType) {
    this.actionType = actionType;
  }
}
