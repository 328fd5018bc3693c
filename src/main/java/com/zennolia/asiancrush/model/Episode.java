/*
 * Holds one episode as Gson reads it from JSON: its ids, title, type, episode and season numbers,
 * duration, description, thumbnail, subscriber type, sub-channel list, a nested _Products entry
 * and rental and ownership flags. No field has a default, so each stays null when its key is
 * missing. The getters and setters read and replace the stored references unchanged.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class Episode {
  @SerializedName("item_id")
  @Expose
  private String itemId;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("type")
  @Expose
  private String type;

  /**
   * Boxed Integer, so episode and season may be null; unboxing either without a check throws
   * NullPointerException.
   */
  @SerializedName("episode")
  @Expose
  private Integer episode;

  @SerializedName("season")
  @Expose
  private Integer season;

  @SerializedName("duration")
  @Expose
  private Integer duration;

  @SerializedName("description")
  @Expose
  private String description;

  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  /**
   * Typed _Products, a different class from the Products that CustomGridLayoutModel uses.
   */
  @SerializedName("product")
  @Expose
  private _Products product;

  /**
   * Boxed Booleans: null means the key was absent and differs from false, so compare with
   * Boolean.TRUE rather than unboxing.
   */
  @SerializedName("is_rented")
  @Expose
  private Boolean isRented;

  @SerializedName("is_own")
  @Expose
  private Boolean isOwn;

  public final String getDescription() {
    return this.description;
  }

  public final Integer getDuration() {
    return this.duration;
  }

  public final Integer getEpisode() {
    return this.episode;
  }

  public final Boolean getIsOwn() {
    return this.isOwn;
  }

  public final Boolean getIsRented() {
    return this.isRented;
  }

  public final String getItemId() {
    return this.itemId;
  }

  public final _Products getProduct() {
    return this.product;
  }

  public final Integer getSeason() {
    return this.season;
  }

  public final List<String> getSubChannel() {
    return this.subChannel;
  }

  public final String getSubscriberType() {
    return this.subscriberType;
  }

  public final String getThumbnail() {
    return this.thumbnail;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getType() {
    return this.type;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final void setDuration(Integer duration) {
    this.duration = duration;
  }

  public final void setEpisode(Integer episode) {
    this.episode = episode;
  }

  public final void setIsOwn(Boolean isOwn) {
    this.isOwn = isOwn;
  }

  public final void setIsRented(Boolean isRented) {
    this.isRented = isRented;
  }

  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public final void setProduct(_Products product) {
    this.product = product;
  }

  public final void setSeason(Integer season) {
    this.season = season;
  }

  /**
   * Stores the given list without copying, so later changes to it show through getSubChannel.
   */
  public final void setSubChannel(List<String> subChannel) {
    this.subChannel = subChannel;
  }

  public final void setSubscriberType(String subscriberType) {
    this.subscriberType = subscriberType;
  }

  public final void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
