/*
 * Describes one product with a type, a display_price string and an untyped price. Est and Ivod
 * each hold lists of these.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Product {
  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("display_price")
  @Expose
  private String displayPrice;

  /**
   * Typed as Object, so Gson yields a Double for a JSON number or a String for quoted text. Check
   * the type before use.
   */
  @SerializedName("price")
  @Expose
  private Object price;

  public final String getDisplayPrice() {
    return this.displayPrice;
  }

  public final Object getPrice() {
    return this.price;
  }

  public final String getType() {
    return this.type;
  }

  public final void setDisplayPrice(String displayPrice) {
    this.displayPrice = displayPrice;
  }

  public final void setPrice(Object price) {
    this.price = price;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
