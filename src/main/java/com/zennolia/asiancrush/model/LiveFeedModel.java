/*
 * Carries one live channel entry mapped by Gson: identifiers, a title, a thumbnail, type strings
 * and a nested LiveChannelScheduleModel. It also keeps a selectedChannel flag, which unlike the
 * other fields is a primitive with a default, so it reads false whenever the JSON omits it.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LiveFeedModel {
  /**
   * Separate from item_id. Both are Strings, and neither is checked here for null or duplicates.
   */
  @SerializedName("id")
  @Expose
  private String id;

  @SerializedName("item_id")
  @Expose
  private String itemId;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("channel_thumbnail")
  @Expose
  private String channelThumbnail;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("cust")
  @Expose
  private String cust;

  @SerializedName("scheduleModel")
  @Expose
  private LiveChannelScheduleModel scheduleModel;

  /**
   * A primitive boolean, so it is never null. Gson leaves the false default in place when the key
   * is missing or null. Because the flag carries a JSON key too, serializing an instance with Gson
   * writes it out as well.
   */
  @SerializedName("selectedChannel")
  @Expose
  private boolean selectedChannel = false;

  public final String getChannelThumbnail() {
    return this.channelThumbnail;
  }

  public final String getCust() {
    return this.cust;
  }

  public final String getId() {
    return this.id;
  }

  public final String getItemId() {
    return this.itemId;
  }

  public final LiveChannelScheduleModel getScheduleModel() {
    return this.scheduleModel;
  }

  public final boolean getSelectedChannel() {
    return this.selectedChannel;
  }

  public final String getSubscriberType() {
    return this.subscriberType;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getType() {
    return this.type;
  }

  public final void setChannelThumbnail(String channelThumbnail) {
    this.channelThumbnail = channelThumbnail;
  }

  public final void setCust(String cust) {
    this.cust = cust;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public final void setScheduleModel(LiveChannelScheduleModel scheduleModel) {
    this.scheduleModel = scheduleModel;
  }

  public final void setSelectedChannel(boolean selectedChannel) {
    this.selectedChannel = selectedChannel;
  }

  public final void setSubscriberType(String subscriberType) {
    this.subscriberType = subscriberType;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
