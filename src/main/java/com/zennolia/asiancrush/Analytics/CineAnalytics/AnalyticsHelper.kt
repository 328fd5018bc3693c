/*
 * Builds analytics events for app lifecycle, account actions, playback, ads, bumpers, casting,
 * watchlist, search and purchases, and posts them as a JSON array to a configured logger URL. Most
 * public send methods build one JSONObject. Each event gets an event_name from
 * AnalyticsConfig.EventType, then a chosen set of context sections read from shared singletons at
 * call time, and finally any event-specific fields passed in by the caller. Every send method ends
 * in sentPostData, which turns the list into a Gson JsonArray, logs it and hands it to a new
 * AnalyticsNetworkConnection together with loggerUrl. config is the only writer of that URL, so
 * until it has been called the post receives null as its address.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonArray

import org.json.JSONObject
import com.zennolia.asiancrush.Analytics.CineAnalytics.Ads.INSTANCE as Ads
import com.zennolia.asiancrush.Analytics.CineAnalytics.Application.INSTANCE as Application
import com.zennolia.asiancrush.Analytics.CineAnalytics.Asset.INSTANCE as Asset
import com.zennolia.asiancrush.Analytics.CineAnalytics.Bumper.INSTANCE as Bumper
import com.zennolia.asiancrush.Analytics.CineAnalytics.Device.INSTANCE as Device
import com.zennolia.asiancrush.Analytics.CineAnalytics.Event.INSTANCE as Event
import com.zennolia.asiancrush.Analytics.CineAnalytics.User.INSTANCE as User
import com.zennolia.asiancrush.Analytics.CineAnalytics.Video.INSTANCE as Video

/**
 * As a Kotlin object this is a process-wide singleton, so loggerUrl and every send method are
 * shared by all callers.
 */
object AnalyticsHelper {

    /**
     * Stays null until config runs, and sentPostData reads it on every send and passes it through
     * unchanged.
     */
    private var loggerUrl : String? = null

    /**
     * The payloads are read when this runs and serialized right away in sentPostData, so the event
     * carries the state those objects hold at this moment. The ad break events carry video but no
     * ad section, unlike the per-ad start and stop events.
     */
    fun sendAdBreakStartEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.AD_BREAK_START)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Same sections as the ad break start event; only event_name differs, so the receiver pairs
     * the two by name.
     */
    fun sendAdBreakStopEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.AD_BREAK_STOP)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Takes the asset from the shared Asset payload and has no video section. Removal works
     * differently: it takes an explicit list of assets.
     */
    fun sendAddToWatchListEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.ADD_TO_WATCHLIST)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Carries qoe in place of video. The matching end event, sendBufferingEndEvent, adds a
     * caller-supplied delay.
     */
    fun sendBufferingStartEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUFFERING_START)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("qoe", Qoe.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)

    }

    /**
     * The six bumper methods share one layout: the bumper section plus video. Only event_name
     * tells error, pause, resume, skip, start and stop apart.
     */
    fun sendBumperErrorEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Pairs with sendBumperResumeEvent, and the two payloads have the same keys.
     */
    fun sendBumperPauseEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_PAUSE)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendBumperResumeEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_RESUME)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Same body as the other bumper events; the skip itself is expressed only by event_name.
     */
    fun sendBumperSkipEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_SKIP)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Opens the bumper lifecycle that sendBumperStopEvent or sendBumperSkipEvent closes, and all
     * of them share the same sections.
     */
    fun sendBumperStartEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_START)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendBumperStopEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUMPER_STOP)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("bumper", Bumper.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Uses the same PURCHASE_INIT name as the rent and subscription variants. The buy and rent
     * bodies are identical here, so the event itself does not show the purchase kind unless the
     * Purchase payload does.
     */
    fun sendBuyPurchaseInitEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_INIT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Cast error and cast fail build the same sections and differ only in event_name.
     */
    fun sendCasterErrorEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.CAST_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendCasterFailEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.CAST_FAIL)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Caster start and stop carry asset and video, like the playback state events.
     */
    fun sendCasterStartEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.CASTER_START)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendCasterStopEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.CASTER_STOP)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * An app-level event with no asset or video, holding the same four sections as launch, login,
     * logout, profile switch and registration.
     */
    fun sendExitEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.EXIT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Has the same shape as the pause, resume, start and stop events. Only event_name marks it as
     * a heartbeat.
     */
    fun sendHeartBeatEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.HEARTBEAT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Carries user, whereas sendInitEvent and sendInstallEvent leave the user section out.
     */
    fun sendLaunchEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.LAUNCH)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendLoginEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.LOGIN)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendLogoutEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.LOGOUT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * One of the three methods that add the ad section, along with sendStartAdEvent and
     * sendStopAdEvent.
     */
    fun sendNoAdReceiveEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.NO_AD_RCVD)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("ad", Ads.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Pause and resume carry asset and video so the receiver can tell which title was paused.
     */
    fun sendPauseEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PAUSE)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * User is read at call time, so the posted user section is whatever the User payload holds
     * now.
     */
    fun sendProfileSwitchEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PROFILE_SWITCH)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendRegistrationEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.REGISTRATION)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Its body matches sendBuyPurchaseInitEvent line for line, sharing the same event_name and
     * sections.
     */
    fun sendRentPurchaseInitEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_INIT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendResumeEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.RESUME)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * No video section, so sharing is recorded against the asset alone.
     */
    fun sendShareAssetEvent() {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.SHARE_ASSET)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Ad start and stop include ad, asset and video together, so an ad can be related to the title
     * it played in.
     */
    fun sendStartAdEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.START_AD)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("ad", Ads.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Together with sendStopEvent, bounds a playback session. The two methods build identical
     * sections.
     */
    fun sendStartEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.START)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendStopAdEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.STOP_AD)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("ad", Ads.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendStopEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.STOP)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)

        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Leaves the asset section out, unlike the buy and rent init events, which both include it.
     */
    fun sendSubscriptionPurchaseInitEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_INIT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * walletDeduction has a default but comes before the required directDeduction, so a caller can
     * skip it only by naming the other argument. For example,
     * sendBuyPurchaseSuccessEvent(directDeduction = 499) posts wallet_deduction 0 and
     * direct_deduction 499.
     */
    fun sendBuyPurchaseSuccessEvent(walletDeduction: Int = 0, directDeduction: Int) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_SUCCESS)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)

        // Both amounts are written as JSON numbers exactly as passed, with no scaling and no check
        // that they are non-negative.
        event.put("wallet_deduction", walletDeduction)
        event.put("direct_deduction", directDeduction)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Same body and default rules as sendBuyPurchaseSuccessEvent; only the method name differs.
     */
    fun sendRentPurchaseSuccessEvent(walletDeduction: Int = 0, directDeduction: Int) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_SUCCESS)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)

        event.put("wallet_deduction", walletDeduction)
        event.put("direct_deduction", directDeduction)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Turns the org.json list into a Gson tree because JTVPostRequest takes a JsonArray.
     * Serializing here, before the network call, means later changes to the shared payloads cannot
     * alter what is posted.
     */
    private fun sentPostData(data: ArrayList<JSONObject>) {

        val gson = Gson()
        // ArrayList.toString joins each JSONObject's JSON text with ", " inside brackets, which is
        // valid JSON array text. Two events become "[{...}, {...}]", a JsonArray of size 2, and an
        // empty list becomes "[]", an empty JsonArray that is still posted.
        val dataObject = gson.fromJson(data.toString(), JsonArray::class.java)
        // Logs the full payload, user section included, at error level on every send.
        Log.e("sentPostData_____", dataObject.toString())
        // A new connection object is made for every event; nothing is reused between sends.
        val networkConnector: AnalyticsNetworkConnection = AnalyticsNetworkConnection()
        // loggerUrl is read at this moment, so a later config call affects only the sends that
        // follow. The callback only logs what it receives, and no result reaches the caller of the
        // send method.
        networkConnector.JTVPostRequest(loggerUrl, dataObject) {
            Log.e("sentPostData@@@_____", " $it")
        }
    }

    /**
     * Overwrites any earlier URL, so the last call wins.
     */
    fun config(url : String) {
        loggerUrl = url
    }

    /**
     * rating is posted exactly as given, with no range check.
     */
    fun sendAssetRatingEvent(rating : Int, rating_type : String) {
        val events = ArrayList<JSONObject>()
        // The comparison is exact and case-sensitive. "thumbsup" maps to THUMBSUP, while
        // "ThumbsUp", "star" or an empty string all fall through to STAR.
        val type = if (rating_type == "thumbsup") AnalyticsConfig.RatingType.THUMBSUP else AnalyticsConfig.RatingType.STAR
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.ASSET_RATE)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("user", User.payload)
        event.put("rating", rating)
        event.put("rating_type",type)
        events.add(event)
        sentPostData(events)
    }

    /**
     * bit_rate is posted as given, with no unit conversion, next to the shared qoe section.
     */
    fun sendBandwidthEvent(bitRate : Int) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BANDWIDTH)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("user", User.payload)
        event.put("qoe", Qoe.payload)
        event.put("bit_rate",bitRate)
        events.add(event)
        sentPostData(events)

    }

    /**
     * delay is a plain Int supplied by the caller; this method does not measure it from the
     * buffering start.
     */
    fun sendBufferingEndEvent(delay :Int) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.BUFFERING_END)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("qoe", Qoe.payload)
        event.put("user", User.payload)
        event.put("delay",delay)
        events.add(event)
        sentPostData(events)
    }

    /**
     * error_code is a String here. The login and registration failure events take an Int instead,
     * so the JSON type of error_code differs between events.
     */
    fun sendBuyPurchaseErrorEvent(errorCode : String, errorMessage : String) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        event.put("error_code",errorCode)
        event.put("error_message",errorMessage)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Holds only the application, device and event sections, with no user; sendInstallEvent has
     * the same shape.
     */
    fun sendInitEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.INIT)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        events.add(event)
        sentPostData(events)
    }

    fun sendInstallEvent() {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.INSTALL)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        events.add(event)
        sentPostData(events)
    }

    /**
     * The only method that posts both bit_rate and delay in one event, alongside qoe.
     */
    fun sendLoadingEvent(bitRate : Int, delay : Int) {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.LOADING)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("user", User.payload)
        event.put("qoe", Qoe.payload)
        event.put("bit_rate",bitRate)
        event.put("delay",delay)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Has no user section; the email passed in is posted as email_address instead, along with an
     * Int error_code.
     */
    fun sendLoginFailEvent(email : String, error_code : Int, errorMessage : String) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.LOGIN_FAIL)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("email_address", email)
        event.put("error_code",error_code)
        event.put("error_message",errorMessage)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Carries qoe rather than video, and error_code is a String, unlike in the login failure
     * event.
     */
    fun sendPlayBackErrorEvent(error_code : String,error_msg : String) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PLAYBACK_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("qoe", Qoe.payload)
        event.put("user", User.payload)
        event.put("error_code",error_code)
        event.put("error_message",error_msg)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Same fields as sendLoginFailEvent, including email_address and an Int error_code; only
     * event_name differs.
     */
    fun sendRegistrationFailEvent(email : String, error_code : Int, errorMessage : String) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.REGISTRATION_FAIL)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("email_address", email)
        event.put("error_code",error_code)
        event.put("error_message",errorMessage)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Builds one event per asset and posts them all in one array. For example, three assets give
     * three objects in a single request, each with the same shared sections.
     */
    fun sendRemoveToWatchListEvent(assets: ArrayList<JSONObject>) {
        val events = ArrayList<JSONObject>()
        // With an empty list the loop never runs, and an empty array is still posted.
        for (i in 0 until assets.size) {
            val event = JSONObject()
            event.put("event_name", AnalyticsConfig.EventType.REMOVE_FROM_WATCHLIST)
            event.put("application", Application.payload)
            event.put("device", Device.payload)
            event.put("event", Event.payload)
            event.put("user", User.payload)
            // Each event uses the caller's asset object, not Asset.payload, so the shared asset
            // state plays no part here.
            event.put("asset", assets[i])
            events.add(event)
        }
        sentPostData(events)

    }

    /**
     * Same body as sendBuyPurchaseErrorEvent, including the asset section and String error_code.
     */
    fun sendRentPurchaseErrorEvent(errorCode : String, errorMessage : String){
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        event.put("error_code",errorCode)
        event.put("error_message",errorMessage)
        events.add(event)
        sentPostData(events)
    }

    /**
     * searchStr is posted as typed, with no trimming, and search_result_size may be 0.
     */
    fun sendSearchEvent(searchStr : String, searchResultSize : Int) {
        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.SEARCH)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("user", User.payload)
        event.put("search_query", searchStr)
        event.put("search_result_size",searchResultSize)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Leaves asset out, matching the other subscription events.
     */
    fun sendSubscriptionErrorEvent(errorCode: String, errorMessage : String) {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_ERROR)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        event.put("error_code",errorCode)
        event.put("error_message",errorMessage)
        events.add(event)
        sentPostData(events)
    }

    /**
     * Has no wallet_deduction key at all, unlike the buy and rent success events, which default it
     * to 0.
     */
    fun sendSubscriptionPurchaseSuccessEvent(directDeduction: Int) {

        val events = ArrayList<JSONObject>()
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.PURCHASE_SUCCESS)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("purchase", Purchase.payload)
        event.put("user", User.payload)
        event.put("direct_deduction",directDeduction)
        events.add(event)
        sentPostData(events)
    }

    /**
     * trackId, trackLanguage and trackName are posted as given; only trackType is mapped.
     */
    fun sendTrackChangeEvent(trackType : String, trackId: String, trackLanguage : String, trackName : String) {
        val events = ArrayList<JSONObject>()
        // Exact, case-sensitive match: "audio" maps to AUDIO, while any other value, such as
        // "Audio", "video" or "text", maps to TEXT.
        val type = if (trackType =="audio") AnalyticsConfig.TrackType.AUDIO else AnalyticsConfig.TrackType.TEXT
        val event = JSONObject()
        event.put("event_name", AnalyticsConfig.EventType.TRACK_CHANGE)
        event.put("application", Application.payload)
        event.put("device", Device.payload)
        event.put("event", Event.payload)
        event.put("asset", Asset.payload)
        event.put("video", Video.payload)
        event.put("user", User.payload)
        event.put("track_type",type)
        event.put("track_id",trackId)
        event.put("track_language",trackLanguage)
        event.put("track_name", trackName)
        events.add(event)
        sentPostData(events)
    }
}
