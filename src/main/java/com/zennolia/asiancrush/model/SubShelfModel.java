package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SubShelfModel {
  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  public final List<String> getSubChannel() {
    return this.subChannel;
  }

  public final String getSubscriberType() {
    return this.subscriberType;
  }

  public final String getThumbnail() {
    return this.thumbnail;
  }

  public final void setSubChannel(List<String> subChannel) {
    this.subChannel = subChannel;
  }

  public final void setSubscriberType(String subscriberType) {
    this.subscriberType = subscriberType;
  }

  public final void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }
}
