/*
 * Sends the app's analytics events to Firebase Analytics through one object, building a Bundle per
 * event and passing it to logEvent. Device type, account status and full name are read from
 * JTVAnalyticsHelper once, when the object is first used, so later changes to them are not seen by
 * events. User id and names come from the utils properties and are read on every call. Login and
 * registration also set the Firebase user id and a "name" user property, and logout clears the id.
 * The private ParametersBuilder gathers typed values into a Bundle for several of the events.
 */
package com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVAnalyticsHelper.INSTANCE as JTVAnalyticsHelper
import com.zennolia.asiancrush.utils.userFirstName
import com.zennolia.asiancrush.utils.userLastName
import com.zennolia.asiancrush.utils.userRegDevice
import com.zennolia.asiancrush.utils.userSubDevice
import com.zennolia.asiancrush.utils.userUid
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennolia.asiancrush.utils.AppController
import org.json.JSONObject

object AnalyticsFirebase {
    private var deviceCategory = "android-"+ JTVAnalyticsHelper.getDeviceCode()

    private var device_type = JTVAnalyticsHelper.getDeviceType()

    /**
     * Captured at initialisation and never reassigned here, so login and video_play events keep
     * reporting the status seen on first use.
     */
    private var userStatus = JTVAnalyticsHelper.getAnalyticsUserStatus()

    /**
     * AppController's instance must already be set when this object is first used, or this
     * initialiser fails.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(AppController.getInstance()!!.context)
    /**
     * Like userStatus, this is fixed at first use, so a name set after that never reaches the
     * "name" user property.
     */
    private var fullName = JTVAnalyticsHelper.getUserFullName()

    private val screenList = ArrayList<String>()

    init {
        screenList.add("movie_details")
        screenList.add("comic_details")
    }
     /**
      * Missing "type" or "id" keys leave empty strings. toString() turns non-string values into
      * text, so an id of 42 is sent as "42". The currency is always "usd".
      */
     fun logContentViewedEvent(asset: JSONObject) {
        var itemID = ""
        var itemType = ""
        if (asset.has("type")) itemType = asset.get("type").toString()
        if (asset.has("id")) itemID = asset.get("id").toString()
        val params = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.CONTENT_TYPE, itemType)
            param(FirebaseAnalytics.Param.CURRENCY, "usd")
            param(FirebaseAnalytics.Param.ITEM_ID, itemID)
        }
        firebaseAnalytics.logEvent("select_content", params.bundle)
    }

     fun logLoginEvent() {
        val params = Bundle()
        // An empty uid is sent as "NO_SUB", so events from signed-out users still carry a user_id
        // value.
        params.putString("user_id", userUid.ifEmpty { "NO_SUB" })
        params.putString("first_name", userFirstName.ifEmpty { "" })
        params.putString("last_name", userLastName.ifEmpty { "" })
        params.putString("device_type", device_type)
        params.putString("sub_device", userSubDevice.ifEmpty { "" })
        params.putString("reg_device", userRegDevice.ifEmpty { "" })
        params.putString("account_status", userStatus)
        firebaseAnalytics.logEvent("login", params)

        // Unlike the bundle above, the raw userUid is set here, so an empty id stays empty.
        firebaseAnalytics.setUserId(userUid)

        // The property is skipped when fullName is empty, so an earlier value set on Firebase
        // stays as it was.
        if (fullName.isNotEmpty()) {
            firebaseAnalytics.setUserProperty("name", fullName)
        }
    }

    fun logRegistrationEvent() {
        val params = Bundle()
        params.putString("user_id", userUid.ifEmpty { "NO_SUB" })
        params.putString("first_name", userFirstName.ifEmpty { "" })
        params.putString("last_name", userLastName.ifEmpty { "" })
        params.putString("device_type", device_type)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
        // Same uid rule as login: the bundle gets "NO_SUB" for an empty uid, but the raw uid is
        // what is set as the user id.
        firebaseAnalytics.setUserId(userUid)

        if (fullName.isNotEmpty()) {
            firebaseAnalytics.setUserProperty("name", fullName)
        }
    }

    /**
     * The item bundle is nested under ITEMS, with the SKU used as both id and name. For skuID
     * "monthly", item_id and item_name are both "monthly", and value is a fixed 1.
     */
    fun logPurchaseInitiationEvent(skuID: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, skuID)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, skuID)
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "subscription")
        var builder = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.VALUE, 1L)
            param(FirebaseAnalytics.Param.CURRENCY, "usd")
            param(FirebaseAnalytics.Param.ITEMS, params)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, builder.bundle)
    }
     /**
      * Builds the same nested shape as logPurchaseInitiationEvent and logs it as PURCHASE instead
      * of ADD_TO_CART.
      */
     fun logPurchaseSuccessEvent(skuID: String) {
        var params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, skuID)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, skuID)
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "subscription")
        var builder = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.VALUE, 1L)
            param(FirebaseAnalytics.Param.CURRENCY, "usd")
            param(FirebaseAnalytics.Param.ITEMS, params)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, builder.bundle)
    }
    /**
     * Only screenName goes into the "screen_view" event. asset and genreName are not read.
     */
    fun logScreenEvent(screenName: String, asset: JSONObject, genreName: String) {
        var builder = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
        firebaseAnalytics.logEvent("screen_view", builder.bundle)
    }

     fun logSearchEvent(searchText:String) {
        val params = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.SEARCH_TERM, searchText)
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params.bundle)
    }

     @RequiresApi(Build.VERSION_CODES.KITKAT)
     fun logVideoPlayEvent(asset: JSONObject){
        var item_type = ""
        var genres = ""
        var item_id = ""
        var item_title = ""
        var start_time = 0
        var duration = 0
        var item_cast = ""
        
        // Each absent key keeps its default: "" for text and 0 for the two counters.
        if (asset.has("type")) { item_type = asset.get("type").toString() }
        if (asset.has("genres")) { genres = asset.get("genres").toString() }
        if (asset.has("title")) { item_title = asset.get("title").toString() }
        if (asset.has("item_id")) { item_id = asset.get("item_id").toString() }
        // The cast needs the JSON value to be an Int. A Long, Double or String stored under
        // start_time or duration throws ClassCastException instead of falling back to 0.
        if (asset.has("start_time")) { start_time = asset.get("start_time") as Int }
        if (asset.has("duration")) { duration = asset.get("duration") as Int }
        if (asset.has("cast")) { item_cast = asset.get("cast").toString() }


        val params = Bundle()
         params.putString("user_id", userUid.ifEmpty { "NO_SUB" })
         params.putString("first_name", userFirstName.ifEmpty { "" })
         params.putString("last_name", userLastName.ifEmpty { "" })
         params.putString("device_type", device_type)
         params.putString("account_status", userStatus)
         params.putString("type", item_type)
         params.putString("genres", genres)
         params.putString("title", item_title)
         params.putString("video_id", item_id)
         params.putInt("start_time", start_time)
         params.putInt("duration", duration)
         params.putString("cast", item_cast)

        // Season, episode and series_id are added only for type "episode" or "episodic". Missing
        // values default to 0, 0 and "". A movie type gets none of these keys.
        if(asset.has("type") && (asset.get("type").toString().equals("episode")||asset.get("type").toString().equals("episodic"))) {
            var season = 0
            var episode = 0
            var series_id = ""
            // Same Int-cast requirement as start_time: other numeric types throw.
            if(asset.has("season")) {season = asset.get("season") as Int}
            if(asset.has("episode")) {episode = asset.get("episode") as Int}
            if(asset.has("series_id")) {series_id = asset.get("series_id").toString()}
            
            params.putInt("season", season)
            params.putInt("episode", episode)
            params.putString("series_id", series_id)
        }


        firebaseAnalytics.logEvent("video_play", params)
    }

     @RequiresApi(Build.VERSION_CODES.KITKAT)
     fun logVideoStopEvent(asset: JSONObject){
        var item_id = ""
        var pause_time = 0
        if (asset.has("item_id")) { item_id = asset.get("item_id").toString() }
        // pause_time must be an Int in the JSON, or the cast throws. If absent, it is sent as 0.
        if (asset.has("pause_time")) { pause_time = asset.get("pause_time") as Int }

        val params = Bundle()

         params.putString("user_id", userUid.ifEmpty { "NO_SUB" })
         params.putString("first_name", userFirstName.ifEmpty { "" })
         params.putString("last_name", userLastName.ifEmpty { "" })
         params.putString("device_type", device_type)
         params.putString("video_id", item_id)
         params.putInt("pause_time", pause_time)

        if(asset.has("type") && (asset.get("type").toString().equals("episode")||asset.get("type").toString().equals("episodic"))) {
            
            // Unlike the defaulted fields, getString throws JSONException when an episode asset
            // has no series_id.
            params.putString("series_id", asset.getString("series_id"))
        }

        firebaseAnalytics.logEvent("video_stop", params)
    }

    /**
     * Sends the same payload as logVideoStopEvent, including the Int cast and the series_id
     * requirement, under the event name "video_keep_alive".
     */
    fun logVideoKeepAliveEvent(asset: JSONObject){
        var item_id = ""
        var pause_time = 0
        if (asset.has("item_id")) { item_id = asset.get("item_id").toString() }
        if (asset.has("pause_time")) { pause_time = asset.get("pause_time") as Int }

        val params = Bundle()

         params.putString("user_id", userUid.ifEmpty { "NO_SUB" })
         params.putString("first_name", userFirstName.ifEmpty { "" })
         params.putString("last_name", userLastName.ifEmpty { "" })
         params.putString("device_type", device_type)
         params.putString("video_id", item_id)
         params.putInt("pause_time", pause_time)

        if(asset.has("type") && (asset.get("type").toString().equals("episode")||asset.get("type").toString().equals("episodic"))) {
            
            // Throws JSONException for episode assets without series_id, as in logVideoStopEvent.
            params.putString("series_id", asset.getString("series_id"))
        }

        firebaseAnalytics.logEvent("video_keep_alive", params)
    }
     fun logLogoutEvent() {
       // Only the user id is cleared. The "name" user property and the values cached in this
       // object stay as they are.
       firebaseAnalytics.setUserId(null)
    }

}

/**
 * Each overload writes straight into bundle. Calling param twice with one key keeps only the last
 * value. Callers read bundle after the apply block finishes.
 */
private class ParametersBuilder {
    val bundle = Bundle()
    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
    fun param(key: String, value: Bundle) = bundle.putBundle(key, value)
}
