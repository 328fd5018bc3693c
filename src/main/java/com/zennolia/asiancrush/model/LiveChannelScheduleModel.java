/*
 * Groups a name with a list of SchedulesModel entries, read from the JSON keys name and list.
 * LiveFeedModel holds one of these as its scheduleModel. The list stays null when its key is
 * absent.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class LiveChannelScheduleModel {
  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("list")
  @Expose
  private ArrayList<SchedulesModel> list;

  public final ArrayList<SchedulesModel> getList() {
    return this.list;
  }

  public final String getName() {
    return this.name;
  }

  public final void setList(ArrayList<SchedulesModel> list) {
    this.list = list;
  }

  public final void setName(String name) {
    this.name = name;
  }
}
