package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SchedulesModel {
  @SerializedName("channel_id")
  @Expose
  private String channelId;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("schedule_timestamp")
  @Expose
  private Long scheduleTimestamp;

  @SerializedName("schedule_end_timestamp")
  @Expose
  private Long scheduleEndTimestamp;

  @SerializedName("duration_in_seconds")
  @Expose
  private int durationInSeconds = 0;

  @SerializedName("endNextDay")
  @Expose
  private boolean endNextDay = false;

  public final String getChannelId() {
    return this.channelId;
  }

  public final int getDurationInSeconds() {
    return this.durationInSeconds;
  }

  public final boolean getEndNextDay() {
    return this.endNextDay;
  }

  public final Long getScheduleEndTimestamp() {
    return this.scheduleEndTimestamp;
  }

  public final Long getScheduleTimestamp() {
    return this.scheduleTimestamp;
  }

  public final String getTitle() {
    return this.title;
  }

  public final boolean isEndNextDay() {
    return this.endNextDay;
  }

  public final void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public final void setDurationInSeconds(int durationInSeconds) {
    this.durationInSeconds = durationInSeconds;
  }

  public final void setEndNextDay(boolean endNextDay) {
    this.endNextDay = endNextDay;
  }

  public final void setScheduleEndTimestamp(Long scheduleEndTimestamp) {
    this.scheduleEndTimestamp = scheduleEndTimestamp;
  }

  public final void setScheduleTimestamp(Long scheduleTimestamp) {
    this.scheduleTimestamp = scheduleTimestamp;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
