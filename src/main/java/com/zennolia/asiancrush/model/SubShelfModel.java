package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SubShelfModel {
  @SerializedName("item_id")
  @Expose
  private String itemId;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("cust")
  @Expose
  private String cust;

  @SerializedName("description")
  @Expose
  private String description;

  @SerializedName("duration")
  @Expose
  private Integer duration;

  @SerializedName("pub_year")
  @Expose
  private String pubYear;

  @SerializedName("rating_code")
  @Expose
  private String ratingCode;

  @SerializedName("streamtype")
  @Expose
  private String streamtype;

  @SerializedName("is_rented")
  @Expose
  private Boolean isRented;

  @SerializedName("is_own")
  @Expose
  private Boolean isOwn;

  @SerializedName("pause_time")
  @Expose
  private Integer pauseTime;

  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  @SerializedName("episode")
  @Expose
  private Integer episode;

  @SerializedName("season")
  @Expose
  private Integer season;

  @SerializedName("num_episodes")
  @Expose
  private Integer numEpisodes;

  @SerializedName("num_seasons")
  @Expose
  private Integer numSeasons;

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
