/*
 * Stores the app's login flag, tokens, ids, cached responses and purchase records in Android
 * SharedPreferences, spread over several named files. The login flag, access and refresh tokens,
 * ids, cached home data and timeline share MyPref. The other groups use separate files, usually
 * named after the one key they hold. Every method opens its file from the passed Context, so the
 * calls need no set-up or order. Writes go through apply, which changes the in-memory values at
 * once and saves to disk in the background. Structured values are stored as strings: org.json
 * arrays for buy/rent records, and Gson JSON for the maps and the timeline list.
 */
package com.zennolia.asiancrush.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SharedPreferencesUtil {
    /**
     * Holds whichever preferences file the last call opened; each method that uses it reassigns it
     * first, so its earlier value never affects a result.
     */
    private SharedPreferences sp;

    /**
     * Editor.clear is carried out before the puts on commit, whatever the call order. So the eight
     * listed keys end up stored as empty strings, and every other MyPref key is removed, including
     * the tokens, cached home data and timeline. Files other than MyPref are left untouched.
     */
    public final void clear(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("id", "");
        editor.putString("token", "");
        editor.putString("device_token", "");
        editor.putString("email", "");
        editor.putString("image", "");
        editor.putString("company_id", "");
        editor.putString("company_name", "");
        editor.putString("company_email", "");

        editor.clear();
        editor.apply();

        // Runs as a second, separate apply that stores login as false, so after clear read returns
        // a stored false rather than its default.
        write(context, false);
    }


    public final void write(Context context, boolean z) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("login", z);
        editor.apply();

    }

    /**
     * Reports false when login has never been written, as on a fresh install.
     */
    public final boolean read(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getBoolean("login", false);
    }


    /**
     * Falls back to the literal "DEFAULT" rather than an empty string when no image has been
     * saved, so callers checking for a missing image compare against that value.
     */
    public final String getUserProfileImage(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("encodedImage", "DEFAULT");    }

    public final void setUserProfileImage(Context context, String str) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("encodedImage", str);


        editor.apply();

    }


    public final void setLetterBoxUserId(Context context, String str) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("LUserId", str);

        editor.apply();

    }

    /**
     * Like most string getters here, this returns an empty string when nothing is stored, so
     * absence and a stored empty value read back the same.
     */
    public final String getLetterBoxUserId(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("LUserId", "");
    }
    public final void setLiverampId(Context context, String str) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("liverampId", str);

        editor.apply();

    }

    public final String getLiverampId(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("liverampId", "");
    }

    public final String getAccessToken(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("accessToken", "");
    }

    public final void setAccessToken(Context context, String str) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("accessToken", str);
        editor.apply();

    }

    /**
     * Kept under its own key beside accessToken in MyPref, so clear erases both token pairs
     * together.
     */
    public final String getAccessTokenYounify(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("younify_access_token", "");
    }

    public final void setAccessTokenYounify(Context context, String str) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("younify_access_token", str);
        editor.apply();

    }

    public final String getRefreshToken(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("refreshToken", "");
    }

    public final void setRefreshToken(Context context, String unique_id) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("refreshToken", unique_id);
        editor.apply();

    }

    public final String getRefreshTokenYounify(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("younify_refresh_token", "");
    }

    public final void setRefreshTokenYounify(Context context, String unique_id) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("younify_refresh_token", unique_id);
        editor.apply();

    }

    /**
     * Uses its own LBoxToken file, so clear does not remove this token; nothing in this class
     * resets it other than storing a new value.
     */
    public final void setLBoxdToken(Context context, String token) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("LBoxToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LBoxToken", token);
        editor.apply();
    }

    public final String getLBoxdToken(Context context) {
        return context.getSharedPreferences("LBoxToken", Context.MODE_PRIVATE).getString("LBoxToken", "");
    }

    /**
     * An empty id clears the whole selected_profile_id file instead of storing "", and
     * getSelectedProfileID then returns its "" default, so both paths read back alike. A null id
     * throws NullPointerException at isEmpty before anything is written.
     */
    public final void setSelectedProfileID(Context context, String profileID) {

        boolean isEmpty = profileID.isEmpty();
        SharedPreferences sharedPreferences = context.getSharedPreferences("selected_profile_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isEmpty) {
            editor = editor.clear();
        } else {
            editor.putString("selected_profile_id", profileID);
        }
        editor.apply();
    }

    public final String getSelectedProfileID(Context context) {
        return context.getSharedPreferences("selected_profile_id", Context.MODE_PRIVATE).getString("selected_profile_id", "");
    }

    /**
     * Zero clears the file rather than storing 0; because the getter defaults to 0, a rating of 0
     * still reads back as 0. Any other int, negatives included, is stored as given.
     */
    public final void setSelectedProfileAgeRating(Context context, int ageRating) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("selected_profile_age_rating", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (ageRating == 0) {
            editor = editor.clear();
        } else {
            editor.putInt("selected_profile_age_rating", ageRating);
        }
        editor.apply();
    }

    public final int getSelectedProfileAgeRating(Context context) {
        return context.getSharedPreferences("selected_profile_age_rating", Context.MODE_PRIVATE).getInt("selected_profile_age_rating", 0);
    }

    /**
     * Kept in its own userToken file, outside what clear removes.
     */
    public final void setExternalUserToken(Context context, String userToken) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("userToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userToken", userToken);
        editor.apply();
    }

    public final String getExternalUserToken(Context context) {
        return context.getSharedPreferences("userToken", Context.MODE_PRIVATE).getString("userToken", "");
    }

    /**
     * getExternalUserStatus returns false until this has been called; the separate file keeps it
     * out of clear's reach.
     */
    public final void setExternalUserStatus(Context context, boolean isExternalUser) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("externalUserStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("externalUserStatus", isExternalUser);
        editor.apply();
    }

    public final boolean getExternalUserStatus(Context context) {
        return context.getSharedPreferences("externalUserStatus", Context.MODE_PRIVATE).getBoolean("externalUserStatus", false);
    }

    /**
     * Stores the whole object as one JSON string, replacing any earlier subscription;
     * getSubscriptionData hands back that raw string, or "" when none is saved.
     */
    public final void saveSubscriptionData(Context context, JSONObject subsData) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("subscription", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("subscription", subsData.toString());
        editor.apply();
    }

    public final String getSubscriptionData(Context context) {
        return context.getSharedPreferences("subscription", Context.MODE_PRIVATE).getString("subscription", "");
    }

    /**
     * Clears the whole subscription file, after which getSubscriptionData returns an empty string.
     */
    public final void deleteSubscriptionData(Context context) {
        context.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Appends one buy/rent record by reading the current list, adding the object and rewriting the
     * whole array. No duplicate check is made, so saving the same record twice stores it twice.
     * Example: stored [A], save B, result [A, B].
     */
    public final void saveBuyRentData(Context context, JSONObject jsonObject) {

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("buyrent", Context.MODE_PRIVATE);
            // Gets whatever could be parsed, so a stored string that fails to parse yields an
            // empty or partial list, which is then written back in its place.
            List<JSONObject> arrayList = getBuyRentData(context);
            arrayList.add(jsonObject);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // new JSONArray(Collection) wraps each JSONObject as an element, so the stored text is
            // a JSON array of objects that getBuyRentData can read back.
            editor.putString("buyrent", new JSONArray(arrayList).toString());
            editor.apply();
        } catch (Exception exception) {
            // Any exception, such as a null context, is printed and swallowed; it is raised before
            // apply, so the stored list stays as it was.
            exception.printStackTrace();
        }
    }

    /**
     * Rewrites the stored list without every entry whose transaction_id equals that of
     * deletedJSONObject, so all duplicate matches go and entries lacking the field are kept.
     * Example: stored ids [1, 2, 1] and deleted id 1 give [2].
     */
    public final void deleteSingleBuyRentData(Context context, JSONObject deletedJSONObject) {

        List<JSONObject> arrayList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("buyrent", Context.MODE_PRIVATE);
        try {
            String json = sharedPreferences.getString("buyrent", null);
            // With nothing stored there is nothing to filter, and the file is left as it is.
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int pos = 0; pos < jsonArray.length(); pos++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(pos);
                    // keep every entry except the one with the deleted transaction id
                    if (!(jsonObject.has("transaction_id") && jsonObject.getString("transaction_id").equals(deletedJSONObject.getString("transaction_id")))) {
                        arrayList.add(jsonObject);
                    }
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("buyrent", new JSONArray(arrayList).toString());
                editor.apply();
            }
        } catch (JSONException e) {
            // Raised when the stored text is not a JSON array, or when deletedJSONObject has no
            // transaction_id while a stored entry does. Because && short-circuits, the deleted
            // object's id is read only for entries that have one. In either case nothing is
            // written.
            e.printStackTrace();
        }
    }

    /**
     * Removes every buy/rent record by clearing the buyrent file; getBuyRentData then returns an
     * empty list.
     */
    public final void deleteTotalBuyRentData(Context context) {
        context.getSharedPreferences("buyrent", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Returns a new mutable ArrayList, empty when nothing is stored; saveBuyRentData relies on
     * being able to add to it.
     */
    public final List<JSONObject> getBuyRentData(Context context) {
        List<JSONObject> arrayList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("buyrent", Context.MODE_PRIVATE);
        try {
            String json = sharedPreferences.getString("buyrent", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int pos = 0; pos < jsonArray.length(); pos++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(pos);
                    arrayList.add(jsonObject);
                }
            }

        } catch (JSONException e) {
            // A parse error stops the loop, and entries read before it stay in the returned list.
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Conversion to and from the stored string is done by AppUtilsKt; the watchlist file holds
     * only this key.
     */
    public final void saveWatchList(Context context, ArrayList<String> arrayList) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("watchlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("watchlist", AppUtilsKt.convertArrayListToJson(arrayList));
        editor.apply();
    }

    /**
     * When the key is absent, an empty string is what reaches convertJsonToArrayList.
     */
    public final ArrayList<String> getWatchList(Context context) {

        return AppUtilsKt.convertJsonToArrayList(context.getSharedPreferences("watchlist", Context.MODE_PRIVATE).getString("watchlist", ""));
    }

    /**
     * Removes only the watchlist key, which here has the same effect as clearing the file, since
     * nothing else is written to it.
     */
    public final void deleteWatchList(Context context) {
        sp = context.getSharedPreferences("watchlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove("watchlist");
        editor.apply();
    }

    /**
     * Returns the cached string, or "" when none is cached; clear also drops it, since it is a
     * MyPref key.
     */
    public final String getHomeResponseList(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("data", "");
    }

    public final void setHomeResponseList(String homeResponse, Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("data", homeResponse);
        editor.apply();
    }

    public final void removeHomeResponse(Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("data");
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, false when loading has never been set or after removeLoading.
     */
    public final Boolean getLoaded(Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getBoolean("loading", false);
    }

    public final void setLoaded(boolean loading, Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("loading", loading);
        editor.apply();
    }

    public final void removeLoading(Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("loading");
        editor.apply();

    }

    /**
     * Serialises the map with Gson into the user key of the HashMap file, which it shares with
     * setDMSMap's map key.
     */
    public final void setUser(HashMap<String, String> map, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(map);
        sp = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user", json);
        editor.apply();
    }

    /**
     * Removes only the user key, so the map stored by setDMSMap survives.
     */
    public final void deleteUser(Context context) {

        sp = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("user");
        editor.apply();

    }

    public final HashMap<String, String> getUser(Context context) {
        sp = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Defaults to the JSON of an empty map, so with nothing stored the result is an empty
        // HashMap rather than null.
        String json = sp.getString("user", gson.toJson(new HashMap<String, String>()));
        // The UserMapToken subclass keeps the generic HashMap<String, String> type at runtime, so
        // Gson builds a map of strings.
        TypeToken<HashMap<String, String>> token = new UserMapToken();
        HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
        return retrievedMap;
    }

    public final void setDMSMap(HashMap<String, String> map, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(map);
        sp = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("map", json);
        editor.apply();
    }

    /**
     * Same scheme as getUser, but under the map key and with DmsMapToken; deleteUser does not
     * touch this entry.
     */
    public final HashMap<String, String> getDMSMap(Context context) {
        sp = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString("map", gson.toJson(new HashMap<String, String>()));
        TypeToken<HashMap<String, String>> token = new DmsMapToken();
        HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
        return retrievedMap;
    }

    public final void setContinueWatchUrl(String url, Context context) {

        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("continueWatchurl", url);
        editor.apply();
    }

    public final String getContinueWatchUrl(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sp.getString("continueWatchurl", "");
    }

    public final ArrayList<String> getLiveTvTimeLineData(Context context) {
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The default is the JSON of an empty list, so an empty ArrayList comes back when no
        // timeline has been saved.
        String json = sp.getString("timeLineData", gson.toJson(new ArrayList<String>()));
        TypeToken<ArrayList<String>> token = new LiveTvTimeLineToken();
        ArrayList<String> timeLineData = gson.fromJson(json, token.getType());
        return timeLineData;
    }

    /**
     * Replaces the whole stored list with the Gson JSON of timeLineData; clear removes it with the
     * rest of MyPref.
     */
    public final void setLiveTvTimeLineData(ArrayList<String> timeLineData, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(timeLineData);
        sp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("timeLineData", json);
        editor.apply();
    }

    /**
     * Returns false until setAppInstall has run; this class offers no way to reset it, and clear
     * leaves it alone because it lives in the isInstalled file.
     */
    public final boolean getAppInstallationStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isInstalled", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isInstalled", false);
    }

    public final void setAppInstall(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isInstalled", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isInstalled", true);
        editor.apply();
    }


}
