/*
 * Holds one home-shelf item as Gson reads it from JSON: title, artwork, rating, episode and season
 * counts, ownership flags and playback position, each kept as a plain field. Nested objects under
 * title_image, promo_info, product and custom_shelf map to their own types, while series_details
 * stays an untyped Object. Only duration, shelfName and shelfType have initial values; every other
 * field is null until the JSON supplies it. The nested CustomShelf and BgImage belong to this
 * class alone and are separate from the same-named classes in HomeShowsMovieResponseModel.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class HomeShelfResponse {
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

  /**
   * Starts at 0, so getDuration returns 0 rather than null when the duration key is absent. An
   * explicit JSON null still overwrites it with null, because Gson assigns nulls to fields of
   * reference type.
   */
  @SerializedName("duration")
  @Expose
  private Integer duration = 0;

  @SerializedName("pub_year")
  @Expose
  private String pubYear;

  @SerializedName("rating_code")
  @Expose
  private String ratingCode;

  /**
   * Read as one String rather than a list, unlike sub_channel, so any splitting is left to the
   * caller.
   */
  @SerializedName("genres")
  @Expose
  private String genres;

  @SerializedName("subscriber_type")
  @Expose
  private String subscriberType;

  @SerializedName("streamtype")
  @Expose
  private String streamtype;

  /**
   * Null, not an empty list, when sub_channel is missing, so check it before iterating.
   */
  @SerializedName("sub_channel")
  @Expose
  private List<String> subChannel;

  /**
   * episode, season, num_episodes and num_seasons are boxed Integers with no defaults. Each is
   * null when its key is missing and must be checked before it is unboxed.
   */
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

  /**
   * Boxed Boolean with three states: true, false, or null when is_rented is missing. Unboxing null
   * in a condition throws NullPointerException. Both getIsRental and getIsRented return this
   * field.
   */
  @SerializedName("is_rented")
  @Expose
  private Boolean isRented;

  /**
   * Same three-state behaviour as isRented: null when is_own is absent.
   */
  @SerializedName("is_own")
  @Expose
  private Boolean isOwn;

  /**
   * Null, not 0, when pause_time is absent, so a missing position differs from one at zero.
   */
  @SerializedName("pause_time")
  @Expose
  private Integer pauseTime;

  /**
   * Typed as Object, so Gson picks the runtime type from the JSON: an object becomes a Map, an
   * array a List, a number a Double and text a String. Callers must check the type before casting.
   */
  @SerializedName("series_details")
  @Expose
  private Object seriesDetails;

  @SerializedName("derivative_message")
  @Expose
  private String derivativeMessage;

  @SerializedName("promo_thumbnail_port")
  @Expose
  private String promoThumbnailPort;

  @SerializedName("title_image")
  @Expose
  private _TitleImage titleImage;

  @SerializedName("promo_info")
  @Expose
  private _promoInfo promoInfo;

  @SerializedName("product")
  @Expose
  private _Products product;

  @SerializedName("custom_shelf")
  @Expose
  private CustomShelf customShelf;

  @SerializedName("url")
  @Expose
  private String url;

  @SerializedName("name")
  @Expose
  private String name;

  /**
   * Defaults to the empty string, so callers can read it without a null check when the JSON has no
   * shelfName key. This key is camelCase, unlike most keys above, and must match that spelling
   * exactly.
   */
  @SerializedName("shelfName")
  @Expose
  private String shelfName = "";

  /**
   * Also starts empty, with the same camelCase key rule as shelfName.
   */
  @SerializedName("shelfType")
  @Expose
  private String shelfType = "";

  public final String getCust() {
    return this.cust;
  }

  public final CustomShelf getCustomShelf() {
    return this.customShelf;
  }

  public final String getDerivativeMessage() {
    return this.derivativeMessage;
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

  public final Boolean getIsOwn() {
    return this.isOwn;
  }

  /**
   * Reads the same isRented field as getIsRented; this class has no separate rental flag.
   */
  public final Boolean getIsRental() {
    return this.isRented;
  }

  public final Boolean getIsRented() {
    return this.isRented;
  }

  public final String getItemId() {
    return this.itemId;
  }

  public final String getName() {
    return this.name;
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

  public final _Products getProduct() {
    return this.product;
  }

  public final _promoInfo getPromoInfo() {
    return this.promoInfo;
  }

  public final String getPromoThumbnailPort() {
    return this.promoThumbnailPort;
  }

  public final String getPubYear() {
    return this.pubYear;
  }

  public final String getRatingCode() {
    return this.ratingCode;
  }

  public final Integer getSeason() {
    return this.season;
  }

  public final Object getSeriesDetails() {
    return this.seriesDetails;
  }

  public final String getShelfName() {
    return this.shelfName;
  }

  public final String getShelfType() {
    return this.shelfType;
  }

  public final String getStreamtype() {
    return this.streamtype;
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

  public final _TitleImage getTitleImage() {
    return this.titleImage;
  }

  public final String getType() {
    return this.type;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setCust(String cust) {
    this.cust = cust;
  }

  public final void setCustomShelf(CustomShelf customShelf) {
    this.customShelf = customShelf;
  }

  public final void setDerivativeMessage(String derivativeMessage) {
    this.derivativeMessage = derivativeMessage;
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

  public final void setIsOwn(Boolean isOwn) {
    this.isOwn = isOwn;
  }

  public final void setIsRented(Boolean isRented) {
    this.isRented = isRented;
  }

  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public final void setName(String name) {
    this.name = name;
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

  public final void setProduct(_Products product) {
    this.product = product;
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

  public final void setRatingCode(String ratingCode) {
    this.ratingCode = ratingCode;
  }

  public final void setSeason(Integer season) {
    this.season = season;
  }

  public final void setSeriesDetails(Object seriesDetails) {
    this.seriesDetails = seriesDetails;
  }

  public final void setShelfName(String shelfName) {
    this.shelfName = shelfName;
  }

  public final void setShelfType(String shelfType) {
    this.shelfType = shelfType;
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

  public final void setTitleImage(_TitleImage titleImage) {
    this.titleImage = titleImage;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  /**
   * Maps the custom_shelf object to four nested objects under tracking_pixel, title_image_phone,
   * title_image_tab and bg_image. Each is null when its key is absent.
   */
  public static final class CustomShelf {
    @SerializedName("tracking_pixel")
    @Expose
    private tracking_pixel trackingPixel;

    @SerializedName("title_image_phone")
    @Expose
    private title_image_phone titleImagePhone;

    @SerializedName("title_image_tab")
    @Expose
    private title_image_tab titleImageTab;

    @SerializedName("bg_image")
    @Expose
    private BgImage bgImage;

    public final BgImage getBgImage() {
      return this.bgImage;
    }

    public final title_image_phone getTitleImagePhone() {
      return this.titleImagePhone;
    }

    public final title_image_tab getTitleImageTab() {
      return this.titleImageTab;
    }

    public final tracking_pixel getTrackingPixel() {
      return this.trackingPixel;
    }

    public final void setBgImage(BgImage bgImage) {
      this.bgImage = bgImage;
    }

    public final void setTitleImagePhone(title_image_phone titleImagePhone) {
      this.titleImagePhone = titleImagePhone;
    }

    public final void setTitleImageTab(title_image_tab titleImageTab) {
      this.titleImageTab = titleImageTab;
    }

    public final void setTrackingPixel(tracking_pixel trackingPixel) {
      this.trackingPixel = trackingPixel;
    }
  }

  /**
   * Holds the bg_phone and bg_tab strings. It uses the same keys as
   * HomeShowsMovieResponseModel.BgImage but is a separate class, so an instance of one cannot be
   * passed where the other is expected.
   */
  public static final class BgImage {
    @SerializedName("bg_phone")
    @Expose
    private String bgPhone;

    @SerializedName("bg_tab")
    @Expose
    private String bgTab;

    public final String getBgPhone() {
      return this.bgPhone;
    }

    public final String getBgTab() {
      return this.bgTab;
    }

    public final void setBgPhone(String bgPhone) {
      this.bgPhone = bgPhone;
    }

    public final void setBgTab(String bgTab) {
      this.bgTab = bgTab;
    }
  }
}
