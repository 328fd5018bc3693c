/*
 * Holds one asset's details as Gson reads them from JSON: each field is bound to a key through
 * @SerializedName, and the getters and setters read and replace the stored references unchanged.
 * Fields with initializers keep those values when the key is missing. Title, type, pubYear,
 * genres, mediaTrailerUrl and assetShelfName fall back to an empty string, duration to 0 and
 * purchaseType to an empty list; every other field stays null. No method checks or converts a
 * value, so callers handle null on the fields without a default.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public final class AssetDetailsModel {
  @SerializedName("item_id")
  @Expose
  private String itemId;

  @SerializedName("title")
  @Expose
  private String title = "";

  @SerializedName("type")
  @Expose
  private String type = "";

  @SerializedName("cust")
  @Expose
  private String cust;

  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  @SerializedName("thumb_land")
  @Expose
  private String thumbnailLand;

  @SerializedName("promo_thumbnail_port")
  @Expose
  private String promoThumbnailPort;

  @SerializedName("description")
  @Expose
  private String description;

  /**
   * Boxed Integer: the 0 default only holds when the key is absent, so callers that unbox the
   * getter result need a null check.
   */
  @SerializedName("duration")
  @Expose
  private Integer duration = 0;

  @SerializedName("pub_year")
  @Expose
  private String pubYear = "";

  @SerializedName("rating_code")
  @Expose
  private String ratingCode;

  @SerializedName("genres")
  @Expose
  private String genres = "";

  @SerializedName("directors")
  @Expose
  private String directors;

  @SerializedName("cast")
  @Expose
  private String cast;

  @SerializedName("derivative_message")
  @Expose
  private String derivativeMessage;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  /**
   * Filled from a JSON array of strings; stays null when the key is absent.
   */
  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  @SerializedName("episode")
  @Expose
  private Integer episode;

  @SerializedName("series_item_id")
  @Expose
  private String seriesItemId;

  /**
   * Boolean flags here are boxed, so they have three states: true, false, and null when the key is
   * missing; compare with Boolean.TRUE rather than unboxing.
   */
  @SerializedName("is_rented")
  @Expose
  private Boolean isRented;

  @SerializedName("is_own")
  @Expose
  private Boolean isOwn;

  @SerializedName("pause_time")
  @Expose
  private Integer pauseTime;

  /**
   * Nested JSON object parsed into its own _SelectedList instance.
   */
  @SerializedName("paused_episode")
  @Expose
  private _SelectedList pausedEpisode;

  @SerializedName("media_trailer_url")
  @Expose
  private String mediaTrailerUrl = "";

  @SerializedName("rating_score")
  @Expose
  private Integer ratingScore;

  /**
   * Element type is Object, so Gson turns each JSON element into a generic value, such as a
   * String, a Double for a number or a map for an object. The empty-list default keeps the getter
   * non-null when the key is absent.
   */
  @SerializedName("purchase_type")
  @Expose
  private List<Object> purchaseType = new ArrayList<>();

  @SerializedName("is_playback_available")
  @Expose
  private Boolean isPlaybackAvailable;

  @SerializedName("playback_err_msg")
  @Expose
  private String playbackErrMsg;

  @SerializedName("title_image")
  @Expose
  private _TitleImage titleImage;

  @SerializedName("promo_info")
  @Expose
  private _promoInfo promoInfo;

  /**
   * Unlike the other keys this one is camelCase, so the JSON must use exactly assetShelfName to
   * fill it.
   */
  @SerializedName("assetShelfName")
  @Expose
  private String assetShelfName = "";

  public final String getAssetShelfName() {
    return this.assetShelfName;
  }

  @androidx.annotation.Nullable
  public final String getCast() {
    return this.cast;
  }

  public final String getCust() {
    return this.cust;
  }

  public final String getDerivativeMessage() {
    return this.derivativeMessage;
  }

  @androidx.annotation.Nullable
  public final String getDescription() {
    return this.description;
  }

  @androidx.annotation.Nullable
  public final String getDirectors() {
    return this.directors;
  }

  public final Integer getDuration() {
    return this.duration;
  }

  public final Integer getEpisode() {
    return this.episode;
  }

  public final String getGenres() {
    return this.genres;
  }

  public final Boolean getIsOwn() {
    return this.isOwn;
  }

  public final Boolean getIsPlaybackAvailable() {
    return this.isPlaybackAvailable;
  }

  public final Boolean getIsRented() {
    return this.isRented;
  }

  public final String getItemId() {
    return this.itemId;
  }

  public final String getMediaTrailerUrl() {
    return this.mediaTrailerUrl;
  }

  public final Integer getPauseTime() {
    return this.pauseTime;
  }

  public final _SelectedList getPausedEpisode() {
    return this.pausedEpisode;
  }

  public final String getPlaybackErrMsg() {
    return this.playbackErrMsg;
  }

  public final _promoInfo getPromoInfo() {
    return this.promoInfo;
  }

  @androidx.annotation.Nullable
  public final String getPromoThumbnailPort() {
    return this.promoThumbnailPort;
  }

  public final String getPubYear() {
    return this.pubYear;
  }

  /**
   * Returns the stored list itself, so changes made by the caller alter this model.
   */
  public final List<Object> getPurchaseType() {
    return this.purchaseType;
  }

  public final String getRatingCode() {
    return this.ratingCode;
  }

  public final Integer getRatingScore() {
    return this.ratingScore;
  }

  public final String getSeriesItemId() {
    return this.seriesItemId;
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

  @androidx.annotation.Nullable
  public final String getThumbnailLand() {
    return this.thumbnailLand;
  }

  public final String getTitle() {
    return this.title;
  }

  public final _TitleImage getTitleImage() {
    return this.titleImage;
  }

  public final String getType() {
    return this.type;
  }

  /**
   * Setters store the given reference without copying or validation; passing null replaces an
   * empty-string default.
   */
  public final void setAssetShelfName(String assetShelfName) {
    this.assetShelfName = assetShelfName;
  }

  public final void setCast(String cast) {
    this.cast = cast;
  }

  public final void setCust(String cust) {
    this.cust = cust;
  }

  public final void setDerivativeMessage(String derivativeMessage) {
    this.derivativeMessage = derivativeMessage;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final void setDirectors(String directors) {
    this.directors = directors;
  }

  public final void setDuration(Integer duration) {
    this.duration = duration;
  }

  public final void setEpisode(Integer episode) {
    this.episode = episode;
  }

  public final void setGenres(String genres) {
    this.genres = genres;
  }

  public final void setIsOwn(Boolean isOwn) {
    this.isOwn = isOwn;
  }

  public final void setIsPlaybackAvailable(Boolean isPlaybackAvailable) {
    this.isPlaybackAvailable = isPlaybackAvailable;
  }

  public final void setIsRented(Boolean isRented) {
    this.isRented = isRented;
  }

  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public final void setMediaTrailerUrl(String mediaTrailerUrl) {
    this.mediaTrailerUrl = mediaTrailerUrl;
  }

  public final void setPauseTime(Integer pauseTime) {
    this.pauseTime = pauseTime;
  }

  public final void setPausedEpisode(_SelectedList pausedEpisode) {
    this.pausedEpisode = pausedEpisode;
  }

  public final void setPlaybackErrMsg(String playbackErrMsg) {
    this.playbackErrMsg = playbackErrMsg;
  }

  public final void setPromoInfo(_promoInfo promoInfo) {
    this.promoInfo = promoInfo;
  }

  public final void setPromoThumbnailPort(String promoThumbnailPort) {
    this.promoThumbnailPort = promoThumbnailPort;
  }

  public final void setPubYear(String pubYear) {
    this.pubYear = pubYear;
  }

  public final void setPurchaseType(List<Object> purchaseType) {
    this.purchaseType = purchaseType;
  }

  public final void setRatingCode(String ratingCode) {
    this.ratingCode = ratingCode;
  }

  public final void setRatingScore(Integer ratingScore) {
    this.ratingScore = ratingScore;
  }

  public final void setSeriesItemId(String seriesItemId) {
    this.seriesItemId = seriesItemId;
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

  public final void setThumbnailLand(String thumbnailLand) {
    this.thumbnailLand = thumbnailLand;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setTitleImage(_TitleImage titleImage) {
    this.titleImage = titleImage;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
