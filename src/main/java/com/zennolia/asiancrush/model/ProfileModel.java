/*
 * Holds one user profile read by Gson from JSON, and can be written to and rebuilt from an Android
 * Parcel. writeToParcel and the private Parcel constructor handle the nine fields in the same
 * order. Boxed numbers and flags go through writeValue so that null survives the trip, and the
 * language object goes as a Serializable. Android rebuilds instances from a Parcel through
 * CREATOR.
 */
package com.zennolia.asiancrush.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProfileModel implements Parcelable {
  @SerializedName("id")
  @Expose
  private String id;

  @SerializedName("profileName")
  @Expose
  private String profileName;

  @SerializedName("imgUrl")
  @Expose
  private String imgUrl;

  @SerializedName("ageRating")
  @Expose
  private Integer ageRating;

  @SerializedName("ageRatingStr")
  @Expose
  private String ageRatingStr;

  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("secure")
  @Expose
  private Boolean secure;

  @SerializedName("language")
  @Expose
  private ProfilesLanguageModel language;

  @SerializedName("childProfile")
  @Expose
  private Boolean childProfile;

  /**
   * Parcelable needs this public static field named CREATOR to rebuild instances from a Parcel;
   * newArray supplies typed arrays.
   */
  public static final Parcelable.Creator<ProfileModel> CREATOR = new Parcelable.Creator<ProfileModel>() {
    @Override
    public ProfileModel createFromParcel(Parcel in) {
      return new ProfileModel(in);
    }

    @Override
    public ProfileModel[] newArray(int size) {
      return new ProfileModel[size];
    }
  };

  /**
   * Lets Gson and callers build an empty profile; every field starts null.
   */
  public ProfileModel() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them: id, profileName, imgUrl,
   * ageRating, ageRatingStr, type, secure, language, childProfile. A Parcel stores no field names,
   * so swapping any two reads would assign the wrong value or fail the cast.
   */
  private ProfileModel(Parcel in) {
    this.id = in.readString();
    this.profileName = in.readString();
    this.imgUrl = in.readString();
    // readValue returns the boxed Integer, or null if null was written, matching writeValue in
    // writeToParcel.
    this.ageRating = (Integer) in.readValue(Integer.class.getClassLoader());
    this.ageRatingStr = in.readString();
    this.type = in.readString();
    this.secure = (Boolean) in.readValue(Boolean.class.getClassLoader());
    // Rebuilt through Java serialization. ProfilesLanguageModel declares no fields, so no field
    // data is stored for it.
    this.language = (ProfilesLanguageModel) in.readSerializable();
    this.childProfile = (Boolean) in.readValue(Boolean.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.profileName);
    dest.writeString(this.imgUrl);
    dest.writeValue(this.ageRating);
    dest.writeString(this.ageRatingStr);
    dest.writeString(this.type);
    dest.writeValue(this.secure);
    dest.writeSerializable(this.language);
    dest.writeValue(this.childProfile);
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public final Integer getAgeRating() {
    return this.ageRating;
  }

  public final String getAgeRatingStr() {
    return this.ageRatingStr;
  }

  public final Boolean getChildProfile() {
    return this.childProfile;
  }

  public final String getId() {
    return this.id;
  }

  public final String getImgUrl() {
    return this.imgUrl;
  }

  public final ProfilesLanguageModel getLanguage() {
    return this.language;
  }

  public final String getProfileName() {
    return this.profileName;
  }

  public final Boolean getSecure() {
    return this.secure;
  }

  public final String getType() {
    return this.type;
  }

  /**
   * Reads the same field as getChildProfile. It may return null, so unboxing it in a condition can
   * throw.
   */
  public final Boolean isChildProfile() {
    return this.childProfile;
  }

  public final void setAgeRating(Integer ageRating) {
    this.ageRating = ageRating;
  }

  public final void setAgeRatingStr(String ageRatingStr) {
    this.ageRatingStr = ageRatingStr;
  }

  public final void setChildProfile(Boolean childProfile) {
    this.childProfile = childProfile;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public final void setLanguage(ProfilesLanguageModel language) {
    this.language = language;
  }

  public final void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  public final void setSecure(Boolean secure) {
    this.secure = secure;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
