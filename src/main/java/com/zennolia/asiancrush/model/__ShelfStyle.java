/*
 * Decodes the same six JSON keys as _ShelfStyle into identically named fields, so one style object
 * can be read into either class, though the two types are unrelated and cannot be assigned to each
 * other. A missing key keeps its initializer default, while an explicit null is stored as null.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class __ShelfStyle {
  @SerializedName("bg_color")
  @Expose
  private String bgColor = "";

  @SerializedName("bg_img")
  @Expose
  private String bgImg = "";

  @SerializedName("title_color")
  @Expose
  private String titleColor = "";

  @SerializedName("title_img")
  @Expose
  private String titleImg = "";

  /**
   * The two size values are independent boxed integers with no range check, so zero, negative or
   * null values pass straight to callers.
   */
  @SerializedName("thumb_height")
  @Expose
  private Integer thumbHeight = 0;

  @SerializedName("thumb_width")
  @Expose
  private Integer thumbWidth = 0;

  public final String getBgColor() {
    return this.bgColor;
  }

  public final String getBgImg() {
    return this.bgImg;
  }

  public final Integer getThumbHeight() {
    return this.thumbHeight;
  }

  public final Integer getThumbWidth() {
    return this.thumbWidth;
  }

  public final String getTitleColor() {
    return this.titleColor;
  }

  public final String getTitleImg() {
    return this.titleImg;
  }

  public final void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public final void setBgImg(String bgImg) {
    this.bgImg = bgImg;
  }

  public final void setThumbHeight(Integer thumbHeight) {
    this.thumbHeight = thumbHeight;
  }

  public final void setThumbWidth(Integer thumbWidth) {
    this.thumbWidth = thumbWidth;
  }

  public final void setTitleColor(String titleColor) {
    this.titleColor = titleColor;
  }

  public final void setTitleImg(String titleImg) {
    this.titleImg = titleImg;
  }
}
