/*
 * Describes one navigation entry read by Gson. It holds an id, a parentId and a position as
 * primitive ints, plus name, image, description, poster, filter value, type, title type and url
 * strings and a _ShelfStyle object. The three ints start at 0 and cannot be null, so a missing key
 * reads as 0. Callers therefore cannot tell an absent value from one that really is 0.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PersonalNavigationResponseModel {
  @SerializedName("id")
  @Expose
  private int id = 0;

  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("image")
  @Expose
  private String image;

  @SerializedName("description")
  @Expose
  private String description;

  @SerializedName("poster")
  @Expose
  private String poster;

  /**
   * The key parentId is camelCase, while filter_value, title_type and shelf_style use snake_case.
   * The JSON must match each spelling exactly, or the field keeps its default.
   */
  @SerializedName("parentId")
  @Expose
  private int parentId = 0;

  /**
   * A plain int, so a JSON null leaves it at 0; Gson skips null values for primitive fields.
   */
  @SerializedName("position")
  @Expose
  private int position = 0;

  @SerializedName("filter_value")
  @Expose
  private String filterValue;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("title_type")
  @Expose
  private String titleType;

  @SerializedName("url")
  @Expose
  private String url;

  /**
   * Typed _ShelfStyle, which is a different class from the __ShelfStyle used by
   * HomeShowsMovieResponseModel. Null when shelf_style is absent.
   */
  @SerializedName("shelf_style")
  @Expose
  private _ShelfStyle shelfStyle;

  public final String getDescription() {
    return this.description;
  }

  public final String getFilterValue() {
    return this.filterValue;
  }

  public final int getId() {
    return this.id;
  }

  public final String getImage() {
    return this.image;
  }

  public final String getName() {
    return this.name;
  }

  public final int getParentId() {
    return this.parentId;
  }

  public final int getPosition() {
    return this.position;
  }

  public final String getPoster() {
    return this.poster;
  }

  public final _ShelfStyle getShelfStyle() {
    return this.shelfStyle;
  }

  public final String getTitleType() {
    return this.titleType;
  }

  public final String getType() {
    return this.type;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final void setFilterValue(String filterValue) {
    this.filterValue = filterValue;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setImage(String image) {
    this.image = image;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public final void setPosition(int position) {
    this.position = position;
  }

  public final void setPoster(String poster) {
    this.poster = poster;
  }

  public final void setShelfStyle(_ShelfStyle shelfStyle) {
    this.shelfStyle = shelfStyle;
  }

  public final void setTitleType(String titleType) {
    this.titleType = titleType;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setUrl(String url) {
    this.url = url;
  }
}
