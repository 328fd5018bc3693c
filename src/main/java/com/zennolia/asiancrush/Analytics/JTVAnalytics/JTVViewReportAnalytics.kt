/*
 * Builds and posts playback view-report events for one video asset. configJTVViewAnalytics must
 * run first: it copies asset fields from the given JSON and user fields from AppController's user
 * data into instance state, and reads the report URL. sendJTVViewEvent then turns each
 * JTVViewEvent into an event-type string and stream type, caps viewTime, and fills a properties
 * map with device values from JTVAnalyticsHelper plus the stored asset and user fields. It wraps
 * that map in an event map and posts it to viewReportURL through JTVNetworkConnection. Both maps
 * are fields reused across sends, so a key written once stays present until overwritten.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics

import android.util.Log
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVAnalyticsHelper.INSTANCE as JTVAnalyticsHelper
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getQualifiedNavCat
import com.zennolia.asiancrush.utils.getUserPlanStatus
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class JTVViewReportAnalytics {

    private var sessionId: String? = ""
    private var idfa: String?=""
    /**
     * Kept only if configJTVViewAnalytics never runs or throws before reaching the subscriber
     * step, because both branches there reassign it.
     */
    private var subscriber_id: String? = "NO_SUB"
    private var subscriber_type: String? = "NO_PLAN"
    private var strEventName: String? = ""
    /**
     * Shared by every send; keys are overwritten in place rather than cleared, and eventHashMap
     * holds this same map object under "Properties".
     */
    private var eventPropertiesHashMap = hashMapOf<String, Any?>()
    private var eventHashMap = hashMapOf<String, Any?>()
    private var asset_id: String? = ""
    private var asset_title: String? = ""
    private var asset_url:String?=""
    private var asset_type: String? = ""
    private var asset_streamtype: String? = ""
    private var asset_subscribertype: String? = ""
    /**
     * Holds the raw JSON value, so RunTime is sent with whatever type the options carried, number
     * or string.
     */
    private var asset_duration: Any? = 0
    private var sub_channel:String?=""
    private var ep_parent_id: String? = ""
    private  var ep_parent_name: String? = ""
    private  var navcat: String? = "deeplinking"
    private var viewReportURL=""
    private var secondaryViewReportURL: String? = ""
    private var asset_navCat: String? = ""
    private var options: JSONObject? = JSONObject()
    private var userObj: JSONObject? = JSONObject()

    /**
     * Each field is overwritten only when its key is present, so calling this again with fewer
     * keys keeps earlier values, except the two report URLs, which fall back to "". Any exception
     * stops the remaining assignments and is only printed, leaving the fields set so far in place.
     */
    fun configJTVViewAnalytics(_asset: JSONObject) {
        try{
        options=_asset
        // A null userData leaves userObj as it was, which is an empty JSONObject on the first
        // call.
        if (AppController.instance?.userData != null) {
            userObj = AppController.instance?.userData!!
        }
        if(options?.has("sessionId") == true)
        {
            sessionId = options!!["sessionId"].toString()
        }
        if(options?.has("id")==true){
            asset_id = options!!["id"].toString()
        }
        if(options?.has("title")==true){
            asset_title = options!!["title"].toString()
        }
        if(options?.has("type") == true){
            asset_type = options!!["type"].toString()
        }
        if(options?.has("streamtype")== true){
            asset_streamtype = options!!["streamtype"].toString()
        }
        if(options?.has("subscriber_type")==true){
            asset_subscribertype = options!!["subscriber_type"].toString()
        }
        if(options?.has("sub_channel")==true){
            sub_channel = options!!.getString("sub_channel")
        }
        // Recomputed on every call, whatever the options contain.
        asset_navCat = getQualifiedNavCat()
        if(options?.has("url") == true){
            asset_url = options!!.getString("url")
        }
        if(options?.has("duration") == true)
        {
            asset_duration=options!!["duration"]
        }
        if(options?.has("navcat")==true){
            navcat=options!!["navcat"].toString()
        }

        // Parent id and title are read only for these two types; for any other type the ep_parent
        // fields keep earlier values.
        if((asset_type == "episodic") || (asset_type == "episode")){
            if(options?.has("parent_id")==true){
                ep_parent_id=options!!["parent_id"].toString()
            }
            if(options?.has("parent_title")==true){
                ep_parent_name=options!!["parent_title"].toString()
            }

        }
        // A null userObj also enters this branch, since null != 0. An empty object takes the else
        // branch and gets NO_SUB.
        if(userObj?.length()!=0){
            subscriber_type = getUserPlanStatus()
            // A missing or empty username gives "NO_SUB"; for example, username "" yields "NO_SUB"
            // and "alice" yields "alice".
            subscriber_id=if(userObj?.has("username") == true && userObj?.get("username").toString() != "")
                userObj?.get("username").toString()
            else "NO_SUB"
            // Normalises the lowercase spelling, so a stored username of "no_sub" is reported as
            // "NO_SUB".
            if(subscriber_id == "NO_SUB" || subscriber_id == "no_sub"){
                subscriber_id = "NO_SUB"
            }
            if(userObj?.has("idfa") == true) idfa=userObj?.get("idfa").toString()
        }else{
            subscriber_id = "NO_SUB"
            subscriber_type = getUserPlanStatus()
        }

        viewReportURL=if(options?.has("viewReportURL") == true)
        {
            options!!["viewReportURL"].toString()
        }else ""

        Log.e("viewReportURL_____", " "+viewReportURL)


        secondaryViewReportURL= if(options?.has("secondaryViewReportURL") == true){
            options?.get("secondaryViewReportURL").toString()
        } else ""
        } catch (e: Exception) {
        e.printStackTrace()
        }
    }
    /**
     * The when sets the event-type string and clears asset_streamtype, or sets it to "ad" for the
     * ad events. The rest of the method builds and posts the event from the fields stored by
     * configJTVViewAnalytics. Nothing here catches exceptions, so a non-numeric viewTime or
     * pauseTime makes getInt throw out of this method.
     */
    fun sendJTVViewEvent(eventData: JSONObject, eventName: JTVViewEvent) {
        when (eventName) {
            JTVViewEvent.JTVStartVideo -> {
                asset_streamtype = ""
                strEventName = "START"
            }
            JTVViewEvent.JTVStopVideo -> {
                asset_streamtype = ""
                strEventName = "STOP"
            }
            JTVViewEvent.JTVPauseVideo -> {
                asset_streamtype = ""
                strEventName = "PAUSE"
            }
            JTVViewEvent.JTVResumeVideo -> {
                asset_streamtype = ""
                strEventName = "RESUME"
            }
            JTVViewEvent.JTVHeartbeatVideo -> {
                asset_streamtype = ""
                strEventName = "HEARTBEAT"
            }
            JTVViewEvent.JTVPauseCusterVideo -> {
                asset_streamtype = ""
                strEventName = "CASTER_PAUSE"
            }
            JTVViewEvent.JTVResumeCusterVideo -> {
                asset_streamtype = ""
                strEventName = "CASTER_RESUME"
            }
            JTVViewEvent.JTVAdStartVideo -> {
                asset_streamtype = "ad"
                strEventName = "AD_BREAK_START"
            }
            JTVViewEvent.JTVAdSopVideo -> {
                asset_streamtype = "ad"
                strEventName = "AD_BREAK_STOP"
            }
            JTVViewEvent.JTVAdvertiseStart -> {
                asset_streamtype = "ad"
                strEventName = "START_AD"
            }
            JTVViewEvent.JTVAdvertiseEnd -> {
                asset_streamtype = "ad"
                strEventName = "STOP_AD"
            }
            JTVViewEvent.JTVNoAdvertise -> {
                asset_streamtype = "ad"
                strEventName = "NO_AD_RECVD"
            }
            JTVViewEvent.JTVPlaybackError->{
                asset_streamtype = ""
                strEventName="PLAYBACK_ERROR"
            }

        }

        // Cap the reported view time at 120
        if(eventData.has("viewTime")){
            val eventInt = eventData.getInt("viewTime")
            // This writes into the caller's eventData object: a viewTime of 300 becomes 120 there
            // and is reported as 120, while 90 is left unchanged.
            if(eventInt > 120) eventData.put("viewTime", 120,)
        }

        eventPropertiesHashMap.put("AppName", JTVAnalyticsHelper.appName as Any)
        eventPropertiesHashMap.put("AppVersion",  JTVAnalyticsHelper.getCurrentAppVersion() as Any)
        eventPropertiesHashMap.put("SessionId", sessionId as Any)
        eventPropertiesHashMap.put("DevModel", JTVAnalyticsHelper.deviceModel as Any)
        eventPropertiesHashMap.put("DeviceType", JTVAnalyticsHelper.deviceType as Any)
        eventPropertiesHashMap.put("DeviceCat", JTVAnalyticsHelper.deviceCode as Any)
        eventPropertiesHashMap.put("DeviceId", JTVAnalyticsHelper.deviceNumberForAnalytics as Any)
        eventPropertiesHashMap.put("AssetId", asset_id as Any)
        eventPropertiesHashMap.put("SubChannel",sub_channel as Any)
        eventPropertiesHashMap.put("Timestamp",  Date().time )
        // Player position comes from the pauseTime key and is 0 when that key is absent.
        eventPropertiesHashMap.put("PlayerPos", if(eventData.has("pauseTime")) eventData.getInt("pauseTime") else 0)
        eventPropertiesHashMap.put("title", asset_title as Any)
        // Reset to "" on every send; only the episode and episodic branches below fill them again.
        eventPropertiesHashMap.put("ProgramId", "")
        eventPropertiesHashMap.put("ProgramTitle", "")
        eventPropertiesHashMap.put("ViewTime", if(eventData.has("viewTime")) eventData.getInt("viewTime") else 0)
        eventPropertiesHashMap.put("SubId", subscriber_id as Any)
        eventPropertiesHashMap.put("SubCat", subscriber_type as Any)
        eventPropertiesHashMap.put("OsVer",  JTVAnalyticsHelper.getOsVer() as Any)
        eventPropertiesHashMap.put("ContentType", "video")
        eventPropertiesHashMap.put("SeqId",  JTVAnalyticsHelper.sequenceId)
        eventPropertiesHashMap.put("Tag", "")
        // Non-ad events re-read type and stream type from options, restoring the value the when
        // cleared. For example, options with type "vod" and streamtype "live" give a START event
        // StreamType "live", while any ad event sends "ad".
        if (asset_streamtype != "ad"){
            asset_type = if (options?.has("type") == true) options!!["type"].toString() else ""
            asset_streamtype =
                if (options?.has("streamtype") == true) options!!["streamtype"].toString() else ""

            // Only these types write StreamType. For any other type, StreamType keeps whatever
            // an earlier send stored.
            when (asset_type) {
                "episode" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                    eventPropertiesHashMap.put("ProgramId", ep_parent_id)
                    eventPropertiesHashMap.put("ProgramTitle", ep_parent_name)
                }
                "episodic" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                    eventPropertiesHashMap.put("ProgramId", ep_parent_id)
                    eventPropertiesHashMap.put("ProgramTitle", ep_parent_name)
                }
                "vod" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                }
                "live" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                }
                "music" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                }
                "short" -> {
                    eventPropertiesHashMap.put("StreamType", asset_streamtype)
                }
            }
        } else {
            eventPropertiesHashMap.put("StreamType", asset_streamtype)
        }

        // Duration, the asset's subscriber_type and the nav category all come unchanged from
        // configJTVViewAnalytics.
        eventPropertiesHashMap.put("RunTime", asset_duration)
        eventPropertiesHashMap.put("AssetCat", asset_subscribertype)
        eventPropertiesHashMap.put("NavCategory", asset_navCat)
        // Read from the asset options, not from the idfa field set from user data. Once added, the
        // key stays in the reused map for later sends even if options lack it.
        if(options?.has("idfa") == true){
            eventPropertiesHashMap.put("idfa", options?.get("idfa") as Any)
        }

        // Every send overwrites the same two keys, so the posted map always carries the latest
        // event type and the shared properties map.
        eventHashMap.put("EventType", strEventName as Any)
        eventHashMap.put("Properties", eventPropertiesHashMap as Any)
        // The lambda passed to JTVPostRequest only logs the value it receives, so the request's
        // outcome has no effect on this object's state.
        JTVNetworkConnection().JTVPostRequest(viewReportURL!!, eventHashMap){
            Log.e("event--->>", "sendJTVRegistrationEvent: $it")
        }
    }
}
