/*
 * Describes one group of offers read from JSON: a type string, a season number, a description and
 * a list of Product entries. Gson maps each field through its annotated key, and leaves a field
 * null when the JSON lacks its key.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class Est {
  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("season")
  @Expose
  private Integer season;

  @SerializedName("description")
  @Expose
  private String description;

  /**
   * Declared as ArrayList rather than List, so Gson builds an ArrayList here. The field is null,
   * not empty, when products is missing.
   */
  @SerializedName("products")
  @Expose
  private ArrayList<Product> products;

  public final String getDescription() {
    return this.description;
  }

  public final ArrayList<Product> getProducts() {
    return this.products;
  }

  public final Integer getSeason() {
    return this.season;
  }

  public final String getType() {
    return this.type;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final void setProducts(ArrayList<Product> products) {
    this.products = products;
  }

  public final void setSeason(Integer season) {
    this.season = season;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
