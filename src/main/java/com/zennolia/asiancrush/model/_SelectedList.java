/*
 * Carries one JSON entry decoded by Gson, where each @SerializedName key lands in the private
 * field beside it, and the getters and setters only read or write those fields without checks.
 * Initializers run in the implicit no-argument constructor, so a key absent from the JSON keeps
 * its default of empty string, zero or false.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class _SelectedList {
  @SerializedName("id")
  @Expose
  private String id = "";

  @SerializedName("title")
  @Expose
  private String title = "";

  @SerializedName("season")
  @Expose
  private String season = "";

  @SerializedName("episode")
  @Expose
  private String episode = "";

  /**
   * An explicit JSON null replaces the default with null in these boxed fields, so getDuration,
   * getPauseTime or getIsFav may return null, and auto-unboxing that result throws
   * NullPointerException.
   */
  @SerializedName("duration")
  @Expose
  private Integer duration = 0;

  @SerializedName("pause_time")
  @Expose
  private Integer pause_time = 0;

  @SerializedName("is_fav")
  @Expose
  private Boolean is_fav = Boolean.valueOf(false);

  public final Integer getDuration() {
    return this.duration;
  }

  public final String getEpisode() {
    return this.episode;
  }

  public final String getId() {
    return this.id;
  }

  public final Boolean getIsFav() {
    return this.is_fav;
  }

  public final Integer getPauseTime() {
    return this.pause_time;
  }

  public final String getSeason() {
    return this.season;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setDuration(Integer duration) {
    this.duration = duration;
  }

  public final void setEpisode(String episode) {
    this.episode = episode;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setIsFav(Boolean isFav) {
    this.is_fav = isFav;
  }

  public final void setPauseTime(Integer pauseTime) {
    this.pause_time = pauseTime;
  }

  public final void setSeason(String season) {
    this.season = season;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
