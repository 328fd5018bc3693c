/*
 * Carries a search response as Gson reads it from JSON: the org_query string, four counts and two
 * message strings. Every field has a default, with the four ints at 0 and the three strings empty,
 * so a missing key never yields null. On a JSON null the ints also keep 0, but the strings become
 * null.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RecoSearchResponseModel {
  @SerializedName("org_query")
  @Expose
  private String orgQuery = "";

  /**
   * available, start, limit and search_res_size are stored exactly as received; this class derives
   * nothing from them.
   */
  @SerializedName("available")
  @Expose
  private int available = 0;

  @SerializedName("start")
  @Expose
  private int start = 0;

  @SerializedName("limit")
  @Expose
  private int limit = 0;

  @SerializedName("search_res_size")
  @Expose
  private int searchResSize = 0;

  /**
   * Empty by default, so when the key was absent callers can test isEmpty() to decide whether
   * there is a message to show.
   */
  @SerializedName("reco_message")
  @Expose
  private String recoMessage = "";

  @SerializedName("reco_sub_message")
  @Expose
  private String recoSubMessage = "";

  public final int getAvailable() {
    return this.available;
  }

  public final int getLimit() {
    return this.limit;
  }

  public final String getOrgQuery() {
    return this.orgQuery;
  }

  public final String getRecoMessage() {
    return this.recoMessage;
  }

  public final String getRecoSubMessage() {
    return this.recoSubMessage;
  }

  public final int getSearchResSize() {
    return this.searchResSize;
  }

  public final int getStart() {
    return this.start;
  }

  public final void setAvailable(int available) {
    this.available = available;
  }

  public final void setLimit(int limit) {
    this.limit = limit;
  }

  public final void setOrgQuery(String orgQuery) {
    this.orgQuery = orgQuery;
  }

  public final void setRecoMessage(String recoMessage) {
    this.recoMessage = recoMessage;
  }

  public final void setRecoSubMessage(String recoSubMessage) {
    this.recoSubMessage = recoSubMessage;
  }

  public final void setSearchResSize(int searchResSize) {
    this.searchResSize = searchResSize;
  }

  public final void setStart(int start) {
    this.start = start;
  }
}
