/*
 * Wraps a price_info object whose est and ivod arrays Gson turns into lists of Est and Ivod items.
 * Both lists stay null when their key is missing, so callers check before iterating.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class BuyRentDataModel {
  @SerializedName("price_info")
  @Expose
  private PriceInfo priceInfo;

  public final PriceInfo getPriceInfo() {
    return this.priceInfo;
  }

  public final void setPriceInfo(PriceInfo priceInfo) {
    this.priceInfo = priceInfo;
  }

  /**
   * Static nested class, so instances exist without an enclosing BuyRentDataModel.
   */
  public static final class PriceInfo {
    @SerializedName("est")
    @Expose
    private ArrayList<Est> est;

    @SerializedName("ivod")
    @Expose
    private ArrayList<Ivod> ivod;

    public final ArrayList<Est> getEst() {
      return this.est;
    }

    public final ArrayList<Ivod> getIvod() {
      return this.ivod;
    }

    public final void setEst(ArrayList<Est> est) {
      this.est = est;
    }

    public final void setIvod(ArrayList<Ivod> ivod) {
      this.ivod = ivod;
    }
  }
}
