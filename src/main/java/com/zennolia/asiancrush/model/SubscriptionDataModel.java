package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionDataModel {
  @SerializedName("popular")
  @Expose
  private boolean popular = false;

  @SerializedName("subscriptionPlanId")
  @Expose
  private String subscriptionPlanId = "";

  @SerializedName("subscriptionTitle")
  @Expose
  private String subscriptionTitle = "";

  @SerializedName("subscriptionPriceDesc")
  @Expose
  private String subscriptionPriceDesc = "";

  @SerializedName("subscriptionPrice")
  @Expose
  private String subscriptionPrice = "";

  @SerializedName("subscriptionPeriod")
  @Expose
  private String subscriptionPeriod = "";

  @SerializedName("freeDays")
  @Expose
  private String freeDays = "";

  @SerializedName("save")
  @Expose
  private String save = "";

  @SerializedName("subscriptionDesc")
  @Expose
  private String subscriptionDesc = "";

  public final String getFreeDays() {
    return this.freeDays;
  }

  public final boolean getPopular() {
    return this.popular;
  }

  public final String getSave() {
    return this.save;
  }

  public final String getSubscriptionDesc() {
    return this.subscriptionDesc;
  }

  public final String getSubscriptionPeriod() {
    return this.subscriptionPeriod;
  }

  public final String getSubscriptionPlanId() {
    return this.subscriptionPlanId;
  }

  public final String getSubscriptionPrice() {
    return this.subscriptionPrice;
  }

  public final String getSubscriptionPriceDesc() {
    return this.subscriptionPriceDesc;
  }

  public final String getSubscriptionTitle() {
    return this.subscriptionTitle;
  }

  public final void setFreeDays(String freeDays) {
    this.freeDays = freeDays;
  }

  public final void setPopular(boolean popular) {
    this.popular = popular;
  }

  public final void setSave(String save) {
    this.save = save;
  }

  public final void setSubscriptionDesc(String subscriptionDesc) {
    this.subscriptionDesc = subscriptionDesc;
  }

  public final void setSubscriptionPeriod(String subscriptionPeriod) {
    this.subscriptionPeriod = subscriptionPeriod;
  }

  public final void setSubscriptionPlanId(String subscriptionPlanId) {
    this.subscriptionPlanId = subscriptionPlanId;
  }

  public final void setSubscriptionPrice(String subscriptionPrice) {
    this.subscriptionPrice = subscriptionPrice;
  }

  public final void setSubscriptionPriceDesc(String subscriptionPriceDesc) {
    this.subscriptionPriceDesc = subscriptionPriceDesc;
  }

  public final void setSubscriptionTitle(String subscriptionTitle) {
    this.subscriptionTitle = subscriptionTitle;
  }
}
