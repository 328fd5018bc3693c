/*
 * Holds one grid cell's content item as Gson reads it from JSON: identity, descriptive text,
 * series counts, rental and ownership flags, a nested product, a list of selected entries and
 * rental info. Only navCat and selectedItem have defaults; every other field stays null when its
 * key is absent. selectedItem is a primitive that a setter can flip, so the same object carries a
 * selection state alongside the parsed data. Getters with a _custom suffix or the getSelecteList
 * spelling return the same field as their plain counterparts.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class CustomGridLayoutModel {
  @SerializedName("id")
  @Expose
  private String id;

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

  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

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

  @SerializedName("genres")
  @Expose
  private String genres;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("streamtype")
  @Expose
  private String streamtype;

  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  @SerializedName("episode")
  @Expose
  private Integer episode;

  /**
   * Integer here, so a JSON string that is not a number makes Gson throw while parsing.
   */
  @SerializedName("season")
  @Expose
  private Integer season;

  @SerializedName("num_episodes")
  @Expose
  private Integer numEpisodes;

  @SerializedName("num_seasons")
  @Expose
  private Integer numSeasons;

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
   * Object-typed, so nested series details arrive as Gson's generic map or list values rather than
   * a model class.
   */
  @SerializedName("series_details")
  @Expose
  private Object seriesDetails;

  @SerializedName("product")
  @Expose
  private Products product;

  /**
   * getSelectedList and getSelecteList both return this same list reference.
   */
  @SerializedName("selected_list")
  @Expose
  private List<_SelectedList> selectedList;

  /**
   * Key is camelCase rentInfo, unlike the snake_case keys around it.
   */
  @SerializedName("rentInfo")
  @Expose
  private RentInfo rentInfo;

  /**
   * Bound to the navcat key; the empty-string default keeps getNavCat non-null when the key is
   * absent.
   */
  @SerializedName("navcat")
  @Expose
  private String navCat = "";

  /**
   * Primitive boolean, so a missing key leaves it false; setSelectedItem changes it after parsing.
   */
  @SerializedName("selectedItem")
  @Expose
  private boolean selectedItem = false;

  public final String getCust() {
    return this.cust;
  }

  public final String getDescription() {
    return this.description;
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

  public final String getId() {
    return this.id;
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

  public final String getNavCat() {
    return this.navCat;
  }

  public final Integer getNumEpisodes() {
    return this.numEpisodes;
  }

  public final Integer getNumSeasons() {
    return this.numSeasons;
  }

  public final Integer getPauseTime() {
    return this.pauseTime;
  }

  public final Products getProduct() {
    return this.product;
  }

  public final String getPubYear() {
    return this.pubYear;
  }

  public final String getRatingCode() {
    return this.ratingCode;
  }

  public final RentInfo getRentInfo() {
    return this.rentInfo;
  }

  public final Integer getSeason() {
    return this.season;
  }

  /**
   * Variant spelling of getSelectedList; both return the stored list itself, not a copy.
   */
  public final List<_SelectedList> getSelecteList() {
    return this.selectedList;
  }

  public final boolean getSelectedItem() {
    return this.selectedItem;
  }

  public final List<_SelectedList> getSelectedList() {
    return this.selectedList;
  }

  public final Object getSeriesDetails() {
    return this.seriesDetails;
  }

  public final String getStreamtype() {
    return this.streamtype;
  }

  public final List<String> getSubChannel() {
    return this.subChannel;
  }

  /**
   * Returns the same field as getSubChannel, as getSubscriberType_custom and getType_custom do for
   * their plain getters.
   */
  public final List<String> getSubChannel_custom() {
    return this.subChannel;
  }

  public final String getSubscriberType() {
    return this.subscriberType;
  }

  public final String getSubscriberType_custom() {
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

  public final String getType_custom() {
    return this.type;
  }

  public final void setCust(String cust) {
    this.cust = cust;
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

  public final void setGenres(String genres) {
    this.genres = genres;
  }

  public final void setId(String id) {
    this.id = id;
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

  public final void setNavCat(String navCat) {
    this.navCat = navCat;
  }

  public final void setNumEpisodes(Integer numEpisodes) {
    this.numEpisodes = numEpisodes;
  }

  public final void setNumSeasons(Integer numSeasons) {
    this.numSeasons = numSeasons;
  }

  public final void setPauseTime(Integer pauseTime) {
    this.pauseTime = pauseTime;
  }

  public final void setProduct(Products product) {
    this.product = product;
  }

  public final void setPubYear(String pubYear) {
    this.pubYear = pubYear;
  }

  public final void setRatingCode(String ratingCode) {
    this.ratingCode = ratingCode;
  }

  public final void setRentInfo(RentInfo rentInfo) {
    this.rentInfo = rentInfo;
  }

  public final void setSeason(Integer season) {
    this.season = season;
  }

  /**
   * The field is also bound to the selectedItem key, so serialising this object writes the current
   * selection back out.
   */
  public final void setSelectedItem(boolean selectedItem) {
    this.selectedItem = selectedItem;
  }

  public final void setSelectedList(List<_SelectedList> selectedList) {
    this.selectedList = selectedList;
  }

  public final void setSeriesDetails(Object seriesDetails) {
    this.seriesDetails = seriesDetails;
  }

  public final void setStreamtype(String streamtype) {
    this.streamtype = streamtype;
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

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setType(String type) {
    this.type = type;
  }

  /**
   * Nested rental record holding only expirationDate as a string; nothing here parses it into a
   * date, and getExpirationDate_custom returns the same value.
   */
  public static final class RentInfo {
    @SerializedName("expirationDate")
    @Expose
    private String expirationDate;

    public final String getExpirationDate() {
      return this.expirationDate;
    }

    public final String getExpirationDate_custom() {
      return this.expirationDate;
    }

    public final void setExpirationDate(String expirationDate) {
      this.expirationDate = expirationDate;
    }
  }
}
