/*
 * Represents one rating option read from JSON, with label and value strings, an actualRating
 * number and a selected flag that starts false.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProfileRatingModel {
  @SerializedName("label")
  @Expose
  private String label;

  @SerializedName("value")
  @Expose
  private String value;

  @SerializedName("actualRating")
  @Expose
  private Integer actualRating;

  @SerializedName("selected")
  @Expose
  private boolean selected = false;

  public final Integer getActualRating() {
    return this.actualRating;
  }

  public final String getLabel() {
    return this.label;
  }

  public final boolean getSelected() {
    return this.selected;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setActualRating(Integer actualRating) {
    this.actualRating = actualRating;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  /**
   * Takes no argument and always sets true; setUnselected is the only way back to false.
   */
  public final void setSelected() {
    this.selected = true;
  }

  public final void setUnselected() {
    this.selected = false;
  }

  public final void setValue(String value) {
    this.value = value;
  }
}
