/*
 * An Android Application subclass that stores itself in a static field when onCreate runs, so
 * other code can reach one shared object holding session state. That state covers device details,
 * profile and rating choices, navigation and channel names, content URLs, the user JSON and two
 * string maps. Most setters reject a null argument through Kotlin's
 * Intrinsics.checkNotNullParameter, which throws before anything is stored. Most fields start as
 * empty strings, false, 0 or new objects, so their getters return non-null values before any
 * setter runs. The Companion gives a second route to the static instance, TAG and user map.
 */
package com.zennolia.asiancrush.utils;

import android.content.Context;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import com.zennolia.asiancrush.model.ProfileModel;
import com.zennolia.asiancrush.model.ProfileRatingModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppController extends MultiDexApplication {


    /**
     * Starts as an empty object, but setUserData stores its argument without a null check, so
     * getUserData returns whatever was last passed in, null included.
     */
    private JSONObject userJson = new JSONObject();;
    /**
     * All start as empty strings, and their setters reject null, so these getters never return
     * null.
     */
    private String deviceType = "",deviceCode = "",deviceNumber = "",deviceCategory = "",
            deviceAdvertisingId = "",deviceToken ="",deviceId = "",
            privacyPolicy = "",termsCondition = "",aboutUs = "";
    /**
     * Primitive flags default to false until their setters run.
     */
    private boolean canAddKids_profile,hasMultiProfileFeature,isExternalUser,navigationThroughApp;
    /**
     * The getter hands out this same list object, so changes a caller makes to it show up here
     * too.
     */
    private ArrayList<ProfileRatingModel> profileRatingList = new ArrayList<>();
    /**
     * Default to 0 until set.
     */
    private int maxKidAge,profileRating,minimumAgeRating;
    private ProfileModel selectedProfile = new ProfileModel();
    /**
     * Only put and putAll write to this map, so entries are added or overwritten but never removed
     * by this class; getDmsConfigHashMap returns the live map itself.
     */
    private final HashMap<String, String> dmsHashMap = new HashMap<>();
    private ProfileRatingModel selectedProfileRating = new ProfileRatingModel();
    private JSONObject regData = new JSONObject();
    /**
     * Stays null until setHomeView is called, so getHomeView can return null.
     */
    private View homeView;
    /**
     * These start empty. clearUserData resets the three URL fields to empty again.
     */
    private String profileId = "",searchedChannelId = "", livePlayingChannelId = "",externalUserToken = "",previousActivity = "",
            profileRatingString = "",userPlan = "FREE",watchListUrl = "",continueWatchUrl = "",rentedUrl = "";
    private boolean userAllowAdTracking;
    /**
     * Null until setContext runs. getContext throws while it is unset.
     */
    private Context mContext;

    /**
     * Created with a null marker, which the Companion's marker constructor ignores.
     */
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "AppController";

    //for Home NavCats
    private String catName = "";
    private String shelfName = "";
    private String genreName = "";
    //for channel searching
    private String channelName = "";

    /**
     * Static, so it is shared by every caller regardless of instance. Companion.setUserHashMap can
     * swap in a different map object, and the instance methods below read the field afresh on each
     * call, so they follow the swap.
     */
    private static HashMap<String, String> userHashMap = new HashMap<>();


    //This instance to handle Singleton
    public static AppController instance;

    /**
     * Returns null until Android has called onCreate on the application.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The framework requires the superclass onCreate, so it runs before the instance is
        // published.
        super.onCreate();

        // From here on, both getInstance methods return this object.
        instance = this;

    }

    /**
     * Appends rather than replaces. Calling this twice with the same list of 3 leaves 6 entries,
     * unless clearProfileRatingList runs in between.
     */
    public final void setProfileRatingList(ArrayList<ProfileRatingModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.profileRatingList.addAll(list);
    }

    public final ArrayList<ProfileRatingModel> getProfileRatingList() {
        return this.profileRatingList;
    }

    public final void clearProfileRatingList() {
        this.profileRatingList.clear();
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.mContext = context;
    }

    /**
     * If setContext was never called, the Intrinsics call throws
     * UninitializedPropertyAccessException naming mContext. The throw null after it is never
     * reached.
     */
    public final Context getContext() {
        Context context = this.mContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    public final String getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public final void setPrivacyPolicy(String privacy_policy) {
        Intrinsics.checkNotNullParameter(privacy_policy, "privacy_policy");
        this.privacyPolicy = privacy_policy;
    }

    public final String getTermsCondition() {
        return this.termsCondition;
    }

    public final void setTermsCondition(String terms_condition) {
        Intrinsics.checkNotNullParameter(terms_condition, "terms_condition");
        this.termsCondition = terms_condition;
    }

    public final String getAboutUs() {
        return this.aboutUs;
    }

    public final void setAboutUs(String about_us) {
        Intrinsics.checkNotNullParameter(about_us, "about_us");
        this.aboutUs = about_us;
    }

    public final String getProfileRatingStringValue() {
        return this.profileRatingString;
    }

    public final void setProfileRatingStringValue(String ratingString) {
        Intrinsics.checkNotNullParameter(ratingString, "ratingString");
        this.profileRatingString = ratingString;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final void setProfileId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.profileId = id;
    }

    public final int getMinimumAgeRating() {
        return this.minimumAgeRating;
    }

    public final void setMinimumAgeRating(int minimumAgeRating) {
        this.minimumAgeRating = minimumAgeRating;
    }

    public final ProfileModel getSelectedProfile() {
        return this.selectedProfile;
    }

    public final void setSelectedProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.selectedProfile = profile;
    }

    public final int getProfileRating() {
        return this.profileRating;
    }

    public final void setProfileRating(int profileRating) {
        this.profileRating = profileRating;
    }

    public final int getMaxKidAge() {
        return this.maxKidAge;
    }

    public final void setMaxKidAge(int maxKidAge) {
        this.maxKidAge = maxKidAge;
    }

    public final void setWatchListUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.watchListUrl = url;
    }

    public final void setContinueWatchUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.continueWatchUrl = url;
    }

    public final void setRentedUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.rentedUrl = url;
    }

    public final String getWatchListUrl() {
        return this.watchListUrl;
    }

    public final String getContinueWatchUrl() {
        return this.continueWatchUrl;
    }

    public final String getRentedUrl() {
        return this.rentedUrl;
    }

    /**
     * Read together with setCanAddProfile, which writes the same kids-profile flag despite its
     * shorter name.
     */
    public final boolean canAddKidsProfile() {
        return this.canAddKids_profile;
    }

    public final void setCanAddProfile(boolean canAddKids_profile) {
        this.canAddKids_profile = canAddKids_profile;
    }

    public final boolean getMultiProfileFeature() {
        return this.hasMultiProfileFeature;
    }

    public final void setMultiProfileFeature(boolean hasMultiProfileFeature) {
        this.hasMultiProfileFeature = hasMultiProfileFeature;
    }

    public final boolean getExternalUserStatus() {
        return this.isExternalUser;
    }

    public final void setExternalUserStatus(boolean isExternalUser) {
        this.isExternalUser = isExternalUser;
    }

    public final boolean getNavigationThroughApp() {
        return this.navigationThroughApp;
    }

    public final void setNavigationThroughApp(boolean navigationThroughApp) {
        this.navigationThroughApp = navigationThroughApp;
    }

    public final String getExternalUserToken() {
        return this.externalUserToken;
    }

    public final void setExternalUserToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.externalUserToken = token;
    }

    public final String getPreviousActivity() {
        return this.previousActivity;
    }

    public final void setPreviousActivity(String activityString) {
        Intrinsics.checkNotNullParameter(activityString, "activityString");
        this.previousActivity = activityString;
    }

    public final ProfileRatingModel getSelectedProfileRating() {
        return this.selectedProfileRating;
    }

    public final void setSelectedProfileRating(ProfileRatingModel rating) {
        Intrinsics.checkNotNullParameter(rating, "rating");
        this.selectedProfileRating = rating;
    }

    public final JSONObject getRegData() {
        return this.regData;
    }

    public final void setRegData(JSONObject reg) {
        Intrinsics.checkNotNullParameter(reg, "reg");
        this.regData = reg;
    }

    /**
     * May return null, because setHomeView is the only place this field is assigned.
     */
    public final View getHomeView() {
        return this.homeView;
    }

    public final void setHomeView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.homeView = view;
    }

    public final String getNavCategory() {
        return this.catName;
    }

    public final String getShelfName() {
        return this.shelfName;
    }

    public final String getGenreName() {
        return this.genreName;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getSearchedChannelId() {
        return this.searchedChannelId;
    }

    public final void setSearchedChannelId(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.searchedChannelId = name;
    }

    /**
     * Resets to an empty string, not null, so later getSearchedChannelId calls still return a
     * non-null value.
     */
    public final void removeSearchedChannelId() {
        this.searchedChannelId = "";
    }

    public final String getLivePlayingChannelId() {
        return this.livePlayingChannelId;
    }

    public final void setLivePlayingChannelId(String channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.livePlayingChannelId = channel;
    }

    public final void setChannelName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.channelName = name;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getDeviceCode() {
        return this.deviceCode;
    }

    public final String getDeviceNumber() {
        return this.deviceNumber;
    }

    public final String getDeviceCategory() {
        return this.deviceCategory;
    }

    public final String getDeviceAdvertisingId() {
        return this.deviceAdvertisingId;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    public final String getDeviceid() {
        return this.deviceId;
    }


    public final void setDeviceType(String device_type) {
        Intrinsics.checkNotNullParameter(device_type, "device_type");
        this.deviceType = device_type;
    }

    public final void setDeviceCode(String device_code) {
        Intrinsics.checkNotNullParameter(device_code, "device_code");
        this.deviceCode = device_code;
    }

    public final void setDeviceNumber(String device_number) {
        Intrinsics.checkNotNullParameter(device_number, "device_number");
        this.deviceNumber = device_number;
    }

    public final void setDeviceCategory(String device_category) {
        Intrinsics.checkNotNullParameter(device_category, "device_category");
        this.deviceCategory = device_category;
    }

    public final void setDeviceAdvertisingId(String device_advertisingId) {
        Intrinsics.checkNotNullParameter(device_advertisingId, "device_advertisingId");
        this.deviceAdvertisingId = device_advertisingId;
    }

    public final void setDeviceToken(String device_token) {
        Intrinsics.checkNotNullParameter(device_token, "device_token");
        this.deviceToken = device_token;
    }

    public final void setDeviceId(String device_id) {
        Intrinsics.checkNotNullParameter(device_id, "device_id");
        this.deviceId = device_id;
    }

    public final void setNavCategory(String cat_name) {
        Intrinsics.checkNotNullParameter(cat_name, "cat_name");
        this.catName = cat_name;
    }

    public final void setShelfName(String shelf_name) {
        Intrinsics.checkNotNullParameter(shelf_name, "shelf_name");
        this.shelfName = shelf_name;
    }

    public final void setGenreName(String genre_name) {
        Intrinsics.checkNotNullParameter(genre_name, "genre_name");
        this.genreName = genre_name;
    }

    /**
     * No null check here, unlike the other object setters.
     */
    public final void setUserData(JSONObject userJson) {
        this.userJson = userJson ;
    }

     /**
      * Returns the JSON object, which is a separate store from the userHashMap read by
      * getUserData(String).
      */
     public final JSONObject getUserData() {
        return userJson;
    }

    /**
     * Swaps in a new empty object. Callers that got the old object from getUserData keep it and do
     * not see the reset.
     */
    public final void clearUserJsonData() {
         this.userJson = new JSONObject();
    }


    public final void setAllowTracking(boolean userAllowAdTracking) {
        this.userAllowAdTracking = userAllowAdTracking;
    }

    public final boolean getAllowTracking() {
        return this.userAllowAdTracking;
    }

    /**
     * If the key already exists, its value is replaced.
     */
    public final void addDmsConfigData(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.dmsHashMap.put(key, value);
    }

    /**
     * Returns null for a key that was never added.
     */
    public final String getDmsConfigData(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.dmsHashMap.get(key);
    }

    public final HashMap<String, String> getDmsConfigHashMap() {
        return this.dmsHashMap;
    }

    /**
     * Keys in the argument override existing ones; keys not in the argument stay as they were.
     */
    public final void pushDmsConfigData(HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        this.dmsHashMap.putAll(hashMap);
    }

    /**
     * Writes to the static map, so the entry is visible through Companion.getUserHashMap as well.
     */
    public final void addUserData(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        userHashMap.put(key, value);
    }

    /**
     * Returns null for an absent key. This overload reads the static map, not the user JSON.
     */
    public final String getUserData(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return userHashMap.get(key);
    }

    public final HashMap<String, String> getUserHashMap() {
        return userHashMap;
    }

    /**
     * Keys in the argument overwrite existing entries in the current static map.
     */
    public final void pushUserData(HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        userHashMap.putAll(hashMap);
    }

    /**
     * Empties the static user map and the three content URLs. The user JSON, the profile fields,
     * the device fields and the config map are left untouched; clearUserJsonData resets the JSON
     * separately.
     */
    public final void clearUserData() {
        userHashMap.clear();
        rentedUrl = "";
        continueWatchUrl = "";
        watchListUrl = "";
    }


    /**
     * Gives object-style access to the static members. The private constructor and the marker
     * constructor both create an object with no state.
     */
    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Same result as AppController.getInstance: null before onCreate has run.
         */
        public final synchronized AppController getInstance() {
            return AppController.instance;
        }

        public final String getTAG() {
            return AppController.TAG;
        }

        public final HashMap<String, String> getUserHashMap() {
            return AppController.userHashMap;
        }

        /**
         * Replaces the static map object. Later addUserData, pushUserData and clearUserData calls
         * act on the new map, while maps obtained earlier from getUserHashMap are no longer
         * updated.
         */
        public final void setUserHashMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
            AppController.userHashMap = hashMap;
        }
    }
}
