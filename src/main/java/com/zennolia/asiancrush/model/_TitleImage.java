/*
 * Describes one image entry decoded by Gson, with each annotated field filled from its JSON key
 * and accessors that read or replace a field without validation. Width, height and aspect_r are
 * stored independently, so nothing keeps aspectR equal to width divided by height.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class _TitleImage {
  @SerializedName("url")
  @Expose
  private String url = "";

  @SerializedName("file_uid")
  @Expose
  private String fileUid = "";

  @SerializedName("width")
  @Expose
  private Integer width = 0;

  @SerializedName("height")
  @Expose
  private Integer height = 0;

  @SerializedName("key_color")
  @Expose
  private String keyColor = "";

  /**
   * Because this field and hasAlpha are typed as Object, they take whatever JSON type arrives: a
   * Boolean for true or false, a Double for a number (1 becomes 1.0), a String for text, and a map
   * or list for nested values. Callers must check the type before casting, and the empty-string
   * default remains only when the key is missing.
   */
  @SerializedName("has_transparency")
  @Expose
  private Object hasTransparency = "";

  @SerializedName("has_alpha")
  @Expose
  private Object hasAlpha = "";

  @SerializedName("aspect_r")
  @Expose
  private Double aspectR = Double.valueOf(0.0D);

  @SerializedName("channel")
  @Expose
  private String channel = "";

  public final Double getAspectR() {
    return this.aspectR;
  }

  public final String getChannel() {
    return this.channel;
  }

  public final String getFileUid() {
    return this.fileUid;
  }

  public final Object getHasAlpha() {
    return this.hasAlpha;
  }

  public final Object getHasTransparency() {
    return this.hasTransparency;
  }

  public final Integer getHeight() {
    return this.height;
  }

  public final String getKeyColor() {
    return this.keyColor;
  }

  public final String getUrl() {
    return this.url;
  }

  public final Integer getWidth() {
    return this.width;
  }

  public final void setAspectR(Double aspectR) {
    this.aspectR = aspectR;
  }

  public final void setChannel(String channel) {
    this.channel = channel;
  }

  public final void setFileUid(String fileUid) {
    this.fileUid = fileUid;
  }

  public final void setHasAlpha(Object hasAlpha) {
    this.hasAlpha = hasAlpha;
  }

  public final void setHasTransparency(Object hasTransparency) {
    this.hasTransparency = hasTransparency;
  }

  public final void setHeight(Integer height) {
    this.height = height;
  }

  public final void setKeyColor(String keyColor) {
    this.keyColor = keyColor;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setWidth(Integer width) {
    this.width = width;
  }
}
