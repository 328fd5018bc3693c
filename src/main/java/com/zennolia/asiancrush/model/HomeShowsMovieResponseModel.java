/*
 * Describes one shelf definition read by Gson: its name, url, type and sub_type strings, an
 * untyped sub_shelf, a style object and an optional custom_shelf block. The nested CustomShelf
 * adds background and text colour strings, a background image pair, event text and a list of Btn
 * entries. BgImage holds the phone and tab strings. Neither nested class is shared with
 * HomeShelfResponse, whose classes of the same names map different keys.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class HomeShowsMovieResponseModel {
  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("url")
  @Expose
  private String url;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("sub_type")
  @Expose
  private String subType;

  /**
   * Object-typed, so its runtime type follows the JSON: a Map for an object, a List for an array.
   * Check which one it is before casting.
   */
  @SerializedName("sub_shelf")
  @Expose
  private Object subShelf;

  @SerializedName("shelf_style")
  @Expose
  private __ShelfStyle shelfStyle;

  @SerializedName("custom_shelf")
  @Expose
  private CustomShelf customShelf;

  public final CustomShelf getCustomShelf() {
    return this.customShelf;
  }

  public final String getName() {
    return this.name;
  }

  public final __ShelfStyle getShelfStyle() {
    return this.shelfStyle;
  }

  public final Object getSubShelf() {
    return this.subShelf;
  }

  public final String getSubType() {
    return this.subType;
  }

  public final String getType() {
    return this.type;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setCustomShelf(CustomShelf customShelf) {
    this.customShelf = customShelf;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setShelfStyle(__ShelfStyle shelfStyle) {
    this.shelfStyle = shelfStyle;
  }

  public final void setSubShelf(Object subShelf) {
    this.subShelf = subShelf;
  }

  public final void setSubType(String subType) {
    this.subType = subType;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  /**
   * Unlike HomeShelfResponse.CustomShelf, this class maps bg_color, text_color, the event keys and
   * btn alongside bg_image.
   */
  public static final class CustomShelf {
    @SerializedName("bg_color")
    @Expose
    private String bgColor;

    @SerializedName("bg_image")
    @Expose
    private BgImage bgImage;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    /**
     * Both event strings start empty, so getEventTitle and getEventDescription return "" when
     * their keys are missing. A JSON null still replaces them with null.
     */
    @SerializedName("event_title")
    @Expose
    private String eventTitle = "";

    @SerializedName("event_description")
    @Expose
    private String eventDescription = "";

    /**
     * Null, not an empty list, when btn is absent, so guard it before iterating.
     */
    @SerializedName("btn")
    @Expose
    private List<Btn> btn;

    public final String getBgColor() {
      return this.bgColor;
    }

    public final BgImage getBgImage() {
      return this.bgImage;
    }

    public final List<Btn> getBtn() {
      return this.btn;
    }

    public final String getEventDescription() {
      return this.eventDescription;
    }

    public final String getEventTitle() {
      return this.eventTitle;
    }

    public final String getTextColor() {
      return this.textColor;
    }

    public final void setBgColor(String bgColor) {
      this.bgColor = bgColor;
    }

    public final void setBgImage(BgImage bgImage) {
      this.bgImage = bgImage;
    }

    public final void setBtn(List<Btn> btn) {
      this.btn = btn;
    }

    public final void setEventDescription(String eventDescription) {
      this.eventDescription = eventDescription;
    }

    public final void setEventTitle(String eventTitle) {
      this.eventTitle = eventTitle;
    }

    public final void setTextColor(String textColor) {
      this.textColor = textColor;
    }
  }

  /**
   * Uses the same two keys as HomeShelfResponse.BgImage but is a distinct class.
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
