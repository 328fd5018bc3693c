package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class UserAccountDetailsModel {
  @SerializedName("maxKidAge")
  @Expose
  private int maxKidAge = 0;

  @SerializedName("profiles")
  @Expose
  private ArrayList<ProfileModel> profiles;

  @SerializedName("profileRatings")
  @Expose
  private ArrayList<ProfileRatingModel> profileRatings;

  @SerializedName("preference")
  @Expose
  private Preference preference;

  public final int getMaxKidAge() {
    return this.maxKidAge;
  }

  public final Preference getPreference() {
    return this.preference;
  }

  public final ArrayList<ProfileRatingModel> getProfileRatings() {
    return this.profileRatings;
  }

  public final ArrayList<ProfileModel> getProfiles() {
    return this.profiles;
  }

  public final void setMaxKidAge(int maxKidAge) {
    this.maxKidAge = maxKidAge;
  }

  public final void setPreference(Preference preference) {
    this.preference = preference;
  }

  public final void setProfileRatings(ArrayList<ProfileRatingModel> profileRatings) {
    this.profileRatings = profileRatings;
  }

  public final void setProfiles(ArrayList<ProfileModel> profiles) {
    this.profiles = profiles;
  }

  public static final class Preference {
    @SerializedName("notificationEmail")
    @Expose
    private Boolean notificationEmail;

    public final Boolean getNotificationEmail() {
      return this.notificationEmail;
    }

    public final void setNotificationEmail(Boolean notificationEmail) {
      this.notificationEmail = notificationEmail;
    }
  }
}
