/*
 * Keeps process-wide app state shared between screens: cached search and user profile JSON, watch
 * and rented lists, lists of string-keyed maps, playback, picture-in-picture and purchase flags,
 * and a few counters. Every field is static, so the single INSTANCE is only an access point: its
 * getters and setters read and write class-level state, and any two callers see the same values.
 * Nothing is computed here; values change only through the setters, and the list getters hand back
 * the live list, so a caller that adds to one changes what everyone else reads.
 */
package com.zennolia.asiancrush.utils;

import android.telephony.mbms.StreamingService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AppUtils {
    /**
     * INSTANCE is created before the static fields below are initialized, since static
     * initializers run in textual order. The constructor is empty, so it reads none of them; if it
     * ever did, it would see zeros and nulls instead of the defaults.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * The three JSON fields start null until a setter runs, so callers of their getters must
     * handle null before the first assignment.
     */
    private static JSONObject searchResult;
    private static JSONObject searchInitialResult;
    private static JSONObject userProfileResponse;
    /**
     * Counters start at 0 and accept any int, including negatives; nothing here checks the range.
     */
    private static int contentFetchSize = 0;
    private static int catSize = 0;
    private static int count = 0;
    private static boolean isPipMode = false;
    private static boolean isLivePipMode = false;
    /**
     * The lists start empty rather than null, but the setters store whatever reference they are
     * given, null included.
     */
    private static ArrayList<String> watchListData = new ArrayList<>();
    private static ArrayList<String> rentedListData =  new ArrayList<>();
    private static boolean isConsumeProduct = false;
    private static boolean isConsumePurchaseComplete = false;
    private static boolean isSubscriptionComplete = false;
    /**
     * These two strings start empty, not null.
     */
    private static String promoListId = "";
    private static String  searchMessage="";
    /**
     * These four flags start true, unlike the other flags, which start false, so their getters
     * return true until a setter clears them.
     */
    private static boolean isPlaying = true;
    private static boolean isLivePlaying = true;
    private static boolean isResume = true;
    private static boolean isLaunch = true;
    /**
     * Holds Android StreamingService objects from the telephony MBMS API.
     */
    private static ArrayList<StreamingService> linkServiceList =  new ArrayList<>();
    private static ArrayList<HashMap<String, Object>> arrayListHashMap = new ArrayList<>();
    private static ArrayList<HashMap<String, Object>> arrayListHashMapLetterBoxd = new ArrayList<>();
    private static ArrayList<HashMap<String, Object>> arrayLetterBoxdWatchList =  new ArrayList<>();

    private AppUtils() {
    }

    public final int getContentFetchSize() {
        return contentFetchSize;
    }

    public final void setContentFetchSize(int contentFetchSize) {
        AppUtils.contentFetchSize = contentFetchSize;
    }

    public final int getCatSize() {
        return catSize;
    }

    public final void setCatSize(int catSize) {
        AppUtils.catSize = catSize;
    }

    public final boolean isPipMode() {
        return isPipMode;
    }

    public final void setPipMode(boolean pipMode) {
        isPipMode = pipMode;
    }

    public final boolean isLivePipMode() {
        return isLivePipMode;
    }

    public final void setLivePipMode(boolean livePipMode) {
        isLivePipMode = livePipMode;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        AppUtils.count = count;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove titles edit the
     * shared state directly; the same holds for every list getter in this class.
     */
    public final ArrayList<String> getWatchListData() {
        return watchListData;
    }

    /**
     * Replaces the reference, so a list obtained earlier from the getter is no longer the shared
     * one after this call.
     */
    public final void  setWatchListData(ArrayList<String> watchListData) {
        AppUtils.watchListData = watchListData;
    }

    public final ArrayList<HashMap<String, Object>> getArrayLetterBoxdWatchList() {
        return arrayLetterBoxdWatchList;
    }

    public final void  setArrayLetterBoxdWatchList(ArrayList<HashMap<String, Object>> arrayLetterBoxdWatchList) {
        AppUtils.arrayLetterBoxdWatchList = arrayLetterBoxdWatchList;
    }

    public final ArrayList<HashMap<String, Object>> getArrayListHashMap() {
        return arrayListHashMap;
    }

    public final void  setArrayListHashMap(ArrayList<HashMap<String, Object>> arrayListHashMap) {
        AppUtils.arrayListHashMap = arrayListHashMap;
    }

    public final ArrayList<HashMap<String, Object>> getArrayListHashMapLetterBoxd() {
        return arrayListHashMapLetterBoxd;
    }

    public final void  setArrayListHashMapLetterBoxd(ArrayList<HashMap<String, Object>> arrayListHashMapLetterBoxd) {
        AppUtils.arrayListHashMapLetterBoxd = arrayListHashMapLetterBoxd;
    }

    public final ArrayList<String> getRentedListData() {
        return rentedListData;
    }

    public final void  setRentedListData(ArrayList<String> rentedListData) {
        AppUtils.rentedListData = rentedListData;
    }

    public final boolean isConsumeProduct() {
        return isConsumeProduct;
    }

    public final void setConsumeProduct(boolean consumeProduct) {
        isConsumeProduct = consumeProduct;
    }

    public final boolean isConsumePurchaseComplete() {
        return isConsumePurchaseComplete;
    }

    public final void setConsumePurchaseComplete(boolean consumePurchaseComplete) {
        isConsumePurchaseComplete = consumePurchaseComplete;
    }


    public final boolean isSubscriptionComplete() {
        return isSubscriptionComplete;
    }

    public final void setSubscriptionComplete(boolean subscriptionComplete) {
        isSubscriptionComplete = subscriptionComplete;
    }

    public final String getPromoListId() {
        return promoListId;
    }

    public final void setPromoListId(String promoListId) {
        AppUtils.promoListId = promoListId;
    }

    public final String getSearchMessage() {
        return searchMessage;
    }

    public final void setSearchMessage(String searchMessage) {
        AppUtils.searchMessage = searchMessage;
    }

    /**
     * Returns whatever was last stored, or null if nothing has been set yet.
     */
    public final JSONObject getSearchResult() {
        return searchResult;
    }

    public final void setSearchResult(JSONObject searchResult) {
        AppUtils.searchResult = searchResult;
    }

    public final JSONObject getSearchInitialResult() {
        return searchInitialResult;
    }

    public final void setSearchInitialResult(JSONObject searchInitialResult) {
        AppUtils.searchInitialResult = searchInitialResult;
    }

    public final boolean isPlaying() {
        return isPlaying;
    }

    public final void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public final boolean isLivePlaying() {
        return isLivePlaying;
    }

    public final void setLivePlaying(boolean livePlaying) {
        isLivePlaying = livePlaying;
    }

    public final boolean isResume() {
        return isResume;
    }

    public final void setResume(boolean resume) {
        isResume = resume;
    }

    public final boolean isLaunch() {
        return isLaunch;
    }

    public final void setLaunch(boolean launch) {
        isLaunch = launch;
    }

    public final ArrayList<StreamingService> getLinkServiceList() {
        return linkServiceList;
    }

    public final void setLinkServiceList(ArrayList<StreamingService> linkServiceList) {
        AppUtils.linkServiceList = linkServiceList;
    }

    public final JSONObject getUserProfileResponse() {
        return userProfileResponse;
    }

    public final void setUserProfileResponse(JSONObject userProfileResponse) {
        AppUtils.userProfileResponse = userProfileResponse;
    }
}
