package com.zennolia.asiancrush.model;

public final class UpdateSubProfileModel {
  private final String profName;

  private final boolean autoPlay;

  private final String imageUrl;

  private final boolean isChild;

  private final int ageRating;

  private final String newPin;

  public UpdateSubProfileModel(String profName, boolean autoPlay, String imageUrl, boolean isChild, int ageRating) {
    this(profName, autoPlay, imageUrl, isChild, ageRating, "");
  }

  public UpdateSubProfileModel(String profName, boolean autoPlay, String imageUrl, boolean isChild, int ageRating, String newPin) {
    this.profName = profName;
    this.autoPlay = autoPlay;
    this.imageUrl = imageUrl;
    this.isChild = isChild;
    this.ageRating = ageRating;
    this.newPin = newPin;
  }

  public final int getAgeRating() {
    return this.ageRating;
  }

  public final boolean getAutoPlay() {
    return this.autoPlay;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }

  public final String getNewPin() {
    return this.newPin;
  }

  public final String getProfName() {
    return this.profName;
  }

  public final boolean isChild() {
    return this.isChild;
  }
}
