/*
 * Hosts the main screen: a bottom navigation bar and a side drawer whose entries swap tab
 * fragments through NavigationSingleton, which also keeps the current fragment and tag that back
 * presses read. onCreate restores stored user and profile data, sends launch analytics, starts the
 * genre, channel, personal-navigation, rental and profile requests, and acts on any stored deep
 * link. onResume re-authenticates the user and registers the picture-in-picture receiver, and
 * onStop unregisters it. When the user leaves during live TV, PiP params are built with one play
 * or pause RemoteAction; its broadcast returns to the receiver, which drives the live player and
 * rebuilds the params. Network results land in AppController and AppUtils.INSTANCE, where other
 * screens share them.
 */
package com.zennolia.asiancrush.view.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Rational
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.Purchase
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.AnalyticsHelper
import com.zennolia.asiancrush.Analytics.CineAnalytics.Application
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewReportAnalytics
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.adapter.CustomGridLayoutAdapter
import com.zennolia.asiancrush.adapter.GenresAdapter
import com.zennolia.asiancrush.databinding.ActivityMainBinding
import com.zennolia.asiancrush.iap.BillingInterface
import com.zennolia.asiancrush.model.GenresResponseModel
import com.zennolia.asiancrush.model.PersonalNavigationResponseModel
import com.zennolia.asiancrush.model.SubCategory
import com.zennolia.asiancrush.model._ShelfStyle
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.AuthenticationParser
import com.zennolia.asiancrush.parser.BuyRentParser
import com.zennolia.asiancrush.parser.ChannelConfigParser
import com.zennolia.asiancrush.parser.GenresNavigationParser
import com.zennolia.asiancrush.parser.PersonalNavigationParser
import com.zennolia.asiancrush.parser.ProfileDetailsParser
import com.zennolia.asiancrush.parser.RentListParser
import com.zennolia.asiancrush.parser.SubscriptionParser
import com.zennolia.asiancrush.parser.WatchListParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.clearAllExternalUserData
import com.zennolia.asiancrush.utils.clearAllUserData
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getSessionId
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.parseToListOfCustomModel
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.view.fragment.LiveTvFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import androidx.appcompat.app.AppCompatActivity

import org.json.JSONObject

/**
 * Serves as the genre list's navigation callback and as a BillingInterface whose callbacks are all
 * empty here. Many fields are filled by asynchronous callbacks, so they may still hold their
 * initial empty values when a drawer item is tapped.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, GenresAdapter.NavigateToGenres,
    BillingInterface {

    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: GenresAdapter
    /**
     * The first back press on the home tab sets this, and resetDoubleBackPress clears it 3000 ms
     * later. A second press while it is true finishes the activity.
     */
    var doubleBackToExitPressedOnce = false
    private var isPIPMode = false
    /**
     * Assigned only inside the personal navigation callback, so reading it before that response
     * arrives throws, because it is lateinit.
     */
    private lateinit var personalNavModel: PersonalNavigationResponseModel
    /**
     * Filled from the personal navigation sub-categories with the profile macro replaced, and
     * handed to AppController when the watch list drawer item is tapped. It stays empty until that
     * response arrives.
     */
    private var watchListUrl = ""
    private var continueWatchUrl = ""
    /**
     * Read from config in onCreate with toString, so a missing key yields the text "null" rather
     * than an empty string.
     */
    private var rentedUrl = ""
    /**
     * Both are taken once in onCreate from getUserEmail and getUserStatus. checkDeepLiking
     * compares userName with the empty string and userStatus with "active".
     */
    private var userName = ""
    private var userStatus = ""
    /**
     * Created in onCreate with request code 0 while live playback is flagged and 1 otherwise. The
     * PiP buttons build their own PendingIntents in createRemoteAction.
     */
    private lateinit var togglePlaybackIntent: PendingIntent

    /**
     * Mirrors AppUtils.INSTANCE.watchListData, because callWatchListData adds the same item IDs to
     * both.
     */
    private val watchListArray = ArrayList<String>()

    // JTV Analytics
    private var userData = JSONObject()
    /**
     * Built in onCreate from the session ID, the registration report URL and an empty secondary
     * URL, then handed to AppController and to the registration analytics config.
     */
    private val regData = JSONObject()
    private var regReportURL = ""
    /**
     * The registration tracker gets init, launch, install, login and exit events from this
     * activity. The view report tracker gets only the pause and resume events sent by the PiP
     * receiver.
     */
    private val jtvRegistrationAnalytics = JTVRegistrationAnalytics()
    private val jtvViewReportAnalytics = JTVViewReportAnalytics()

    // PIP Constants
    private val ACTION_TOGGLE_PLAYBACK = "ACTION_PLAY"
    /**
     * Key of the int extra that carries one of the CONTROL_TYPE values in each PiP broadcast.
     */
    private val EXTRA_CONTROL_TYPE = "control_type"
    /**
     * The receiver handles only START and PAUSE; BACKWARD and FORWARD have no branch there.
     */
    private val CONTROL_TYPE_START = 2
    private val CONTROL_TYPE_PAUSE = 3
    private val CONTROL_TYPE_BACKWARD = 4
    private val CONTROL_TYPE_FORWARD = 5
    /**
     * Request codes for PendingIntent.getBroadcast. Intents that differ only in their extras match
     * the same PendingIntent, so distinct codes keep the pause and play actions from replacing
     * each other.
     */
    private val REQUEST_PAUSE = 6
    private val REQUEST_PLAY = 7
    private val REQUEST_BACKWARD = 8
    private val REQUEST_FORWARD = 9

    /**
     * Annotated for API 26 because it calls updatePictureInPictureParams. onResume registers it
     * only from that level up, and onStop unregisters it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                // Broadcasts with any other action are ignored.
                if (!(action == ACTION_TOGGLE_PLAYBACK)) {
                    return
                }

                // A missing extra reads as 0, which matches no branch, so the receiver returns
                // without changing anything.
                val controlType = getIntExtra(EXTRA_CONTROL_TYPE, 0)

                when (controlType) {
                    // Resumes the live player, reports a resume event and sets both shared flags
                    // to true, so the rebuilt params show the pause action.
                    CONTROL_TYPE_START -> {
                        LiveTvFragment.lvTvPlayer.playerPlay()

                        // JTV Report
                        jtvViewReportAnalytics.sendJTVViewEvent(
                            JSONObject(),
                            JTVViewEvent.JTVResumeVideo
                        )
                        AppUtils.INSTANCE.isLivePlaying = true
                        AppUtils.INSTANCE.isResume = true
                    }

                    // Example: a tap on the pause button sends control type 3. The player pauses,
                    // isLivePlaying becomes false, and the rebuilt params carry the play action
                    // with request code 7 and control type 2.
                    CONTROL_TYPE_PAUSE -> {
                        LiveTvFragment.lvTvPlayer.playerPause()

                        // JTV Report
                        jtvViewReportAnalytics.sendJTVViewEvent(
                            JSONObject(),
                            JTVViewEvent.JTVPauseVideo
                        )
                        AppUtils.INSTANCE.isLivePlaying = false
                        AppUtils.INSTANCE.isResume = false
                    }

                    else -> return
                }

                // Update the state and reapply parameters
                updatePictureInPictureParams(AppUtils.INSTANCE.isLivePlaying)
            }
        }
    }

    /**
     * Listener for the bottom navigation bar, also reached whenever code sets
     * navView.selectedItemId. Each branch sets NavigationSingleton.isLiveTv, which onUserLeaveHint
     * reads to decide on PiP, then shows the tab by its tag. Returning true marks the item
     * selected; an unknown id returns false, so the bar keeps its current selection.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        when {
            R.id.navigation_home == item.itemId -> {
                NavigationSingleton.isLiveTv = false
                NavigationSingleton.showTabFragment(
                    "__HOME_FRAGMENT__",
                    supportFragmentManager
                )
            }

            R.id.navigation_livetv == item.itemId -> {
                NavigationSingleton.isLiveTv = true
                NavigationSingleton.showTabFragment(
                    "__LIVE_TV_FRAGMENT__",
                    supportFragmentManager
                )
            }

            R.id.navigation_search == item.itemId -> {
                NavigationSingleton.isLiveTv = false
                // Empties the static selection list of CustomGridLayoutAdapter before the search
                // tab is shown.
                CustomGridLayoutAdapter.arrSelection.clear()
                NavigationSingleton.showTabFragment(
                    "__SEARCH_FRAGMENT__",
                    supportFragmentManager
                )
            }

            R.id.navigation_profile == item.itemId -> {
                NavigationSingleton.isLiveTv = false
                NavigationSingleton.showTabFragment(
                    "__PROFILE_FRAGMENT__",
                    supportFragmentManager
                )
            }

            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Does not call super, so the system back action never runs here, and with no current fragment
     * recorded in NavigationSingleton a back press does nothing. Most branches return to home by
     * setting navView.selectedItemId, which goes through onNavItemSelected. Each
     * findFragmentById(...)!! throws if the host container holds no fragment.
     */
    override fun onBackPressed() {
        if (NavigationSingleton.currentFragment != null) {
            when (NavigationSingleton.currentFragmentTag) {
                "__HOME_FRAGMENT__" -> {
                    // Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 4000 ms
                    // each just show the toast, because the reset ran in between.
                    if (doubleBackToExitPressedOnce) {
                        finish()
                    }
                    this.doubleBackToExitPressedOnce = true
                    Toast.makeText(
                        this,
                        "Press one more time to exit",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // Handler() with no argument uses the looper of the calling thread, here the
                    // main thread, to clear the flag after 3000 ms.
                    Handler().postDelayed(Runnable { resetDoubleBackPress() }, 3000)
                }

                "__PROFILE_FRAGMENT__" -> {
                    // Records the fragment now in the host container and its tag, then switches to
                    // the home tab through the navigation bar listener.
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__SEARCH_FRAGMENT__" -> {
                    // The search, movie, channel, shows and genre branches repeat the profile
                    // branch unchanged.
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__MOVIE_FRAGMENT__" -> {
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__CHANNEL_FRAGMENT__" -> {
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__SHOWS_FRAGMENT__" -> {
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__GENRE_FRAGMENT__" -> {
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                "__DETAILS_FRAGMENT__" -> {
                    // Pops synchronously up to and including the entry named
                    // "__DETAILS_FRAGMENT__", so the lookup below already sees the fragment
                    // underneath.
                    supportFragmentManager.popBackStackImmediate(
                        "__DETAILS_FRAGMENT__",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    // Resets navCategory and shelfName in AppController to empty strings after
                    // leaving details.
                    AppController.getInstance()!!.navCategory = ""
                    AppController.getInstance()!!.shelfName = ""
                }

                "__LIVE_TV_FRAGMENT__" -> {
                    // Only a landscape screen is forced back to portrait before live TV is left
                    // for home.
                    if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_home
                }

                else -> {
                    NavigationSingleton.currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    NavigationSingleton.currentFragmentTag =
                        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))!!.tag.toString()
                    // Unlike the details branch, this pop is queued rather than immediate, and the
                    // fragment and tag are recorded before it runs.
                    supportFragmentManager.popBackStack()
                }
            }

        }
    }

    private fun resetDoubleBackPress() {
        this.doubleBackToExitPressedOnce = false
    }

    /**
     * Requests portrait on every start of this activity.
     */
    override fun onStart() {
        super.onStart()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Order matters here. navView is stored in NavigationSingleton before the home tab is shown
     * and the listener attached. regData is filled before the analytics config that reads it.
     * User-only calls run only when a usable email is stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Picture in Picture
        togglePlaybackIntent = PendingIntent.getBroadcast(
            this,
            if (AppUtils.INSTANCE.isLivePlaying) 0 else 1,
            Intent(ACTION_TOGGLE_PLAYBACK),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Remove previous state
        if (SharedPreferencesUtil().getHomeResponseList(this) != null) {
            // Whenever a cached home response exists, it is removed together with the stored
            // loading value.
            SharedPreferencesUtil().removeHomeResponse(this)
            SharedPreferencesUtil().removeLoading(this)
        }

        // Restore the stored user data, if any
        if (null != SharedPreferencesUtil().getUser(this)) {
            // A stored user that is not empty becomes a JSONObject in AppController.userData,
            // which the analytics setup below reads.
            if (SharedPreferencesUtil().getUser(this)!!.isNotEmpty()) {
                val json: HashMap<String, String> = HashMap<String, String>()
                var jsonObj: JSONObject? = null
                val getData = SharedPreferencesUtil().getUser(this)
                if (getData != null) jsonObj = JSONObject(getData)

                AppController.getInstance()?.userData = jsonObj
            }
        }

        // Restores the selected profile ID when one is stored. The age rating is applied in every
        // case, with whatever the preference returns.
        if (SharedPreferencesUtil().getSelectedProfileID(this) != null) {
            AppController.getInstance()!!
                .setProfileId(SharedPreferencesUtil().getSelectedProfileID(this)!!)
        }
        SharedPreferencesUtil().getSelectedProfileAgeRating(this)
        AppController.getInstance()!!
            .setProfileRating(SharedPreferencesUtil().getSelectedProfileAgeRating(this))
        // Must run before any code below reads NavigationSingleton.navView.
        NavigationSingleton.navView = binding.navView
        Log.e("getUserEmail", getUserEmail())

        NavigationSingleton.showTabFragment(
            "__HOME_FRAGMENT__", supportFragmentManager
        )

        // Attached after the first showTabFragment call, so showing the home tab here does not
        // pass through onNavItemSelected.
        NavigationSingleton.navView.setOnItemSelectedListener { item ->
            onNavItemSelected(item)
        }

        userName = getUserEmail()
        userStatus = getUserStatus()
        // An absent config key gives the text "null" here, and regData then carries that text.
        rentedUrl = AppController.getInstance()?.getDmsConfigData("itemRentListURL").toString()
        regReportURL = AppController.getInstance()?.getDmsConfigData("regReportURL").toString()

        // JTV Analytics Initialization
        regData.put("sessionId", getSessionId(this))
        regData.put("regReportURL", regReportURL)
        regData.put("secondaryRegReportUrl", "")
        AppController.getInstance()!!.regData = regData
        // userData is copied from AppController only when both the controller value and the stored
        // user are present; otherwise it stays an empty JSONObject.
        if (null != AppController.getInstance()!!.userData) {
            if (SharedPreferencesUtil().getUser(this)!!.isNotEmpty()) {
                userData = AppController.getInstance()!!.userData!!
            }
        }
        // The analytics helper is configured only when the logURLV2 key exists.
        AppController.getInstance()?.getDmsConfigData("logURLV2")?.let { AnalyticsHelper.config(it) }
        Application.INSTANCE.config()
        jtvRegistrationAnalytics.configJTVRegistrationAnalytics(regData, userData)

        // Init and launch events fire on every onCreate, and onResume sends them again unless
        // navigationThroughApp is set.
        JTVAnalytics.INSTANCE.sendInitEvent()
        jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)

        JTVAnalytics.INSTANCE.sendLaunchEvent()
        jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)

        // The install event is sent only once, because the flag stored by setAppInstall makes
        // later launches skip this block.
        if (!SharedPreferencesUtil().getAppInstallationStatus(this)) {
            JTVAnalytics.INSTANCE.sendInstallEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInstall)
            SharedPreferencesUtil().setAppInstall(this)
        }

        // Initial API calls
        callChannelConfig()
        // The genre list loads for every user and fills the drawer list when its callback returns.
        getGenreList()
        // Stored before any drawer click or genre selection calls close on it.
        NavigationSingleton.drawer_layout = binding.drawerLayout

        // User Api Calls
        if ((userName != "") && userName.isNotEmpty() && userName != "null") {
            // Reached only for a stored email that is neither empty nor the text "null". Guests
            // therefore skip personal navigation, rentals, profile details and the purchase
            // restore.
            callPersonalNavigation()
            callRentedListData()
            // With multi-profile enabled, the selected profile ID and age rating are applied
            // again, as in the restore step above.
            if (AppController.getInstance()!!.multiProfileFeature) {
                AppController.getInstance()!!.multiProfileFeature = true
                val selectedProfileID = SharedPreferencesUtil().getSelectedProfileID(this)
                if (selectedProfileID != null) {
                    AppController.getInstance()!!
                        .setProfileId(selectedProfileID)
                }
                AppController.getInstance()!!
                    .setProfileRating(SharedPreferencesUtil().getSelectedProfileAgeRating(this))
            }
            // Profile details store linked-service tokens in preferences when the response
            // contains them.
            callUserProfileDetails()

            // Restore Purchase and Rent data
            restoreBuyRentData()
        }

        // Deep Link Flow
        checkDeepLiking()

        // handle drawer buttons events
        checkURL()
        // Every drawer entry routes to onClick, and the back image there only closes the drawer.
        binding.menuLayout.profile.setOnClickListener(this)
        binding.menuLayout.imgBack.setOnClickListener(this)
        binding.menuLayout.movie.setOnClickListener(this)
        binding.menuLayout.shows.setOnClickListener(this)
        binding.menuLayout.watchList.setOnClickListener(this)
        binding.menuLayout.rented.setOnClickListener(this)
        binding.menuLayout.activeDevice.setOnClickListener(this)
        binding.menuLayout.live.setOnClickListener(this)
    }

    /**
     * Order: show the bar on phones and register the PiP receiver. Then, with a network, re-check
     * the user and refresh the drawer labels; with no network, offer the wireless settings screen.
     */
    override fun onResume() {
        super.onResume()
        if (!checkTablet(this)) {
            NavigationSingleton.navView.visibility = View.VISIBLE
        }
        // RECEIVER_NOT_EXPORTED exists from API 33, so API 26 to 32 register without the flag.
        // Below API 26 no receiver is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                broadcastReceiver, IntentFilter(ACTION_TOGGLE_PLAYBACK),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiver, IntentFilter(ACTION_TOGGLE_PLAYBACK))
        }
        // An ordinary user with a stored email gets plan details and a fresh authentication, while
        // an external user goes through the external check instead.
        if (haveNetworkConnection(this@MainActivity)) {
            if (!AppController.getInstance()!!.externalUserStatus) {
                if (getUserEmail().isNotEmpty()) {
                    if (getUserEmail() != "") {
                        // Get Subscriptions & Other User Data
                        SubscriptionParser().getUserPlanDetails(this) {
                            // result is not used here
                        }
                        authenticateUser()
                    }
                }
            } else {
                authenticateExternalUser()
            }
            // Refreshes the drawer's sign-up or profile label on every online resume, following
            // whatever getUserEmail returns at that moment.
            checkLoginUser()
            // Tablets hide the bottom bar only on the online path; on the offline path the phone
            // check above is the only visibility change.
            if (checkTablet(this)) {
                binding.navView.setVisibility(View.GONE)
            }
            // navigationThroughApp is true after an in-app hop, such as opening registration from
            // the drawer, so returning from there skips these events. onStop resets it once the
            // app is in the background.
            if (!AppController.getInstance()!!.navigationThroughApp) {
                // JTV Analytics
                JTVAnalytics.INSTANCE.sendInitEvent()
                jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)

                // JTV Analytics
                JTVAnalytics.INSTANCE.sendLaunchEvent()
                jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
            }
        } else {
            // A "positive" response opens wireless settings. navigationThroughApp is cleared
            // first, so the next onResume sends init and launch events again.
            customAlertCallingWithCallback(
                this,
                resources.getString(R.string.offline_status_title),
                resources.getString(R.string.offline_status_message),
                "Ok", ""
            ) { response ->
                if (response == "positive") {
                    AppController.getInstance()!!.navigationThroughApp = false
                    startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
        }
    }

    /**
     *  Hides drawer and navigation entries whose configuration URL is missing
     */
    @SuppressLint("LogNotTimber")
    private fun checkURL() {
        // Each config key below counts as missing when it is null, the text "null" or empty, and
        // its entry is then hidden. Example: with no liveItemEpgURL, the drawer's live item is
        // hidden and the live TV item is removed from the bottom menu.
        val liveEpgURL = AppController.getInstance()?.getDmsConfigData("liveItemEpgURL")
        // External users never see the activate-device or rented entries, whatever the config
        // holds.
        if (AppController.getInstance()!!.externalUserStatus) {
            binding.menuLayout.activeDevice.visibility = View.GONE
            binding.menuLayout.rented.visibility = View.GONE
        }

        if (liveEpgURL == null || liveEpgURL == "null" || liveEpgURL == "") {
            binding.menuLayout.live.visibility = View.GONE
            binding.navView.menu.removeItem(R.id.navigation_livetv)
        }

        val movieURL = AppController.getInstance()?.getDmsConfigData("movieNavigationURL")
        if (movieURL == null || movieURL == "null" || movieURL == "") {
            binding.menuLayout.movie.visibility = View.GONE
        }

        val showURL = AppController.getInstance()?.getDmsConfigData("showsNavigationURL")
        if (showURL == null || showURL == "null" || showURL == "") {
            binding.menuLayout.shows.visibility = View.GONE
        }

        val rentedURL = AppController.getInstance()?.getDmsConfigData("itemRentListURL")
        if (rentedURL == null || rentedURL == "null" || rentedURL == "") {
            binding.menuLayout.rented.visibility = View.GONE
        }

        // The coupon verification URL decides whether the activate-device entry is shown.
        val couponListURL = AppController.getInstance()?.getDmsConfigData("couponVerifyUrl")

        if (couponListURL == null || couponListURL == "null" || couponListURL == "") {
            binding.menuLayout.activeDevice.visibility = View.GONE
        }

        // Hides the genre list view itself, while getGenreList still fills its adapter.
        val genreURL = AppController.getInstance()?.getDmsConfigData("genreNavigationURL")
        if (genreURL == null || genreURL == "null" || genreURL == "") {
            binding.menuLayout.recGenres.visibility = View.GONE
        }
    }

    /**
     * DeepLinking Data is stored so we should check the data for redirections
     */
    @SuppressLint("LogNotTimber")
    private fun checkDeepLiking() {
        Log.e("checkDeepLiking", " ${LinkingConfigUtils.INSTANCE.isDeepLinking}")
        // Nothing happens unless LinkingConfigUtils flags a deep link. The details and shelf
        // hosts, and livetv with a usable URL, return before clearAllData, so the link data stays
        // stored. Signup, plans, login and livetv without a URL fall through and clear it whether
        // or not a screen opened. An unknown host returns without clearing.
        if (LinkingConfigUtils.INSTANCE.isDeepLinking) {
            // hideLoader is empty in this class.
            hideLoader()
            when (LinkingConfigUtils.INSTANCE.deepLinkingHost) {
                "details" -> {
                    NavigationSingleton.showTabFragment(
                        "__DETAILS_FRAGMENT__", supportFragmentManager
                    )
                    return
                }

                "shelf" -> {
                    NavigationSingleton.showTabFragment(
                        "__SHELF_DETAILS_FRAGMENT__", supportFragmentManager
                    )
                    return
                }

                "livetv" -> {
                    val liveURL = AppController.getInstance()?.getDmsConfigData("liveItemEpgURL")
                    Log.e("liveItemEpgURL____", " ${liveURL}")
                    if (liveURL != null) {
                        if (!(liveURL == "null" || liveURL == "")) {
                            // Selecting the live TV item runs onNavItemSelected, which sets
                            // isLiveTv and shows the live fragment.
                            NavigationSingleton.navView.selectedItemId = R.id.navigation_livetv
                            return
                        }
                    }
                }

                "signup" -> {
                    // Opens registration only for a guest who is not an external user; the login
                    // branch below uses the same test.
                    if (userName == "" && !AppController.getInstance()!!.externalUserStatus) {
                        startActivity(
                            Intent(
                                this@MainActivity, RegistrationActivity::class.java
                            )
                        )
                    }
                }

                "plans" -> {
                    if (!AppController.getInstance()!!.externalUserStatus) {
                        val subscriptionURL = AppController.getInstance()?.getDmsConfigData("subscriptionAPI")
                        if (subscriptionURL != null) {
                            // Plans open only for non-external users, when the subscription API is
                            // configured and the stored status is not "active".
                            if (!(subscriptionURL == "null" || subscriptionURL == "")
                                && userStatus != "active"
                            ) {
                                startActivity(
                                    Intent(
                                        this@MainActivity,
                                        SubscriptionActivity::class.java
                                    )
                                )
                            }
                        }
                    }
                }

                "login" -> {
                    if (userName == "" && !AppController.getInstance()!!.externalUserStatus) {
                        startActivity(
                            Intent(
                                this@MainActivity, LoginActivity::class.java
                            )
                        )
                    }
                }

                else -> return
            }
            LinkingConfigUtils.INSTANCE.clearAllData()
        }
    }

    /**
     * Turns each returned item into a GenresResponseModel by serialising it with Gson and reading
     * it back, and a null result gives an empty list. The adapter is built even when the list is
     * empty, with this activity as its navigation callback.
     */
    private fun getGenreList() {
        GenresNavigationParser().callGenresList {
            val gson = GsonBuilder().create()
            val modelList = ArrayList<GenresResponseModel>()

            if (it != null) {
                for (i in it) {
                    val genresResponseModel: GenresResponseModel =
                        gson.fromJson(gson.toJson(i), GenresResponseModel::class.java)
                    modelList.add(genresResponseModel)
                }
            }
            adapter = GenresAdapter(this@MainActivity, modelList, this@MainActivity)
            binding.menuLayout.recGenres.layoutManager = LinearLayoutManager(this@MainActivity)
            binding.menuLayout.recGenres.adapter = adapter
        }
    }

    //  Callbacks

    override fun navigateToGenresSection(name: String, url: String, modelList: ArrayList<GenresResponseModel>) {
        // Closes the drawer first, then opens the genre fragment with the bundle keys "name",
        // "url" and "list", the last holding the full genre list.
        NavigationSingleton.drawer_layout.close()
        val bundle = Bundle()
        bundle.putString("name", name)
        bundle.putString("url", url)
        bundle.putSerializable("list", modelList)
        NavigationSingleton.showTabFragment(
            "__GENRE_FRAGMENT__", supportFragmentManager, bundle
        )
    }


    /**
     * Billing callbacks, not used on this screen
     */
    override fun showLoader() {}
    override fun hideLoader() {}
    override fun showMessage(show: Boolean) {}
    override fun networkError(errorCode: Int) {}
    override fun error(errorCode: Int) {}
    override fun billingUnavailable(errorCode: Int) {}
    override fun userCancel(error: Int) {}
    override fun subscriptionSuccess(purchaseJson: Purchase) {}
    override fun isRestoreReceipt(isRestore: Boolean) {}
    override fun consumeProductTokenObject(purchaseJson: Purchase) {}

    /**
     * Stop Event
     */
    override fun onStop() {
        super.onStop()
        try {
            // On API levels below 26 nothing was registered, and unregisterReceiver throws for an
            // unknown receiver, so the exception is swallowed.
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            // receiver was not registered
        }
        // Exit events fire only when isAppInBackground reports true. navigationThroughApp is
        // cleared so the next resume sends init and launch again.
        if (isAppInBackground(this)) {
            // JTV Analytics
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }

    /**
     * Click events
     */
    @SuppressLint("LogNotTimber")
    override fun onClick(view: View?) {
        // Every branch except imgBack also sets isLiveTv and closes the drawer before it
        // navigates.
        when (view?.id) {
            R.id.imgBack -> {
                closeDrawer()
            }

            R.id.movie -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                NavigationSingleton.showTabFragment(
                    "__MOVIE_FRAGMENT__", supportFragmentManager
                )
            }

            R.id.shows -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                NavigationSingleton.showTabFragment(
                    "__SHOWS_FRAGMENT__", supportFragmentManager
                )
            }

            // Goes through the bottom bar selection, so onNavItemSelected shows the live fragment.
            R.id.live -> {
                NavigationSingleton.isLiveTv = true
                closeDrawer()
                NavigationSingleton.navView.selectedItemId = R.id.navigation_livetv
            }

            R.id.profile -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                // No "username" in the stored user means a guest. The guest is sent to
                // registration with navigationThroughApp set, so the return to this screen skips
                // the launch analytics.
                if (SharedPreferencesUtil().getUser(this)?.get("username") == null) {
                    AppController.getInstance()!!.navigationThroughApp = true
                    startActivity(
                        Intent(this, RegistrationActivity::class.java)
                    )
                } else {
                    NavigationSingleton.navView.selectedItemId = R.id.navigation_profile
                }
            }

            R.id.watchList -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                // Hands over the URLs from personal navigation; if that response has not arrived
                // yet, they are still empty strings.
                AppController.getInstance()!!.watchListUrl = watchListUrl
                AppController.getInstance()!!.setContinueWatchUrl(continueWatchUrl)
                NavigationSingleton.showTabFragment(
                    "__WATCHLIST_FRAGMENT__", supportFragmentManager
                )
            }

            R.id.rented -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                // rentedUrl comes from config and may be the text "null" when the key is absent.
                AppController.getInstance()!!.rentedUrl = rentedUrl
                NavigationSingleton.showTabFragment(
                    "__RENT_FRAGMENT__", supportFragmentManager
                )
            }

            R.id.active_device -> {
                NavigationSingleton.isLiveTv = false
                closeDrawer()
                NavigationSingleton.showTabFragment(
                    "__ACTIVATE_DEVICE_FRAGMENT__", supportFragmentManager
                )
            }
        }
    }

    /**
     * Builds one PiP button, using the title string as both title and content description. The
     * broadcast carries controlType as its extra, and requestCode keeps each action's
     * PendingIntent separate.
     */
    private fun createRemoteAction(
        @DrawableRes iconResId: Int, @StringRes titleResId: Int, requestCode: Int, controlType: Int
    ): RemoteAction {
        return RemoteAction(Icon.createWithResource(this, iconResId),
            getString(titleResId),
            getString(titleResId),
            PendingIntent.getBroadcast(
                this, requestCode, Intent(ACTION_TOGGLE_PLAYBACK).putExtra(
                    EXTRA_CONTROL_TYPE, controlType
                ), PendingIntent.FLAG_IMMUTABLE
            ))
    }

    // Picture in Picture
    private fun supportsPiPMode(): Boolean {
        // PictureInPictureParams and RemoteAction need API 26, so PiP is offered only from that
        // level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Entering PiP hides the live header's back button and controller and collapses the bottom bar
     * to zero height; leaving PiP restores them and a wrap-content height. These lines read
     * LiveTvFragment's static members, so they rely on that fragment having set them.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            // Hide UI elements when entering PiP mode
            LiveTvFragment.headerLayout.hideCustomBackButton()
            LiveTvFragment.liveTvController.forceHideController()
            val layoutParams = NavigationSingleton.navView.layoutParams
            layoutParams.height = 0
            NavigationSingleton.navView.layoutParams = layoutParams
        } else {
            LiveTvFragment.headerLayout.showCustomBackButton()
            LiveTvFragment.liveTvController.showController()
            val params = (NavigationSingleton.navView.layoutParams)
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            NavigationSingleton.navView.layoutParams = params
            // When PiP ends with the app in the background after a live PiP session, isLaunch is
            // cleared in AppUtils.
            if (isAppInBackground(this)) {
                if (AppUtils.INSTANCE.isLivePipMode) {
                    AppUtils.INSTANCE.isLaunch = false
                }
            }
        }
    }

    /**
     * The bar is made invisible on every leave hint. Only on API 26 and up with live TV showing is
     * it removed and PiP entered, using params built for the current playing state.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        NavigationSingleton.navView.visibility = View.INVISIBLE
        if (supportsPiPMode() && NavigationSingleton.isLiveTv) {
            AppUtils.INSTANCE.isLivePipMode = true
            NavigationSingleton.navView.visibility = View.GONE
            enterPictureInPictureMode(updatePictureInPictureParams(AppUtils.INSTANCE.isLivePlaying))
        }
    }

    /**
     * Builds params with a single action, pause while playing and play otherwise, and a 300 by 180
     * dp aspect ratio. It also applies them with setPictureInPictureParams, so the receiver can
     * call it during PiP to swap the button. The return value is what onUserLeaveHint passes to
     * enterPictureInPictureMode.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updatePictureInPictureParams(isPlaying: Boolean): PictureInPictureParams {
        val actions: MutableList<RemoteAction> = mutableListOf()
        // Define actions based on the current state
        if (isPlaying) {
            actions.add(
                createRemoteAction(
                    R.drawable.pause_pip,// Drawable resource
                    R.string.pause, // String resource for pause
                    REQUEST_PAUSE, // Unique request code
                    CONTROL_TYPE_PAUSE // Integer for pause state
                )
            )
        } else {
            actions.add(
                createRemoteAction(
                    R.drawable.play_pip,// Drawable resource
                    R.string.start, // String resource for play
                    REQUEST_PLAY, // Unique request code
                    CONTROL_TYPE_START // Integer for play state
                )
            )
        }

        // Create the PiP parameters
        val params = PictureInPictureParams.Builder().setActions(actions)
            .setAspectRatio(pipRatio)
            .build()

        // Apply the parameters
        setPictureInPictureParams(params)
        return params
    }

    /**
     * Both sides go through dpToPx from 300 and 180 dp, a 5:3 shape.
     */
    private val pipRatio: Rational
        get() {
            val w = dpToPx(this, 300)
            val h = dpToPx(this, 180)
            return Rational(w, h)
        }

    private fun closeDrawer() {
        NavigationSingleton.drawer_layout.close()
    }

    /**
     * Watch List Api Call
     */
    @SuppressLint("LogNotTimber")
    private fun callWatchListData(url: String) {
        WatchListParser().getWatchListAssets(url) {
            // Both lists are cleared and refilled with the item IDs of each non-null response.
            val rec = it.parseToListOfCustomModel()
            // A null parse result leaves both lists untouched, so the last successful list stays.
            if (rec != null) {
                watchListArray.clear()
                AppUtils.INSTANCE.watchListData.clear()
                if (rec.isNotEmpty()) {
                    for (i in rec.indices) {
                        // getItemId()!! throws for an item without an ID.
                        watchListArray.add(rec[i].getItemId()!!)
                        AppUtils.INSTANCE.watchListData.add(rec[i].getItemId()!!)
                    }
                }
            }
        }
    }

    /**
     * Loads the user's profile details and stores the linked service tokens
     */
    private fun callUserProfileDetails() {
        // Called only for signed-in users from onCreate. The whole map is kept as JSON in
        // AppUtils.INSTANCE.userProfileResponse.
        ProfileDetailsParser().getProfileDetails {
            if (it != null) {
                // Only the keys are logged, the response contains tokens
                Log.e("callUserProfileDetails", it.keys.toString())
                AppUtils.INSTANCE.userProfileResponse = it.convertMapToJSON()
                Log.e(" AppUtils.INSTANCE.userProfileResponse", it.keys.toString())
                // The first linked-service map stores tokens only when it has an "unlink" key
                // whose value is not true; without that key nothing is stored. A missing token is
                // saved as the text "null", because toString is used.
                if (it.containsKey("letterboxd_info")) {
                    val details = it["letterboxd_info"] as Map<*, *>
                    if (details.containsKey("unlink")) {
                        if (details["unlink"] == true) {
                            // no access (Ignore)
                        } else {
                            // Have Access
                            val p_auth_token = details["p_auth_token"]
                            val p_refresh_token = details["p_refresh_token"]
                            SharedPreferencesUtil().setAccessToken(this, p_auth_token.toString())
                            SharedPreferencesUtil().setRefreshToken(this, p_refresh_token.toString())
                        }
                    }
                }

                // The second linked-service map stores its access and refresh tokens whenever the
                // key exists. The cast throws if the value is not a Map.
                if (it.containsKey("younify_info")) {
                    // Have Access
                    val younify_info = it["younify_info"] as Map<*, *>
                    val p_auth_token = younify_info["access_token"]
                    val p_refresh_token = younify_info["refresh_token"]
                    SharedPreferencesUtil().setAccessTokenYounify(this, p_auth_token.toString())
                    SharedPreferencesUtil().setRefreshTokenYounify(this, p_refresh_token.toString())
                }

            }
        }
    }

    /**
     * Rented List Api Call
     */
    @SuppressLint("SetTextI18n", "LogNotTimber")
    private fun callRentedListData() {
        // Unlike the watch list, any non-null response first clears the shared rented list, so a
        // parse that yields null leaves the list empty.
        RentListParser().getRentList {
            if (it != null) {
                val rec = it.parseToListOfCustomModel()
                AppUtils.INSTANCE.rentedListData.clear()
                if (rec != null && rec.isNotEmpty()) {
                    for (i in rec.indices) {
                        AppUtils.INSTANCE.rentedListData.add(rec[i].getItemId()!!)
                    }
                }
            }
        }
    }

    /**
     * Personal Navigation Api Call
     */
    @SuppressLint("SetTextI18n", "LogNotTimber")
    private fun callPersonalNavigation() {
        // Copies the response map field by field into personalNavModel. id, parentId and position
        // are cast with as Int and throw for any other type. Text fields use toString, so a
        // missing key becomes "null".
        PersonalNavigationParser().callPersonalNavigation {
            // callPersonalNavigation Api Success
            if (it != null) {
                personalNavModel = PersonalNavigationResponseModel()
                personalNavModel.setId(it["id"] as Int)
                personalNavModel.setName(it["name"].toString())
                personalNavModel.setImage(it["image"].toString())
                personalNavModel.setDescription(it["description"].toString())
                personalNavModel.setPoster(it["poster"].toString())
                personalNavModel.setParentId(it["parentId"] as Int)
                personalNavModel.setPosition(it["position"] as Int)
                personalNavModel.setFilterValue(it["filter_value"].toString())
                personalNavModel.setType(it["type"].toString())
                personalNavModel.setTitleType(it["title_type"].toString())
                personalNavModel.setUrl(it["url"].toString())
                // A missing shelf_style gives a blank style. Otherwise shelf_style must be a Map,
                // or the cast throws.
                val shelfStyle = if (it["shelf_style"] == null) {
                    _ShelfStyle().apply {
                        setBgColor("")
                        setBgImg("")
                        setTitleColor("")
                        setTitleImg("")
                        setThumbHeight(0)
                        setThumbWidth(0)
                    }
                } else {
                    val gsonShelf = Gson()
                    // The map is converted to JSON and read back as _ShelfStyle with Gson.
                    val jsonShelfData = (it["shelf_style"] as Map<*, *>).convertMapToJSON()
                    gsonShelf.fromJson(
                        jsonShelfData.toString(), _ShelfStyle::class.java
                    )
                }

                personalNavModel.setShelfStyle(shelfStyle)

                val gson = Gson()
                val jsonArray = java.util.ArrayList<SubCategory>()

                // Each sub-category is round-tripped through Gson into a SubCategory; a missing or
                // empty list leaves jsonArray empty.
                if (it.containsKey("subCategories")) {
                    val subCategories = it["subCategories"] as List<*>
                    if (subCategories.isNotEmpty()) {
                        for (i in subCategories) {
                            val json = gson.toJson(i)
                            val model = gson.fromJson(json, SubCategory::class.java)
                            jsonArray.add(model)
                        }
                    }
                }

                // Update Latest Watch List Data From Here
                if (jsonArray.isNotEmpty()) {
                    // Only two entry types matter here. The favourites type sets watchListUrl with
                    // the sub-profile macro replaced and fetches the watch list at once; the
                    // continue-watch type only stores its URL for the drawer. If several entries
                    // share a type, the last URL wins, and each favourites entry triggers its own
                    // fetch.
                    for (i in jsonArray.indices) {
                        when (jsonArray[i].getType()) {
                            "JTV_MY_FAV" -> {
                                watchListUrl = jsonArray[i].getUrl().toString()
                                watchListUrl = replaceSubProfileMacro(watchListUrl)
                                Log.e("watchListUrl____", "${watchListUrl}")
                                callWatchListData(watchListUrl)
                            }

                            "JTV_CONTINUE_WATCH" -> {
                                continueWatchUrl = jsonArray[i].getUrl().toString()
                                continueWatchUrl = replaceSubProfileMacro(continueWatchUrl)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *  If user logout then drawer shows the sign up instead of profile
     */
    private fun checkLoginUser() {
        // A non-empty email shows the profile label and hides sign-up, and an empty one does the
        // reverse.
        if (getUserEmail().isNotEmpty()) {
            if (getUserEmail() != "") {
                binding.menuLayout.txtSignUp.visibility = View.GONE
                binding.menuLayout.txtProfile.visibility = View.VISIBLE
            }
        } else {
            binding.menuLayout.txtSignUp.visibility = View.VISIBLE
            binding.menuLayout.txtProfile.visibility = View.GONE
        }
    }

    /**
     * Resends stored buy/rent transactions
     */
    private fun restoreBuyRentData() {
        // Each stored event goes through two chained requests: the transaction report, then,
        // inside its callback, the title grant, which runs whatever the first result was. The
        // event is deleted only when both return code 0 with result "success", and a failure in
        // either one re-saves it.
        val list = SharedPreferencesUtil().getBuyRentData(this)
        if (list.size > 0) {
            for (event in list) {
                // The flags are local to each event and captured by its callbacks, so events never
                // share results.
                var successPurchaseTransaction = false
                var successGrantTitle = false
                BuyRentParser().sendPurchaseTransactionData(event)
                { sendPurchaseTransActionData ->
                    if (sendPurchaseTransActionData != null) {
                        // A null response, or one lacking "result" or "code", neither re-saves the
                        // event nor sets the flag, and the grant still runs.
                        if (sendPurchaseTransActionData.containsKey("result") && sendPurchaseTransActionData.containsKey(
                                "code"
                            )
                        ) {
                            // Example: code 0 with "success" sets the flag. Code 1 re-saves the
                            // event, and a later successful grant then leaves it in storage,
                            // because this flag stayed false.
                            if (sendPurchaseTransActionData["code"] == 0 && sendPurchaseTransActionData["result"] == "success") {
                                successPurchaseTransaction = true
                            } else {
                                SharedPreferencesUtil().saveBuyRentData(this, event)
                                Log.d(
                                    "",
                                    "----- [ERROR]: Failed to send purchase transaction data - $sendPurchaseTransActionData"
                                )
                            }
                        }
                    }

                    // Nested inside the transaction callback so that the grant result can read
                    // successPurchaseTransaction.
                    BuyRentParser().grantPurchasedTitle(event) { grantTitleData ->
                        if (grantTitleData != null) {
                            if (grantTitleData.containsKey("result") && grantTitleData.containsKey("code")) {
                                if (grantTitleData["code"] == 0 && grantTitleData["result"] == "success") {
                                    successGrantTitle = true
                                    if (successPurchaseTransaction) {
                                        SharedPreferencesUtil().deleteSingleBuyRentData(this, event)
                                    }
                                } else {
                                    Log.d(
                                        "",
                                        "----- [ERROR]: Failed to grant purchased title - $grantTitleData"
                                    )
                                    SharedPreferencesUtil().saveBuyRentData(this, event)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Authenticate User
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun authenticateUser() {
        // Replaces AppController.userData with the returned map as JSON, or with null when no map
        // comes back. On failure the stored user data is cleared, a logout is logged, and recreate
        // rebuilds the activity, so onCreate runs again with the cleared data.
        AuthenticationParser().authenticateUser { isAuthenticated, userMap ->
            AppController.getInstance()?.userData =
                if (userMap != null) {
                    userMap.convertMapToJSON()
                } else {
                    null
                }
            if (isAuthenticated) {
                // JTV Analytics
                JTVAnalytics.INSTANCE.sendLoginEvent()
                jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLogin)
            } else {
                clearAllUserData(this)
                AnalyticsFirebase.logLogoutEvent()
                recreate()
            }
        }
    }


    /**
     * External User Authentication
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun authenticateExternalUser() {
        // Passes the stored external user status to the check. Success is judged only by a
        // non-null user map, and the first callback value is ignored. A null map clears the
        // external user data, logs a logout and recreates the activity.
        AuthenticationParser().authenticateExternalUser(
            SharedPreferencesUtil().getExternalUserStatus(
                this
            )
        ) { _, userMap ->
            if (userMap != null) {
                // JTV Analytics
                JTVAnalytics.INSTANCE.sendLoginEvent()
                jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLogin)
            } else {
                clearAllExternalUserData(this)
                AnalyticsFirebase.logLogoutEvent()
                recreate()
            }
        }
    }

    /**
     * Starts the channel config request; its result is not handled in this class.
     */
    private fun callChannelConfig() {
        ChannelConfigParser().getChannelConfig()
    }
}
