/*
 * Holds the est and vod values as Object. Gson therefore keeps each one as a raw Map, List or
 * scalar rather than building an Est or Ivod instance.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Products {
  @SerializedName("est")
  @Expose
  private Object est;

  @SerializedName("vod")
  @Expose
  private Object vod;

  public final Object getEst() {
    return this.est;
  }

  public final Object getVod() {
    return this.vod;
  }

  public final void setEst(Object est) {
    this.est = est;
  }

  public final void setVod(Object vod) {
    this.vod = vod;
  }
}
