/*
 * Gathers asset and subscriber details for one playback and attaches them to each
 * quality-of-experience event it posts, together with app and device properties read from the
 * shared analytics helper. configJTVQoeAnalytics copies only the keys present in the given JSON,
 * so a later call without a key keeps the earlier value, while the subscriber fields are worked
 * out again on every call. sendJTVQoeEvent reads these fields without checks, so an event sent
 * before configuration carries the empty-string defaults.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics

import android.util.Log
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVAnalyticsHelper.INSTANCE as JTVAnalyticsHelper
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserPlanStatus
import java.util.Date
import org.json.JSONObject

/**
 * Holds the state of one configured asset. configJTVQoeAnalytics fills it, and sendJTVQoeEvent
 * then posts QoE events built from it to qoeReportURL, so configure before sending.
 */
class JTVQoeReportAnalytics {

    private var sessionId: String = ""
    private var qoeReportURL: String = ""
    private var asset_id: String = ""
    private var asset_title: String = ""
    private var asset_type: String = ""
    private var asset_streamtype: String = ""
    private var asset_subscribertype: String = ""
    private var asset_url: String = ""
    private var sub_channel: String = ""
    /**
     * Holds the raw JSON value rather than a string, so a number or a string for duration reaches
     * RunTime unchanged; it stays 0 until a duration key is seen.
     */
    private var asset_duration: Any? = 0
    /**
     * These two defaults are reported until configJTVQoeAnalytics runs.
     */
    private var subscriber_id: String = "NO_SUB"
    private var subscriber_type: String = "NO_PLAN"

    fun configJTVQoeAnalytics(data: JSONObject) {
        try {
            // Values go through toString, so a JSON null arrives as the text "null" and not as an
            // empty field.
            if (data.has("sessionId")) sessionId = data["sessionId"].toString()
            if (data.has("qoeReportURL")) qoeReportURL = data["qoeReportURL"].toString()
            if (data.has("asset_id")) asset_id = data["asset_id"].toString()
            if (data.has("title")) asset_title = data["title"].toString()
            if (data.has("type")) asset_type = data["type"].toString()
            if (data.has("streamtype")) asset_streamtype = data["streamtype"].toString()
            if (data.has("subscriber_type")) asset_subscribertype = data["subscriber_type"].toString()
            if (data.has("asset_url")) asset_url = data["asset_url"].toString()
            if (data.has("sub_channel")) sub_channel = data["sub_channel"].toString()
            if (data.has("duration")) asset_duration = data["duration"]
            val userObj = AppController.instance?.userData
            // Set from the current plan status on every call, whatever keys the JSON holds.
            subscriber_type = getUserPlanStatus()
            // A missing user, a missing username or an empty username all give "NO_SUB"; for
            // example, username "" reports SubId "NO_SUB".
            subscriber_id = if (userObj != null && userObj.has("username") && userObj["username"].toString() != "")
                userObj["username"].toString()
            else "NO_SUB"
            // Maps the lower-case spelling onto the same value, so both spellings report as
            // "NO_SUB".
            if (subscriber_id == "no_sub") subscriber_id = "NO_SUB"
        } catch (e: Exception) {
            // The exception is only printed, so fields assigned before the failing step keep their
            // new values and the rest keep their old ones.
            e.printStackTrace()
        }
    }

    /**
     * Maps the QoE event to an event name, adds device, user and asset properties and the
     * caller's eventData keys, and posts the result to qoeReportURL.
     */
    fun sendJTVQoeEvent(eventData: JSONObject, event: JTVQOELogEvent) {
        // A when expression over the enum with no else must cover every constant, so a new event
        // type fails to compile until it gets a name here.
        val strEventName = when (event) {
            JTVQOELogEvent.JTVLoadingDelay -> "LOADING_DELAY"
            JTVQOELogEvent.JTVCurrentBandwidth -> "CURRENT_BANDWIDTH"
            JTVQOELogEvent.JTVStartBuffering -> "START_BUFFERING"
            JTVQOELogEvent.JTVStopBuffering -> "STOP_BUFFERING"
            JTVQOELogEvent.JTVErrorCode -> "ERROR_CODE"
            JTVQOELogEvent.JTVAdStartBuffering -> "AD_START_BUFFERING"
            JTVQOELogEvent.JTVAdStopBuffering -> "AD_STOP_BUFFERING"
        }
        val properties = HashMap<String, Any?>()
        properties["AppName"] = JTVAnalyticsHelper.appName
        properties["AppVersion"] = JTVAnalyticsHelper.getCurrentAppVersion()
        properties["SessionId"] = sessionId
        properties["DevModel"] = JTVAnalyticsHelper.deviceModel
        properties["DeviceType"] = JTVAnalyticsHelper.deviceType
        properties["DeviceCat"] = JTVAnalyticsHelper.deviceCode
        properties["DeviceId"] = JTVAnalyticsHelper.deviceNumberForAnalytics
        properties["OsVer"] = JTVAnalyticsHelper.getOsVer()
        properties["SeqId"] = JTVAnalyticsHelper.sequenceId
        // Milliseconds since the epoch, taken at send time rather than when the event happened.
        properties["Timestamp"] = Date().time
        properties["AssetId"] = asset_id
        properties["title"] = asset_title
        properties["AssetType"] = asset_type
        properties["StreamType"] = asset_streamtype
        properties["AssetCat"] = asset_subscribertype
        properties["AssetUrl"] = asset_url
        properties["SubChannel"] = sub_channel
        properties["RunTime"] = asset_duration
        properties["SubId"] = subscriber_id
        properties["SubCat"] = subscriber_type
        // Caller keys are copied last, so a key such as "SessionId" in eventData replaces the
        // value set above.
        for (key in eventData.keys()) properties[key] = eventData[key]

        val eventHashMap = HashMap<String, Any>()
        eventHashMap["EventType"] = strEventName
        eventHashMap["Properties"] = properties
        // The response is only logged; no retry or error handling happens here.
        JTVNetworkConnection().JTVPostRequest(qoeReportURL, eventHashMap) {
            Log.e("event--->>", "sendJTVQoeEvent: $it")
        }
    }
}
