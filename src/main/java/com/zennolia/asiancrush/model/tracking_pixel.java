/*
 * Holds tracking settings decoded by Gson: four strings, a repeat flag and an event interval,
 * exposed only through getters, with getBuyTicket reading the buy_tickets key.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class tracking_pixel {
  @SerializedName("page_load")
  @Expose
  private String page_load;

  @SerializedName("video_tracking")
  @Expose
  private String video_tracking;

  @SerializedName("play_trailer")
  @Expose
  private String play_trailer;

  @SerializedName("buy_tickets")
  @Expose
  private String buy_tickets;

  /**
   * None of these fields has a default, so a missing key yields null, and unboxing getRepeat or
   * getVideoEventInterval directly, as in an if test, then throws NullPointerException.
   */
  @SerializedName("repeat")
  @Expose
  private Boolean repeat;

  @SerializedName("video_event_interval")
  @Expose
  private Long video_event_interval;

  public final String getBuyTicket() {
    return this.buy_tickets;
  }

  public final String getPageLoad() {
    return this.page_load;
  }

  public final String getPlayTrailer() {
    return this.play_trailer;
  }

  public final Boolean getRepeat() {
    return this.repeat;
  }

  public final Long getVideoEventInterval() {
    return this.video_event_interval;
  }

  public final String getVideoTracking() {
    return this.video_tracking;
  }
}
