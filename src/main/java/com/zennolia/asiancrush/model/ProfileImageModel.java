/*
 * Groups a title with a list of ImageModel entries, read from the JSON keys title and images. The
 * images list is null, not empty, when its key is missing.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class ProfileImageModel {
  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("images")
  @Expose
  private ArrayList<ImageModel> images;

  public final ArrayList<ImageModel> getImages() {
    return this.images;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setImages(ArrayList<ImageModel> images) {
    this.images = images;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
