/*
 * Decides whether the current user may play an asset by checking its subscriber_type, is_own and
 * is_rented fields against the user's subscriber id and shows a dialog for each blocked case.
 * Otherwise it fills the configured getPlayUrl template with macros and fetches playback data on
 * an IO coroutine through CommonJSONParser. The result goes to a connected cast session, to a
 * caller callback, or to a launched VideoPlayerActivity. Row8 rentals get a fetched token spliced
 * into their DRM server URL first. A main-looper Handler renews a row8 lock every 15 seconds, and
 * startRow8Timer and stopRow8Timer share the handler, runnable and timerStopped fields to control
 * it.
 */
package com.zennolia.asiancrush.parser

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log


import com.zennolia.asiancrush.player.VideoPlayerActivity
import com.zennolia.asiancrush.player.chromecastHandler.ChromeCastUtils
import com.zennolia.asiancrush.utils.AlertDialogUtils
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserPlanStatus
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.replaceAppVersion
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceDeviceCategory
import com.zennolia.asiancrush.utils.replaceDeviceNumber
import com.zennolia.asiancrush.utils.replaceDeviceType
import com.zennolia.asiancrush.utils.replaceExternalUserToken
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubID
import com.zennolia.asiancrush.utils.replaceSubscriberType
import com.zennolia.asiancrush.utils.replaceTrueFalseValue
import com.zennolia.asiancrush.view.activity.LoginActivity
import com.zennolia.asiancrush.view.activity.SubscriptionActivity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Decides whether the user may play an asset, showing a dialog for each entitlement gap, and
 * otherwise fetches playback data from the getPlayUrl template. It also renews a row8 lock every
 * 15 seconds while a VideoPlayerActivity is open.
 */
class GetPlayVideoParser(private val context: Context) {
    /**
     * Read once at construction. If the config entry is missing, the nullable toString() yields
     * the literal "null", which is why the fetch code rejects "null" as well as null and "".
     */
    private var getPlayUrl: String? = null
    private var userStatus = ""
    /**
     * Holds the user's email, used as the subscriber id. Both entry points replace a null, empty
     * or "null" value with the sentinel "NO_SUB". Because the field belongs to the instance, that
     * sentinel stays for every later call.
     */
    private var subid: String? = null
    /**
     * Filled into the subscriber-type macro. callGetItemPlay derives it from userStatus, while
     * callGetPlayVideoApi always takes the plan status.
     */
    private var subtype = ""
    /**
     * Assigned only when a promo asset carries custom_shelf.tracking_pixel. Otherwise it keeps
     * whatever an earlier call on this instance stored.
     */
    private var trackingData = ""
    /**
     * isRent and isOwn are overwritten only when the asset has is_rented or is_own. An asset
     * lacking a key is judged with the value left by the previous asset on this instance.
     */
    var isRent = false
    var isOwn = false
    /**
     * The cast session is captured once here. The connection test at fetch time reads this stored
     * session, so a cast session that starts after construction is not seen by this instance.
     */
    private var mCastContext: CastContext? = null
    private var mCastSession: CastSession? = null
    var chromecastUtils: ChromeCastUtils
    /**
     * handler, runnable and timerStopped are shared by the lock-renewal methods. A non-null
     * handler marks that a renewal round has been scheduled.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var timerStopped = false

    /**
     * User status, email and config are snapshotted at construction. A login or plan change
     * afterwards is not reflected in an existing instance.
     */
    init {
        this.getPlayUrl = AppController.instance?.getDmsConfigData("getPlayUrl").toString()
        this.userStatus = getUserStatus()
        this.subid = getUserEmail()
        this.subtype = ""
        this.trackingData = ""
        this.mCastContext = CastContext.getSharedInstance()
        this.mCastSession = this.mCastContext?.sessionManager?.currentCastSession
        // The trailing empty lambda means this cast helper's callback does nothing.
        this.chromecastUtils = ChromeCastUtils(context, "bottomsheet", null) {}
    }

    /**
     * The checks run in this order: paid with no subscriber, purchase not owned, rental neither
     * owned nor rented, registered with no subscriber, then the fetch. myCallback runs only when
     * the response has no err_msg and no connected cast session exists.
     */
    fun callGetItemPlay(asset: JSONObject, myCallback: (Map<String, Any?>?) -> Unit) {
        Log.e("callGetItemPlay", "callGetItemPlay: $asset")
        // Normalizes a missing subscriber before any gate runs. The paid and registered checks
        // below compare against "NO_SUB", and the URL step relies on subid being non-null.
        var value: String? = this.subid
        if (value == null || value == "" || this.subid == "null") {
            this.subid = "NO_SUB"
        }
        Log.e("subid11111", StringBuilder().apply {
            append("")
            append(this@GetPlayVideoParser.subid)
        }.toString())
        // Missing subscriber_type or item_id become "", so an asset with no type skips every gate
        // and goes straight to the fetch.
        val assetType: String
        if (asset.has("subscriber_type")) {
            assetType = asset.getString("subscriber_type")
        } else {
            assetType = ""
        }
        val assetId: String
        if (asset.has("item_id")) {
            assetId = asset.getString("item_id")
        } else {
            assetId = ""
        }
        if (asset.has("is_rented")) {
            this.isRent = asset.getBoolean("is_rented")
        }
        if (asset.has("is_own")) {
            this.isOwn = asset.getBoolean("is_own")
        }
        Log.e("userStatus___", ' ' + this.userStatus)
        val value2 = this.userStatus
        // Each hash comparison is confirmed by an equality check on the string itself. As a
        // result, only "active" gives subtype "PAID", and only "registered", "" or "null" take
        // getUserPlanStatus(). Any other status, for example "expired", leaves subtype at its
        // previous value, which starts as "".
        val hashCode = value2.hashCode()
        if (hashCode != -1869930878) {
            if (hashCode != -1422950650) {
                if (hashCode == 0) {
                    if (value2 == "") {
                        this.subtype = getUserPlanStatus()
                    }
                } else if (hashCode == 3392903 && value2 == "null") {
                    this.subtype = getUserPlanStatus()
                }
            } else if (value2 == "active") {
                this.subtype = "PAID"
            }
        } else if (value2 == "registered") {
            this.subtype = getUserPlanStatus()
        }
        // First gate: a paid asset with no subscriber offers a route to the subscription screen.
        // Example: assetType "paid" with an empty email gives subid "NO_SUB", so the dialog shows
        // and no request is made.
        if (assetType == "paid" && this.subid == "NO_SUB") {
            AlertDialogUtils.Builder(context)
                    .setTitle("Want to watch this movie?")
                    .setMessage("You have to subscribe to watch.")
                    .setPositiveBtnText("See plans")
                    .setNegativeBtnText("No, thanks")
                    .setSingleBtnShow(false)
                    .setCancelableOnTouchOutside(true)
                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {
                            val intent = Intent(context, SubscriptionActivity::class.java)
                            context.startActivity(intent)
                        }
                    })
                    .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {}
                    })
                    .build()
        } else if (assetType == "purchase" && !this.isOwn) {
            AlertDialogUtils.Builder(context)
                    .setTitle("Want to watch this movie?")
                    .setMessage("You must be purchase this title to watch")
                    .setCustomButtonText("Ok")
                    .setSingleBtnShow(true)
                    .setCancelableOnTouchOutside(true)
                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {}
                    })
                    .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {}
                    })
                    .build()
        } else {
            // Only a rental that is not owned can be blocked here. Example: rental with
            // isOwn=false and isRent=true proceeds, while isOwn=false and isRent=false shows the
            // rent dialog.
            val isRentalNotOwned: Boolean
            if (assetType == "rental") {
                isRentalNotOwned = !this.isOwn
            } else {
                isRentalNotOwned = false
            }
            if (isRentalNotOwned && !this.isRent) {
                AlertDialogUtils.Builder(context)
                        .setTitle("Want to watch this movie?")
                        .setMessage("You must  rent this title to watch")
                        .setCustomButtonText("Ok")
                        .setSingleBtnShow(true)
                        .setCancelableOnTouchOutside(true)
                        .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                            override fun OnClick() {}
                        })
                        .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                            override fun OnClick() {}
                        })
                        .build()
            } else if (assetType != "registered" || this.subid != "NO_SUB") {
                try {
                    val value3 = this.getPlayUrl
                    // With no usable template, the method returns silently, with no dialog and no
                    // callback.
                    if (value3 != null && value3 != "" && this.getPlayUrl != "null") {
                        var url = replaceAssetID(value3, assetId)
                        // The non-null assertion holds because subid was replaced with "NO_SUB" at
                        // the start of this method when it was empty.
                        url = replaceSubID(url, this.subid!!)
                        url = replaceSubscriberType(url, this.subtype)
                        url = replaceDeviceNumber(url)
                        url = replaceDeviceType(url)
                        url = replaceDeviceCategory(url)
                        url = replaceAppVersion(url)
                        url = replaceSubProfileMacro(url)
                        url = replaceExternalUserToken(url)
                        // The request runs on a new IO scope not tied to any lifecycle. The
                        // try/catch around it covers only URL building and launching, not the
                        // response handling below.
                        CoroutineScope(Dispatchers.IO).launch {
                            CommonJSONParser().callApiForGetMethodReturnMap(url) {
                                // A null response produces no dialog and no callback.
                                if (it != null) {
                                    // A present but empty err_msg counts as success. Any non-empty
                                    // value is shown to the user verbatim.
                                    if (it.containsKey("err_msg") && it["err_msg"] != "") {
                                        AlertDialogUtils.Builder(context)
                                                .setTitle("Opps! Something went wrong")
                                                .setMessage(it["err_msg"].toString())
                                                .setCustomButtonText("Ok")
                                                .setSingleBtnShow(true)
                                                .setCancelableOnTouchOutside(true)
                                                .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                                                    override fun OnClick() {}
                                                })
                                                .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                                                    override fun OnClick() {}
                                                })
                                                .build()
                                    } else if (mCastSession?.isConnected == true) {
                                        if (mCastSession!!.isConnected) {
                                            chromecastUtils.onApplicationDisconnected()
                                            chromecastUtils.setCastElements(it)
                                            chromecastUtils.loadRemoteMedia(0, true)
                                        }
                                    } else {
                                        if (assetType == "rental" && assetType == "rental" && !isOwn) {
                                            isRent
                                        }
                                        // The caller receives the raw response map only when there
                                        // is no error and no connected cast session.
                                        myCallback(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // Only failures thrown while filling the URL or launching reach here. They are
                    // logged, and the user sees nothing.
                    exception.printStackTrace()
                }
            } else {
                AlertDialogUtils.Builder(context)
                        .setTitle("Want to watch this movie?")
                        .setMessage("You must sign up to watch this title")
                        .setPositiveBtnText("Log In")
                        .setNegativeBtnText("No, thanks")
                        .setSingleBtnShow(false)
                        .setCancelableOnTouchOutside(true)
                        .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener  {
                            override fun OnClick() {
                                val intent = Intent(context, LoginActivity::class.java)
                                context.startActivity(intent)
                            }
                        })
                        .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener  {
                            override fun OnClick() {}
                        })
                        .build()
            }
        }
    }

    /**
     * Starts playback of an asset, or of its trailer or promo, and opens VideoPlayerActivity
     * itself instead of returning data. It differs from callGetItemPlay in three ways. subtype
     * always comes from getUserPlanStatus(). There is no separate registered-user gate. Casting is
     * skipped for trailers and row8 content.
     */
    fun callGetPlayVideoApi(asset: JSONObject, isTrailer: Boolean, isPromo: Boolean = false) {
        val assetType: String
        if (asset.has("subscriber_type")) {
            assetType = asset.getString("subscriber_type")
        } else {
            assetType = ""
        }
        val assetId = if (asset.has("item_id")) {
            asset.getString("item_id")
        } else {
            ""
        }
        if (asset.has("is_rented")) {
            this.isRent = asset.getBoolean("is_rented")
        }
        if (asset.has("is_own")) {
            this.isOwn = asset.getBoolean("is_own")
        }
        // This is the same subscriber normalization as in callGetItemPlay. It must run before the
        // paid gate, which compares against "NO_SUB".
        var value2 = this.subid
        if (value2 == null || value2 == "" || this.subid == "null") {
            this.subid = "NO_SUB"
        }
        Log.e("getUserPlanStatus", "callGetPlayVideoApi: " + getUserPlanStatus())
        // The plan status is used regardless of userStatus, so an "active" user is not forced to
        // "PAID" here.
        this.subtype = getUserPlanStatus()


        if (assetType == "paid" && this.subid == "NO_SUB") {
            var positiveListener: AlertDialogUtils.AlertDialogListener
            positiveListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                    val subscriptionIntent = Intent(context, SubscriptionActivity::class.java)
                    context.startActivity(subscriptionIntent)

                }
            }

            var negativeListener: AlertDialogUtils.AlertDialogListener
            negativeListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                }
            }

            AlertDialogUtils.Builder(context)
                    .setTitle("Want to watch this movie?")
                    .setMessage("You have to subscribe to watch.")
                    .setPositiveBtnText("See plans")
                    .setNegativeBtnText("No, thanks")
                    .setSingleBtnShow(false)
                    .setCancelableOnTouchOutside(true)
                    .OnPositiveClicked(positiveListener)
                    .OnNegativeClicked(negativeListener)
                    .build()
        } else if (assetType == "purchase" && !this.isOwn) {
            val positiveListener: AlertDialogUtils.AlertDialogListener
            val negativeListener: AlertDialogUtils.AlertDialogListener
            positiveListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                }
            }
            negativeListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                }
            }
            AlertDialogUtils.Builder(context).setTitle("Want to watch this movie?").setMessage("You must be purchase this title to watch").setCustomButtonText("Ok").setSingleBtnShow(true).setCancelableOnTouchOutside(true).OnPositiveClicked(positiveListener).OnNegativeClicked(negativeListener).build()
        } else if (!(assetType == "rental" && !this.isOwn && !this.isRent)) {
            try {
                var value3 = this.getPlayUrl
                // An empty branch: a missing getPlayUrl config ends the call without feedback.
                if (value3 == null || value3 == "" || this.getPlayUrl == "null") {
                } else {
                    var url = replaceAssetID(value3, assetId)
                    url = replaceSubID(url, this.subid!!)
                    url = replaceSubscriberType(url, this.subtype)
                    url = replaceDeviceNumber(url)
                    url = replaceDeviceType(url)
                    url = replaceDeviceCategory(url)
                    url = replaceAppVersion(url)
                    url = replaceSubProfileMacro(url)
                    url = replaceExternalUserToken(url)

                    // Appended with a leading "&" after every macro is filled, so the flag lands
                    // at the end of the built query.
                    if (isTrailer) {
                        url += "&isTrailer=true"
                    }

                    // The promo flag is written into the URL's true/false macro in both cases, so
                    // that macro is always replaced, with false for non-promo requests.
                    url = if (isPromo) {
                        replaceTrueFalseValue(url, true)
                    } else {
                        replaceTrueFalseValue(url, false)
                    }

                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch {
                        CommonJSONParser().callApiForGetMethodReturnMap(url) { anonymousHandlerResult ->
                            if (anonymousHandlerResult != null) {
                                if (anonymousHandlerResult.containsKey("err_msg") && anonymousHandlerResult["err_msg"] != "") {
                                    AlertDialogUtils.Builder(context)
                                            .setTitle("Opps! Something went wrong")
                                            .setMessage(anonymousHandlerResult["err_msg"].toString())
                                            .setCustomButtonText("Ok")
                                            .setSingleBtnShow(true)
                                            .setCancelableOnTouchOutside(true)
                                            .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                                                override fun OnClick() {}
                                            })
                                            .OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                                                override fun OnClick() {}
                                            })
                                            .build()
                                } else {
                                    // Content counts as row8 only when details.sub_channel is a
                                    // non-empty list whose first element prints as "row8". The
                                    // casts assume a map and a list, and they run inside the
                                    // coroutine, outside the surrounding try.
                                    var contentType = ""
                                    if (anonymousHandlerResult.containsKey("details")) {
                                        val details = anonymousHandlerResult["details"] as Map<*, *>
                                        if (details.containsKey("sub_channel")) {
                                            val subChannel = details["sub_channel"] as List<*>
                                            if (subChannel.isNotEmpty() && subChannel[0].toString() == "row8") {
                                                contentType = "row8"
                                            }
                                        }
                                    }

                                    // Casting is chosen only for a connected session, non-row8
                                    // content and a non-trailer request. Row8 content and trailers
                                    // always play locally.
                                    if (mCastSession?.isConnected == true && contentType != "row8" && !isTrailer) {
                                        if (mCastSession!!.isConnected) {
                                            Log.e("ENTER___", "ENTER____")
                                            chromecastUtils.onApplicationDisconnected()
                                            chromecastUtils.setCastElements(anonymousHandlerResult)
                                            chromecastUtils.loadRemoteMedia(0L, true)
                                        }
                                    } else if (contentType == "row8" && assetType == "rental") {
                                        Log.e("jsonObj______", " $anonymousHandlerResult")
                                        // Get Row8 token and proceed
                                        getRow8token { token ->
                                            if (token != null) {
                                                val jsonObjFirst = anonymousHandlerResult
                                                Log.e("jsonObjFirst", jsonObjFirst.toString())
                                                // The license server URL defaults to "" when
                                                // drm_info or drm_server is absent.
                                                val serverUrl = if (jsonObjFirst.containsKey("drm_info")) {
                                                    val drmInfo =
                                                            jsonObjFirst["drm_info"] as Map<*, *>
                                                    if (drmInfo.containsKey("drm_server")) {
                                                        drmInfo["drm_server"].toString()
                                                    } else ""
                                                } else ""

                                                // Example: a drm_server of
                                                // "lic?t=__REPLACE__USER__TOKEN__" with token "abc"
                                                // becomes "lic?t=abc".
                                                val newServerUrl = serverUrl.replace("__REPLACE__USER__TOKEN__", token)
                                                (jsonObjFirst["drm_info"] as HashMap<String, Any>)["drm_server"] = newServerUrl

                                                val intent = Intent(context, VideoPlayerActivity::class.java)
                                                // The player receives the whole response as a JSON
                                                // string under the "response" extra.
                                                intent.putExtra("response", convertMapToJSON(jsonObjFirst).toString())
                                                context.startActivity(intent)
                                            }
                                        }
                                    } else {
                                        val intent = Intent(context, VideoPlayerActivity::class.java)
                                        // Promo launches add the trackingData extra. When the
                                        // asset has no tracking pixel, this sends the value from
                                        // an earlier promo or "".
                                        if (isPromo) {
                                            if (asset.has("custom_shelf")) {
                                                val customShelf = asset.getJSONObject("custom_shelf")
                                                if (customShelf.has("tracking_pixel")) {
                                                    val tracking = customShelf.getJSONObject("tracking_pixel")
                                                    trackingData = tracking.toString()
                                                }
                                            }
                                            intent.putExtra("response", convertMapToJSON(anonymousHandlerResult).toString())
                                            intent.putExtra("trackingData", trackingData)
                                        } else {
                                            intent.putExtra("response", convertMapToJSON(anonymousHandlerResult).toString())
                                        }
                                        context.startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val positiveListener: AlertDialogUtils.AlertDialogListener
            val negativeListener: AlertDialogUtils.AlertDialogListener
            positiveListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                }
            }

            negativeListener = object : AlertDialogUtils.AlertDialogListener {
                override fun OnClick() {
                }
            }
            AlertDialogUtils.Builder(context).setTitle("Want to watch this movie?").setMessage("You must  rent this title to watch").setCustomButtonText("Ok").setSingleBtnShow(true).setCancelableOnTouchOutside(true).OnPositiveClicked(positiveListener).OnNegativeClicked(negativeListener).build()
        }

    }

    /**
     * Hands the token to myCallback only when the response has result "success" and a token key.
     * Any other response gives null. If the token parser returns null, myCallback is never called,
     * so the row8 launch simply does not happen.
     */
    private fun getRow8token(myCallback: (String?) -> Unit) {
        // retrieving the row8 token for the further process
        GetRow8TokenParser().getUniqueRow8token { it ->
            if (it != null) {
                if (it.containsKey("result") && it["result"] == "success" && it.containsKey("token")) {
                    myCallback(it["token"].toString())
                } else {
                    myCallback(null)
                }
            }
        }
    }

    /**
     * Schedules one renewal 15000 ms ahead on the main looper. Each call builds a new Handler and
     * Runnable and stores both in the shared fields, so stopRow8Timer always cancels the latest
     * round. Example: first lock at t=0, then renewals near 15 s, 30 s and so on, each scheduled
     * only after the previous one succeeds.
     */
    private fun startHandlerForContent(item_id: String, activity: VideoPlayerActivity) {
        handler = Handler(Looper.getMainLooper())
        // After 15 seconds the row8 lock is created again, which schedules the next round
        runnable = Runnable {
            CreateRow8LockParser().callCreateRow8Lock(item_id) { it ->
                if (it != null && !timerStopped) {
                    // A response without lockCreated ends the renewal chain silently.
                    if (it.containsKey("lockCreated")) {
                        if (it["lockCreated"] == true) {
                            startHandlerForContent(item_id, activity)
                        } else {
                            // A false lockCreated means another device holds the lock. Confirming
                            // the dialog cancels any pending round and closes the player.
                            AlertDialogUtils.Builder(context)
                                    .setTitle("Sorry!")
                                    .setMessage("This title is currently being watched on your other device. Please shut off this title from that device.")
                                    .setPositiveBtnText("OK")
                                    .setSingleBtnShow(false)
                                    .setCancelableOnTouchOutside(true)
                                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                                        override fun OnClick() {
                                            if (handler != null) {
                                                handler!!.removeCallbacks(runnable!!)
                                            }
                                            activity.finish()
                                        }
                                    })
                                    .build()
                        }
                    }
                }
            }
        }
        // Only one post is made per call. Rescheduling happens only through the recursive call
        // after a successful renewal.
        handler!!.postDelayed(runnable!!, 15000)
    }

    /**
     * Creates the first lock and starts renewals. The handler == null guard means only one timer
     * is scheduled on this instance at a time. stopRow8Timer clears handler, so a call after a
     * stop starts renewals again.
     */
    fun startRow8Timer(item_id: String, activity: VideoPlayerActivity) {
        // This is cleared first so that renewal responses are honoured again after an earlier
        // stop.
        timerStopped = false

        CreateRow8LockParser().callCreateRow8Lock(item_id) { it ->
            if (handler == null) {
                if (it != null) {
                    if (it.containsKey("lockCreated")) {
                        if (it["lockCreated"] == true) {
                            startHandlerForContent(item_id, activity)
                        } else {
                            AlertDialogUtils.Builder(context)
                                    .setTitle("Sorry!")
                                    .setMessage("This title is currently being watched on your other device. Please shut off this title from that device.")
                                    .setPositiveBtnText("OK")
                                    .setSingleBtnShow(false)
                                    .setCancelableOnTouchOutside(true)
                                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                                        override fun OnClick() {
                                            // The safe call covers the case where the first lock
                                            // was refused and no handler was ever created.
                                            handler?.removeCallbacks(runnable!!)
                                            activity.finish()
                                        }
                                    })
                                    .build()
                        }
                    }
                }
            }
        }
    }

    /**
     * Renewals stop as soon as this is called, whatever the server answers to the lock deletion,
     * and a renewal already in flight does not schedule another round.
     */
    fun stopRow8Timer(item_id: String) {
        // The flag is set before cancelling so that a renewal request already in flight is
        // discarded when its response arrives.
        timerStopped = true
        // Cancels the pending round and clears the handler, which lets a later startRow8Timer
        // begin a fresh chain.
        runnable?.let { handler?.removeCallbacks(it) }
        handler = null

        // The server-side lock is released after local renewals have been cancelled. The outcome
        // does not affect the stopped state.
        DeleteRow8LockParser().callDeleteRow8Lock(item_id) { it ->
            if (it != null) {
                if (it.containsKey("lockDeleted")) {
                    if (it["lockDeleted"] == true) {
                        if (handler != null) {
                            handler?.removeCallbacks(runnable!!)
                        }
                    }
                }
            }
        }
    }
}
