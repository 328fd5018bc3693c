/*
 * Holds device configuration: two org.json JSONObject blocks for config and setting, plus strings
 * for about, privacy and terms content in plain and web variants. Getters and setters pass the
 * stored values through unchanged, and each field stays null when its key is missing.
 */
package com.zennolia.asiancrush.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

public final class DeviceConfigModel {
  /**
   * Typed as org.json JSONObject rather than a Gson model class, so callers read its entries
   * through JSONObject methods such as optString or getJSONObject.
   */
  @SerializedName("config")
  @Expose
  private JSONObject config;

  @SerializedName("setting")
  @Expose
  private JSONObject setting;

  /**
   * privacy_policy, about_us and terms_and_condition are held apart from their web_ counterparts,
   * so a caller picks the variant by choosing the getter.
   */
  @SerializedName("privacy_policy")
  @Expose
  private String privacyPolicy;

  @SerializedName("about_us")
  @Expose
  private String aboutUs;

  @SerializedName("terms_and_condition")
  @Expose
  private String termsAndCondition;

  @SerializedName("web_privacy_policy")
  @Expose
  private String webPrivacyPolicy;

  @SerializedName("web_about_us")
  @Expose
  private String webAboutUs;

  @SerializedName("web_terms_and_condition")
  @Expose
  private String webTermsAndCondition;

  public final String getAboutUs() {
    return this.aboutUs;
  }

  public final JSONObject getConfig() {
    return this.config;
  }

  public final String getPrivacyPolicy() {
    return this.privacyPolicy;
  }

  public final JSONObject getSetting() {
    return this.setting;
  }

  public final String getTermsAndCondition() {
    return this.termsAndCondition;
  }

  public final String getWebAboutUs() {
    return this.webAboutUs;
  }

  public final String getWebPrivacyPolicy() {
    return this.webPrivacyPolicy;
  }

  public final String getWebTermsAndCondition() {
    return this.webTermsAndCondition;
  }

  public final void setAboutUs(String aboutUs) {
    this.aboutUs = aboutUs;
  }

  public final void setConfig(JSONObject config) {
    this.config = config;
  }

  public final void setPrivacyPolicy(String privacyPolicy) {
    this.privacyPolicy = privacyPolicy;
  }

  public final void setSetting(JSONObject setting) {
    this.setting = setting;
  }

  public final void setTermsAndCondition(String termsAndCondition) {
    this.termsAndCondition = termsAndCondition;
  }

  public final void setWebAboutUs(String webAboutUs) {
    this.webAboutUs = webAboutUs;
  }

  public final void setWebPrivacyPolicy(String webPrivacyPolicy) {
    this.webPrivacyPolicy = webPrivacyPolicy;
  }

  public final void setWebTermsAndCondition(String webTermsAndCondition) {
    this.webTermsAndCondition = webTermsAndCondition;
  }
}
