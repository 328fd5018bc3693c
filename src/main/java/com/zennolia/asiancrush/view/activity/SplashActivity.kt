/*
 * Runs the app's launch screen. Once the device has a network connection, it restores the stored
 * user and profile into the shared AppController, records device, push and advertising
 * identifiers, plays the splash animation and captures any deep link. It then asks DmsConfigParser
 * for the remote config, which may force or offer an app update before startup goes on. After that
 * check, a stored partner token sends control through the external-user login path; otherwise a
 * stored user email leads to profile checks and AuthenticationParser, then to
 * ChooseProfileActivity or MainActivity. State passes mostly through AppController,
 * SharedPreferencesUtil and LinkingConfigUtils rather than return values, and each network step
 * reports back through a callback.
 */
package com.zennolia.asiancrush.view.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.databinding.ActivitySplashBinding
import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.model.UserAccountDetailsModel
import com.zennolia.asiancrush.parser.AuthenticationParser
import com.zennolia.asiancrush.parser.DmsConfigParser
import com.zennolia.asiancrush.parser.LogoutParser
import com.zennolia.asiancrush.parser.ProfileDetailsParser
import com.zennolia.asiancrush.utils.AlertDialogUtils
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.clearAllExternalUserData
import com.zennolia.asiancrush.utils.clearAllUserData
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.getAdvertisingId
import com.zennolia.asiancrush.utils.getSerial
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isTablet
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Startup is driven from onResume rather than onCreate, so the whole chain in onCreateInitMehod
 * runs again each time the screen resumes with a connection. One example is the return from the
 * wireless settings screen this activity opens. The lint suppression covers the
 * custom-splash-activity check.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Stored user email, read in onCreateInitMehod. When it is empty, configSuccess goes straight
     * to MainActivity and authenticateExternalUser skips the forced logout.
     */
    private var userName: String = ""
    /**
     * Config value read in configSuccess. It holds the text "null" when nothing comes back,
     * because toString is called on a nullable result.
     */
    private var addSubProfileURL: String = ""
    /**
     * Replaced as a whole by each Gson parse in getExistingProfileStatus.
     */
    private var userAccountDetailsModel = UserAccountDetailsModel()
    /**
     * Set to true when the splash animation finishes.
     */
    private var isAnimEnd = false
    /**
     * Inflated on first access, which is setContentView in onCreate, so the layout exists before
     * splashScreenTask plays the animation.
     */
    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }
    /**
     * Partner token taken from an external deep link by initDeepLinking.
     */
    private var userToken = ""

    /**
     * Only passes the result on to the base class; no request code is handled here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Picks the partner-user path from the stored external status. With true, the token is only
     * checked, and MainActivity opens whatever the outcome.
     */
    private fun authenticateExternalUser(externalFlow: Boolean) {
        if (externalFlow) {
            externalUserCheckAuthentication(externalFlow)
        } else {
            // With false, a full partner login runs. If a regular user is also signed in (userName
            // not empty) and a partner token is present, that user is logged out first, and a
            // failed logout skips the login and goes home. On the path from startWithStoredUser
            // the token was just set to a non-empty value, so there the logout depends only on
            // userName.
            if (!userName.isNullOrEmpty() && AppController.instance!!.externalUserToken.isNotEmpty()) {
                forcefullyLogout { success ->
                    if (success) {
                        externalUserLogin(externalFlow)
                    } else {
                        navigateToHome()
                    }
                }
            } else {
                externalUserLogin(externalFlow)
            }
        }
    }

    /**
     * Authenticates the stored user and routes on the result. The reply map is saved as JSON in
     * AppController even when the call fails. On success, a fixed set of keys is copied as strings
     * into a flat map, which is pushed to AppController and persisted, and the profile check
     * follows. A failed call goes straight to MainActivity.
     */
    private fun authenticateUser() {
        AuthenticationParser().authenticateUser { isSuccess, map ->
            AppController.instance?.userData = map?.let { convertMapToJSON(map) }
            if (isSuccess) {
                val user = HashMap<String, String>()
                if (map != null) {
                    // Only keys present in the reply are copied. Each value is stored as whatever
                    // its toString gives, so a present key holding null becomes the text "null".
                    if (map.containsKey("UId")) user["UId"] =
                        map.let { it["UId"] }.toString()

                    if (map.containsKey("id")) user["id"] =
                        map.let { it["id"] }.toString()

                    if (map.containsKey("username")) user["username"] =
                        map.let { it["username"] }.toString()

                    if (map.containsKey("uname")) user["uname"] =
                        map.let { it["uname"] }.toString()

                    if (map.containsKey("email")) user["email"] =
                        map.let { it["email"] }.toString()

                    if (map.containsKey("createDate")) user["createDate"] =
                        map.let { it["createDate"] }.toString()

                    if (map.containsKey("status")) user["status"] =
                        map.let { it["status"] }.toString()

                    if (map.containsKey("reg_time")) user["reg_time"] =
                        map.let { it["reg_time"] }.toString()

                    if (map.containsKey("fname")) user["fname"] =
                        map.let { it["fname"] }.toString()

                    if (map.containsKey("lname")) user["lname"] =
                        map.let { it["lname"] }.toString()

                    if (map.containsKey("reg_device")) user["reg_device"] =
                        map.let { it["reg_device"] }.toString()

                    if (map.containsKey("is_blocked")) user["is_blocked"] =
                        map.let { it["is_blocked"] }.toString()

                    if (map.containsKey("sub_device")) user["sub_device"] =
                        map.let { it["sub_device"] }.toString()

                    // The list arrives as "profiles" but is kept under the singular key "profile"
                    // in the stored user map.
                    if (map.containsKey("profiles")) user["profile"] =
                        map.let { it["profiles"] }.toString()

                    if (map.containsKey("wallet_info")) user["wallet_info"] =
                        map.let { it["wallet_info"] }.toString()

                    AppController.instance?.pushUserData(user)
                    SharedPreferencesUtil().setUser(user, this)
                }

                // The profile picker opens only when no profile ID is saved, the saved age rating
                // is 0 and the multi-profile feature is on. configSuccess resets both values to
                // exactly these when the saved profile is gone from the account. The !! requires
                // getSelectedProfileID to return a non-null value.
                if (SharedPreferencesUtil().getSelectedProfileID(this)!!.isEmpty() && SharedPreferencesUtil().getSelectedProfileAgeRating(
                        this
                    ) == 0 && AppController.instance!!.multiProfileFeature
                ) {
                    AppController.instance!!.navigationThroughApp = true
                    startActivity(
                        Intent(
                            this, ChooseProfileActivity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                    // Ends the splash explicitly, in addition to the task being cleared by the
                    // flags above.
                    finish()
                } else {
                    navigateToHome()
                }
            } else {
                navigateToHome()
            }
        }
    }


    /**
     * Runs after the update check when no partner token is stored. A config value for
     * addSubProfileURL that is neither missing nor empty turns the multi-profile feature on, and
     * nothing here turns it off. For example, an empty value keeps the earlier setting, while any
     * non-empty URL sets it to true.
     */
    fun configSuccess() {
        addSubProfileURL = AppController.instance?.getDmsConfigData("addSubProfileURL").toString()
        // A missing value shows up as the literal text "null" after toString, which is why it is
        // compared as a string.
        val isExtraPackagesNull : Boolean = addSubProfileURL == "null"
        if (!isExtraPackagesNull) {
            if (addSubProfileURL != "") {
                AppController.instance!!.multiProfileFeature = true
            }
        }
        // Only a stored user email leads to authentication; without one, MainActivity opens
        // directly.
        if (userName != "" && userName.isNotEmpty()) {
            if (AppController.instance!!.multiProfileFeature) {
                // The saved profile is checked against the account first. If it is no longer
                // there, the selection is cleared to ID "" and rating 0, which makes
                // authenticateUser open the profile picker.
                getExistingProfileStatus { isProfilesAvailable ->
                    if (!isProfilesAvailable) {
                        SharedPreferencesUtil().setSelectedProfileAgeRating(this, 0)
                        SharedPreferencesUtil().setSelectedProfileID(this, "")
                    }
                    authenticateUser()
                }
            } else {
                authenticateUser()
            }

        } else {
            navigateToHome()
        }
    }

    /**
     * Token-check variant of the partner flow. The reply is saved as JSON in AppController. Only
     * when a map comes back is the login event logged and the success flag persisted and mirrored
     * to AppController. MainActivity opens in every case, including a null map or a failed check.
     */
    private fun externalUserCheckAuthentication(externalFlow: Boolean) {
        AuthenticationParser().authenticateExternalUser(externalFlow) { success, map ->
            AppController.instance?.userData = map?.let { convertMapToJSON(it) }
            if (map != null) {
                AnalyticsFirebase.logLoginEvent()
                SharedPreferencesUtil().setExternalUserStatus(this, success)
                AppController.instance!!.externalUserStatus = success
            }
            navigateToHome()
        }
    }

    /**
     * Full partner login. Like authenticateUser, it copies a fixed key list into a flat user map,
     * adding "partner" and "plan". It then pushes and persists the map, logs the login and stores
     * the success flag. A null reply clears the stored partner data instead. Either way,
     * LinkingConfigUtils is cleared before MainActivity opens.
     */
    private fun externalUserLogin(externalFlow: Boolean) {
        AuthenticationParser().authenticateExternalUser(externalFlow) { success, map ->
            AppController.instance?.userData = map?.let { convertMapToJSON(it) }
            val user = HashMap<String, String>()

            if (map != null) {
                if (map.containsKey("UId")) user["UId"] =
                    map.let { it["UId"] }.toString()

                if (map.containsKey("id")) user["id"] =
                    map.let { it["id"] }.toString()

                if (map.containsKey("username")) user["username"] =
                    map.let { it["username"] }.toString()

                if (map.containsKey("uname")) user["uname"] =
                    map.let { it["uname"] }.toString()

                if (map.containsKey("email")) user["email"] =
                    map.let { it["email"] }.toString()

                if (map.containsKey("createDate")) user["createDate"] =
                    map.let { it["createDate"] }.toString()

                if (map.containsKey("status")) user["status"] =
                    map.let { it["status"] }.toString()

                if (map.containsKey("reg_time")) user["reg_time"] =
                    map.let { it["reg_time"] }.toString()

                if (map.containsKey("fname")) user["fname"] =
                    map.let { it["fname"] }.toString()

                if (map.containsKey("lname")) user["lname"] =
                    map.let { it["lname"] }.toString()

                if (map.containsKey("reg_device")) user["reg_device"] =
                    map.let { it["reg_device"] }.toString()

                if (map.containsKey("reg_device")) user["reg_device"] =
                    map.let { it["reg_device"] }.toString()

                if (map.containsKey("is_blocked")) user["is_blocked"] =
                    map.let { it["is_blocked"] }.toString()

                if (map.containsKey("sub_device")) user["sub_device"] =
                    map.let { it["sub_device"] }.toString()

                if (map.containsKey("profiles")) user["profile"] =
                    map.let { it["profiles"] }.toString()

                if (map.containsKey("wallet_info")) user["wallet_info"] =
                    map.let { it["wallet_info"] }.toString()

                if (map.containsKey("partner")) user["partner"] =
                    map.let { it["partner"] }.toString()

                if (map.containsKey("plan")) user["plan"] =
                    map.let { it["plan"] }.toString()


                AppController.instance?.pushUserData(user)
                SharedPreferencesUtil().setUser(user, this)
                AnalyticsFirebase.logLoginEvent()
                SharedPreferencesUtil().setExternalUserStatus(this, success)
                AppController.instance!!.externalUserStatus = success
            } else {
                clearAllExternalUserData(this)
            }
            LinkingConfigUtils.INSTANCE.clearAllData()
            navigateToHome()
        }
    }

    /**
     * Logs out the current user through LogoutParser. Only on success is local user data cleared
     * and the logout recorded in both analytics services. The callback receives the success flag
     * in both cases.
     */
    private fun forcefullyLogout(callback: (Boolean) -> Unit) {
        LogoutParser().callLogoutParser { success ->
            if (success) {
                clearAllUserData(this)
                JTVAnalytics.INSTANCE.sendLogoutEvent()
                AnalyticsFirebase.logLogoutEvent()
                callback(true)
            } else {
                callback(false)
            }
        }
    }




    /**
     * Fetches account details and reports whether the profile ID saved on the device is still
     * among the account's profiles. The reply map is turned into JSON text and parsed by Gson into
     * UserAccountDetailsModel, and maxKidAge is copied to AppController along the way. Example: a
     * saved ID "p2" checked against profiles p1 and p2 gives true; a null reply or no match gives
     * false.
     */
    private fun getExistingProfileStatus(callback: (Boolean) -> Unit) {
        ProfileDetailsParser().getProfileDetails { map ->
            if (map != null) {
                val gson = Gson()
                val jsonString = convertMapToJSON(map).toString()
                userAccountDetailsModel =
                    gson.fromJson(jsonString, UserAccountDetailsModel::class.java)
                AppController.instance?.maxKidAge =
                    userAccountDetailsModel.maxKidAge
                // A reply without a profiles list matches no profile.
                val kidProfileList = userAccountDetailsModel.profiles ?: arrayListOf()
                val matchingProfiles = ArrayList<ProfileModel>()
                for (profile in kidProfileList) {
                    // Each profile id is compared with the saved ID by string equality, and the
                    // saved ID is read from preferences on every pass.
                    if (profile.id == SharedPreferencesUtil().getSelectedProfileID(this)) {
                        matchingProfiles.add(profile)
                    }
                }
                val isMatch = matchingProfiles.isNotEmpty()
                callback(isMatch)
            } else {
                callback(false)
            }
        }
    }

    /**
     * Splits the link in the intent's data into its URI parts and stores each one in
     * LinkingConfigUtils with isDeepLinking set, where later code can read them. Spaces are
     * stripped from the last path segment, so a segment "my show" is stored as "myshow".
     */
    private fun initDeepLinking(intent: Intent) {
        val uri: Uri = Uri.parse(intent.dataString)
        var scheme = uri.scheme
        val host = uri.host
        val path = uri.path
        var lastPath = uri.lastPathSegment
        if (lastPath?.contains(" ") == true) {
            lastPath = lastPath.replace(" ", "")
        }
        val query = uri.query
        val fragment = uri.fragment
        val ssp = uri.schemeSpecificPart
        LinkingConfigUtils.INSTANCE.isDeepLinking = true
        LinkingConfigUtils.INSTANCE.deepLinkingScheme = scheme
        LinkingConfigUtils.INSTANCE.deepLinkingHost = host
        LinkingConfigUtils.INSTANCE.deepLinkingPath = path
        LinkingConfigUtils.INSTANCE.deepLinkingLastPath = lastPath
        LinkingConfigUtils.INSTANCE.deepLinkingQuery = query
        LinkingConfigUtils.INSTANCE.deepLinkingFragment = fragment
        LinkingConfigUtils.INSTANCE.deepLinkingSchemeSpecificPart = ssp
        Log.e("DEEP_LINK_DATA", "Scheme:$scheme")
        Log.e("DEEP_LINK_DATA", "Host:$host")
        Log.e("DEEP_LINK_DATA", "Path:$path")
        Log.e("DEEP_LINK_DATA", "Path111:$lastPath")
        Log.e("DEEP_LINK_DATA", "Fragment:$fragment")

        // The "external" link carries the external user token as "data=<token>"
        if (LinkingConfigUtils.INSTANCE.deepLinkingQuery != null && LinkingConfigUtils.INSTANCE.deepLinkingHost == "external") {
            // Every "data=" in the query is removed, so a query "data=abc" becomes the token
            // "abc". A non-empty token is persisted, where startWithStoredUser later finds it, and
            // also set on AppController.
            userToken = LinkingConfigUtils.INSTANCE.deepLinkingQuery.toString()
            userToken = userToken.replace("data=", "")
            if (!userToken.isNullOrEmpty() && userToken.isNotEmpty()) {
                SharedPreferencesUtil().setExternalUserToken(
                    this, userToken
                )
                AppController.instance!!.externalUserToken = userToken
            }
        }
    }

    /**
     * Fetches the remote config and applies its update policy. A forced update shows a
     * single-button dialog whose handlers only open the store page, so neither of them continues
     * startup. An optional update offers Ok, which opens the store, or Cancel, which continues
     * with startWithStoredUser. With no update flagged, startup continues directly.
     */
    private fun makeDmsCall() {
        DmsConfigParser().configParse { values, isOptional, isForced ->
            if (isForced) {
                AlertDialogUtils.Builder(this).setTitle("Update Available")
                    .setMessage("Please update your app to the latest version to take advantage of the latest bug fixes and new features!!!")
                    .setCustomButtonText("Ok").setSingleBtnShow(true)
                    .setCancelableOnTouchOutside(true)
                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {
                            // The market URI opens an installed store app. When no activity can
                            // handle it, the web page for the same package opens instead; the
                            // other three handlers follow the same pattern.
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${packageName}")
                                    )
                                )

                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }).OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${packageName}")
                                    )
                                )

                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }).build()
            } else if (isOptional) {
                AlertDialogUtils.Builder(this).setTitle("Update Available")
                    .setMessage("Please update your app to the latest version to take advantage of the latest bug fixes and new features.")
                    .setPositiveBtnText("Ok").setNegativeBtnText("Cancel").setSingleBtnShow(false)
                    .setCancelableOnTouchOutside(false)
                    .OnPositiveClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${packageName}")
                                    )
                                )

                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }).OnNegativeClicked(object : AlertDialogUtils.AlertDialogListener {
                        override fun OnClick() {
                            // Declining the update goes on as without one, a partner user included.
                            startWithStoredUser()
                        }
                    }).build()
            } else {
                startWithStoredUser()
            }
        }
    }

    /** Goes on past the update check: a stored partner token is checked first, else the stored user. */
    private fun startWithStoredUser() {
        val externalUserCheck = SharedPreferencesUtil().getExternalUserToken(this)
        if (externalUserCheck != null && externalUserCheck.isNotEmpty()) {
            val externalUserToken = SharedPreferencesUtil().getExternalUserToken(this)
            // The stored partner token is copied to AppController before the flow starts, because
            // authenticateExternalUser checks it when deciding on a forced logout.
            AppController.instance!!.externalUserToken = externalUserToken!!
            // The status saved by the last partner check picks the flow: true only re-checks the
            // token, while false runs a full login.
            val externalUserFlow = SharedPreferencesUtil().getExternalUserStatus(this)
            authenticateExternalUser(externalUserFlow)
        } else {
            configSuccess()
        }
    }

    /**
     * Opens MainActivity in a new task with the old task cleared, which also removes this splash
     * screen without a call to finish.
     */
    private fun navigateToHome() {
        startActivity(
            Intent(
                this@SplashActivity,
                MainActivity::class.java
            ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }

    /**
     * Startup entry, called from onResume. It restores the stored user map and the profile ID and
     * rating into AppController, then sets the shared context and userName. It also starts the
     * advertising lookup in the background and runs splashScreenTask. userName is set here before
     * splashScreenTask leads on to configSuccess, which reads it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun onCreateInitMehod() {
        AppController.instance!!.navigationThroughApp = true
        if (SharedPreferencesUtil().getUser(this) != null && SharedPreferencesUtil().getUser(this)!!
                .isNotEmpty()
        ) {
            val map = SharedPreferencesUtil().getUser(this)
            if (map != null) {
                AppController.instance?.pushUserData(map)
            }
        }
        // A null saved profile ID leaves AppController.profileId unchanged.
        if (SharedPreferencesUtil().getSelectedProfileID(this) != null) {
            AppController.instance!!.profileId = SharedPreferencesUtil().getSelectedProfileID(this)!!
        }
        val selectedProfileStatus = SharedPreferencesUtil().getSelectedProfileAgeRating(this)
        AppController.instance!!.profileRating =
            (SharedPreferencesUtil().getSelectedProfileAgeRating(this))

        // Sets the companion mContext; code that reads it before this line runs hits an
        // uninitialized lateinit property.
        mContext = applicationContext
        AppController.instance!!.context = mContext
        userName = getUserEmail()
        // The advertising ID lookups block, so they run in a background coroutine that is not tied
        // to this activity. Their results reach AppController independently of the rest of
        // startup, possibly after the config call has begun.
        GlobalScope.launch {
            val democheck = getAdvertisingId(this@SplashActivity.applicationContext)
            AppController.instance?.deviceAdvertisingId = democheck.toString()

            val ad_info = AdvertisingIdClient.getAdvertisingIdInfo(this@SplashActivity.applicationContext)
            // Personalized ads count as allowed only when the user has not limited ad tracking.
            val isPersonalizedAdvertisingEnabled : Boolean = !ad_info.isLimitAdTrackingEnabled
            AppController.instance?.allowTracking = isPersonalizedAdvertisingEnabled
            Log.e("isPersonalizedAdvertisingEnabled___", " $isPersonalizedAdvertisingEnabled")
        }
        splashScreenTask()
    }

    /**
     * Records device details on AppController, starts the push-token and installation-ID requests,
     * plays the splash animation, captures a deep link from the launching intent and then starts
     * the config call. The Firebase results arrive through listeners, so deviceToken may not be
     * updated yet when later steps run. The config call does not wait for the animation either.
     */
    private fun splashScreenTask() {
        val serialNumber = getSerial(contentResolver)
        val isTablet = isTablet(this)

        AppController.instance?.deviceType = "android"
        AppController.instance?.deviceCode = "android"
        // A null serial leaves deviceNumber as it was.
        serialNumber?.let { AppController.instance?.deviceNumber = it }
        AppController.instance?.deviceCategory = isTablet

        Log.e("DeviceType", AppController.instance?.deviceType.toString())
        try {
            // A failed token task is only logged and leaves deviceToken unchanged. The try block
            // catches only exceptions thrown while the requests are being started, not failures
            // reported later to the listeners.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.e("MaTag", "Fetching FCM registration token failed", task.exception)
                        return@addOnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result

                    // Log the FCM registration token
                    Log.e("FCM------", token.toString())

                    AppController.instance?.deviceToken = token
                }
            // The installation ID is only logged, not stored.
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.e("MaTag", "Fetching FCM registration token failed", task.exception)
                        return@addOnCompleteListener
                    }

                    val token = task.result
                    Log.d("FID---", "onCreate: $token")
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The listener is attached after playback starts; its only effect is setting isAnimEnd
        // when the animation ends.
        binding.anim.playAnimation()
        binding.anim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("onAnimationEnd", "onAnimationEnd: ")
                isAnimEnd = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        // The deep link is read from the launching intent; links that arrive while the activity
        // already exists go through onNewIntent.
        val appLinkIntent = intent
        val appLinkData = appLinkIntent.data

        if (appLinkData != null) {
            initDeepLinking(appLinkIntent)
        }

        makeDmsCall()
    }

    /**
     * Only inflates the layout and passes the device's ANDROID_ID to AppController. The startup
     * chain begins in onResume, once a network connection is confirmed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val serialNumber =
            Settings.Secure.getString(this@SplashActivity.contentResolver, Settings.Secure.ANDROID_ID)
        Log.e("@@@@@@@@@@", "getSessionId: $serialNumber")
        AppController.instance!!.setDeviceId(serialNumber)
    }


    /**
     * Parses a link delivered to the running activity straight from the new intent. setIntent is
     * not called, so splashScreenTask keeps reading the launching intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val appLinkData: Uri? = intent?.data

        if (appLinkData != null) {
            intent?.let { initDeepLinking(it) }
        }
    }

    /**
     * Without a connection, a dialog is shown instead of starting up. Ok clears
     * navigationThroughApp and opens the wireless settings, and the next resume with a connection
     * runs onCreateInitMehod. With a connection, startup runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!haveNetworkConnection(this@SplashActivity)) {
            val title: String = resources.getString(R.string.offline_status_title)
            val message: String = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(
                this@SplashActivity, title, message, "Ok", ""
            ) { response: String ->
                if ("positive" == response) {
                    AppController.instance!!.navigationThroughApp = false
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
        } else {
            onCreateInitMehod()
        }

    }

    /**
     * Application context shared statically. It is set in onCreateInitMehod, so it stays
     * uninitialized until the first startup with a network connection.
     */
    companion object {
        lateinit var mContext: Context
    }
}
