/*
 * Holds payment confirmation details that Gson reads from JSON: the product, its price and
 * quality, season, paid and deducted amounts, wallet choice and a nested deduction record. Five
 * fields have two getters each, one camelCase and one named after the snake_case field, and both
 * return the same value. Those fields' setters use only the camelCase name.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ConfirmPayDataModel {
  @SerializedName("trans_product_id")
  @Expose
  private String transProductId;

  /**
   * Typed as Object, so Gson stores whatever JSON value appears, a Double for a number and a
   * String for text; callers check the type before use.
   */
  @SerializedName("price")
  @Expose
  private Object price;

  @SerializedName("product_type")
  @Expose
  private String productType = "";

  @SerializedName("quality")
  @Expose
  private String quality = "";

  @SerializedName("season_no")
  @Expose
  private Integer seasonNo = 0;

  /**
   * Object like price, while seasonNo separately holds the integer season_no key and defaults to
   * 0.
   */
  @SerializedName("season")
  @Expose
  private Object season;

  @SerializedName("purchase_type")
  @Expose
  private String purchase_type = "";

  @SerializedName("paid_price")
  @Expose
  private String paid_price = "";

  /**
   * Defaults to 0 when the key is absent; getDeductedPrice and getDeducted_price_cent both return
   * it.
   */
  @SerializedName("deducted_price_cent")
  @Expose
  private Integer deducted_price_cent = 0;

  /**
   * Defaults to false when the key is absent; getWalletSelection and getIs_wallet_selected both
   * return it.
   */
  @SerializedName("is_wallet_selected")
  @Expose
  private Boolean is_wallet_selected = false;

  @SerializedName("more_info")
  @Expose
  private MoreInfo moreInfo;

  public final Integer getDeductedPrice() {
    return this.deducted_price_cent;
  }

  public final Integer getDeducted_price_cent() {
    return this.deducted_price_cent;
  }

  public final Boolean getIs_wallet_selected() {
    return this.is_wallet_selected;
  }

  public final MoreInfo getMoreInfo() {
    return this.moreInfo;
  }

  public final String getPaidPrice() {
    return this.paid_price;
  }

  public final String getPaid_price() {
    return this.paid_price;
  }

  public final Object getPrice() {
    return this.price;
  }

  /**
   * Returns quality, the same value as getQuality.
   */
  public final String getProductQuality() {
    return this.quality;
  }

  public final String getProductType() {
    return this.productType;
  }

  public final String getPurchaseType() {
    return this.purchase_type;
  }

  public final String getPurchase_type() {
    return this.purchase_type;
  }

  public final String getQuality() {
    return this.quality;
  }

  public final Object getSeason() {
    return this.season;
  }

  public final Integer getSeasonNo() {
    return this.seasonNo;
  }

  public final String getTransProductId() {
    return this.transProductId;
  }

  public final Boolean getWalletSelection() {
    return this.is_wallet_selected;
  }

  public final void setDeductedPrice(Integer deducted_price_cent) {
    this.deducted_price_cent = deducted_price_cent;
  }

  public final void setMoreInfo(MoreInfo moreInfo) {
    this.moreInfo = moreInfo;
  }

  public final void setPaidPrice(String paid_price) {
    this.paid_price = paid_price;
  }

  public final void setPrice(Object price) {
    this.price = price;
  }

  public final void setProductQuality(String quality) {
    this.quality = quality;
  }

  public final void setProductType(String productType) {
    this.productType = productType;
  }

  public final void setPurchaseType(String purchase_type) {
    this.purchase_type = purchase_type;
  }

  public final void setSeason(Object season) {
    this.season = season;
  }

  public final void setSeasonNo(Integer seasonNo) {
    this.seasonNo = seasonNo;
  }

  public final void setTransProductId(String transProductId) {
    this.transProductId = transProductId;
  }

  public final void setWalletSelection(Boolean is_wallet_selected) {
    this.is_wallet_selected = is_wallet_selected;
  }

  public static final class MoreInfo {
    @SerializedName("deduct_info")
    @Expose
    private DeductInfo deductInfo;

    public final DeductInfo getDeductInfo() {
      return this.deductInfo;
    }

    public final void setDeductInfo(DeductInfo deductInfo) {
      this.deductInfo = deductInfo;
    }
  }

  /**
   * Deduction record nested under more_info.deduct_info. Unlike the outer class its fields have no
   * defaults, so each stays null when its key is absent. is_zero_trans is an Object that Gson
   * fills with a Boolean, Double or String depending on the JSON value.
   */
  public static final class DeductInfo {
    @SerializedName("is_zero_trans")
    @Expose
    private Object isZeroTrans;

    @SerializedName("trans_product_id")
    @Expose
    private String transProductId;

    @SerializedName("price")
    @Expose
    private Object price;

    @SerializedName("deducted_price_cent")
    @Expose
    private Integer deductedPriceCent;

    public final Integer getDeductedPriceCent() {
      return this.deductedPriceCent;
    }

    public final Object getIsZeroTrans() {
      return this.isZeroTrans;
    }

    public final Object getPrice() {
      return this.price;
    }

    public final String getTransProductId() {
      return this.transProductId;
    }

    public final void setDeductedPriceCent(Integer deductedPriceCent) {
      this.deductedPriceCent = deductedPriceCent;
    }

    public final void setIsZeroTrans(Object isZeroTrans) {
      this.isZeroTrans = isZeroTrans;
    }

    public final void setPrice(Object price) {
      this.price = price;
    }

    public final void setTransProductId(String transProductId) {
      this.transProductId = transProductId;
    }
  }
}
