/*
 * Holds one season number and its list of Episode entries, filled by Gson from the JSON keys
 * season and episodes. Both fields stay null when their key is absent.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class EpisodeModel {
  @SerializedName("season")
  @Expose
  private Integer season;

  @SerializedName("episodes")
  @Expose
  private List<Episode> episodes;

  public final List<Episode> getEpisodes() {
    return this.episodes;
  }

  public final Integer getSeason() {
    return this.season;
  }

  public final void setEpisodes(List<Episode> episodes) {
    this.episodes = episodes;
  }

  public final void setSeason(Integer season) {
    this.season = season;
  }
}
