/*
 * Builds a live TV screen in code: a video area on top, and under it a program guide made of a
 * channel list, a time line and a schedule grid that scroll together. onCreate reads the config
 * URLs and the cached time line, works out the current minute of the day for the time indicator,
 * builds the whole view tree, then requests the channel list. When channels arrive, one is chosen
 * (deep link, searched channel or first), its play asset is requested, and a schedule is requested
 * for each channel. The player reports back through PlayerControllerInterface and
 * JtvAnalyticsInterface; the handlers that are filled in update the thumbnail and progress state
 * and send QoE analytics. The lifecycle methods pause, resume or stop the player, send matching
 * view analytics, and set orientation and bottom navigation visibility from noOfChannel and the
 * controller's minimize state.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.CineAnalytics.Video
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVQOELogEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVQoeReportAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewReportAnalytics
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.adapter.LiveEPGChannelListAdapter
import com.zennolia.asiancrush.adapter.LiveEPGProgramListAdapter
import com.zennolia.asiancrush.adapter.LiveEPGScheduleListAdapter
import com.zennolia.asiancrush.model.LiveChannelScheduleModel
import com.zennolia.asiancrush.model.LiveFeedModel
import com.zennolia.asiancrush.model.SchedulesModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.LiveChannelParser
import com.zennolia.asiancrush.parser.LiveChannelScheduleParser
import com.zennolia.asiancrush.parser.LiveTvGetPlayParser
import com.zennolia.asiancrush.player.playerComponent.CustomPlayerComponent
import com.zennolia.asiancrush.player.playerComponent.JtvAnalyticsInterface
import com.zennolia.asiancrush.player.playerComponent.LiveTvPlayerControllerComponent
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel
import com.zennolia.asiancrush.player.playerModel.CCTrackModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.utils.LiveTvStyle
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.applyButtonSolidGradient
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.generateLiveTimelinedata
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.getSessionId
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.isProgress
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutBelowHorizontalCenterAlign
import com.zennolia.asiancrush.utils.relativeLayoutBelowRightOfAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.replaceMacroInVideoUrl
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGChannelListLayout
import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGScheduleListLayout
import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGTimelineListLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class LiveTvFragment : Fragment(), LiveEPGChannelListAdapter.LiveChannelClick,
    LiveEPGScheduleListAdapter.LiveChannelScheduleInterface,
    LiveEPGProgramListAdapter.LiveChannelProgramClick, PlayerControllerInterface,
    JtvAnalyticsInterface {

    private var REPLACE_COPPA_VALUE = 0

    private lateinit var parentLayout: RelativeLayout
    /**
     * Holds the channel thumbnail and, once createControllerLayout runs, the controller component.
     * Tapping it toggles the controller. Its generated id is the anchor that the guide layout and
     * the Now button are placed below.
     */
    lateinit var videoRelativeLayout: RelativeLayout
    /**
     * Reused by several layout methods. Each one builds a new instance before assigning it. In
     * updateEpgLayoutVisibility the same instance is given to both the video layout and the
     * controller.
     */
    private lateinit var relativeLayoutParams: RelativeLayout.LayoutParams
    private lateinit var epgProgramLayout: RelativeLayout
    private lateinit var nowBTN: Button
    private lateinit var liveEPGChannelListLayout: LiveEPGChannelListLayout
    /**
     * Built in createEPGScheduleList rather than initLayout, because it is created and attached
     * inside the horizontal scroll content.
     */
    lateinit var liveEPGScheduleListLayout: LiveEPGScheduleListLayout
    private lateinit var liveEPGTimelineListLayout: LiveEPGTimelineListLayout
    private lateinit var subChildLayout: RelativeLayout
    private lateinit var horizontalScrollView: HorizontalScrollView
    private lateinit var timeIndicator: View
    private lateinit var playingChannelThumbnail: ImageView
    /**
     * Loaded from config in getLocalStorage and rewritten by createURL. callLiveChannelsOnly only
     * checks it for null, and onCreate requests channels only when it is non-empty.
     */
    private var liveItemEpgURL = ""
    private var isTablet = false
    /**
     * Replaces the device type macro in the guide URL.
     */
    private val deviceType = "Android"
    /**
     * Both sizes come from getScreenResolution. deviceHeight is a third or a quarter of the screen
     * height, and later layout code passes it through dpToPx.
     */
    private var deviceWidth = 0
    private var deviceHeight = 0
    private var liveItemId = ""
    private var maxKidAge = 0
    private var userData = JSONObject()
    var liveFeedsList = ArrayList<LiveFeedModel>()
    private var selectAge = 0
    /**
     * Id of the selected channel. The click handlers compare against it to decide between
     * switching channels and only scrolling back to the current time.
     */
    private var currentPlayingChannelId = ""
    /**
     * Time indicator offset, in dp, that currentProgramSchedule scrolls back to.
     * addTimeIndicatorDesign sets it from pos on each tick.
     */
    private var currentScrollPos = 0L
    lateinit var liveChannelScheduleModel: LiveChannelScheduleModel
    private var timeLineData = ArrayList<String>()
    var schedulesModelList = ArrayList<SchedulesModel>()
    var pastProgram = SchedulesModel()
    var today: Date = Date()
    var dateformatter: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
    var timeformatter: SimpleDateFormat = SimpleDateFormat("HH:mm")
    var todayDate: String = ""
    private var todayTime: String = ""
    /**
     * Indicator position in dp. It starts at PROGRAM_WIDTH_PER_MINUTE times the minutes since
     * midnight, and each timer tick adds 1.
     */
    private var pos = 0L
    /**
     * Minutes since midnight when the fragment was created. For example, 14:35 gives 14 * 60 + 35
     * = 875.
     */
    private var indicatorFlag = 1
    /**
     * Filled by player callbacks so that configVideoAnalytics can attach the latest position and
     * view time to each play, pause or stop event.
     */
    private var _playerViewTime = 0
    private var _playerPosition: Long = 0
    private var _playerStreamRate: Long = 0
    private var videoURL = ""
    /**
     * Drives the time indicator loop. The runnable reads delay on every repost, so changing delay
     * takes effect on the next tick.
     */
    private var handler = Handler()
    private var delay = 10000;
    /**
     * Passed to replaceMacroInVideoUrl when createViewLogData builds the analytics URL.
     */
    var content_genres = ""
    var programStartDate: String? = null
    var programEndDate: String? = null
    var programEndTime: String? = null
    private var runnable: Runnable? = null
    private var channelThumbnailUrl = ""
    private var deeplinkChannel = LiveFeedModel()
    var jtvViewReportAnalytics = JTVViewReportAnalytics()
    private var jtvQoeReportAnalytics = JTVQoeReportAnalytics()
    /**
     * Analytics payload for the current channel, passed to the Firebase play, stop and keep-alive
     * events. createViewLogData rebuilds it.
     */
    var liveChannelAsset = JSONObject()
    /**
     * Becomes true when the first subtitle track list arrives, so later lists are ignored.
     * releasePlayerAndSendEvent resets it so the next channel picks its own track.
     */
    private var isCCAvailable = false
    /**
     * Last value passed to onHiddenChanged. onResume and onStop skip player work while the
     * fragment is hidden.
     */
    private var hiddenLiveTV = false
    /**
     * Last bandwidth sample, in the unit produced by dividing by 1000 in onBandWidthChange. Zero
     * means no sample has been taken yet.
     */
    private var prevBandWidth: Long = 0
    /**
     * Number of channels in the last non-empty channel response. Fewer than three forces landscape
     * and hides the bottom navigation; more than two allows portrait with the guide visible.
     */
    private var noOfChannel = 0
    private var viewReportURL = ""
    private var qoeReportURL = ""

    /**
     * Details of the currently selected channel
     */
    var asset_url = ""
    private var channelName = ""

    private lateinit var scrollChildLayout: RelativeLayout
    private lateinit var playerControllerComponent: LiveTvPlayerControllerComponent

    lateinit var liveTVPlayer: CustomPlayerComponent

    /**
     * Static references shared by every instance. initLayout overwrites headerLayout and
     * createControllerLayout overwrites liveTvController, so a newer fragment replaces the values
     * set by an older one.
     */
    companion object {
        lateinit var liveTvController: LiveTvPlayerControllerComponent
        lateinit var lvTvPlayer: CustomPlayerComponent
        lateinit var headerLayout: HeaderLayout
    }

    /**
     * Runs on every timer tick. The left margin uses currentScrollPos before it is updated to pos,
     * so each tick draws the position stored on the previous tick. The view is then scrolled back
     * to that point.
     */
    private fun addTimeIndicatorDesign() {
        timeIndicator.layoutParams = RelativeLayout.LayoutParams(
            dpToPx(
                requireContext(),
                LiveTvStyle.INSTANCE.getTIME_INDICATOR_WIDTH()
            ), ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            leftMargin = dpToPx(requireContext(), currentScrollPos.toInt())
            topMargin = dpToPx(requireContext(), LiveTvStyle.INSTANCE.getTIME_INDICATOR_TOP_MARGIN())
        }
        currentScrollPos = pos
        currentProgramSchedule()
    }

    /**
     * Places the indicator at the current minute when the screen is built. For example, if
     * PROGRAM_WIDTH_PER_MINUTE were 5 at 14:35, the left margin would be 5 * 875 = 4375 dp, and
     * pos and currentScrollPos would both become 4375.
     */
    private fun addTimeIndicatorFirstTime() {
        timeIndicator.layoutParams = RelativeLayout.LayoutParams(
            dpToPx(
                requireContext(),
                2
            ), ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            leftMargin = dpToPx(
                requireContext(),
                LiveTvStyle.INSTANCE.getPROGRAM_WIDTH_PER_MINUTE() * indicatorFlag
            )
            topMargin = dpToPx(requireContext(), 40)
        }
        pos = (LiveTvStyle.INSTANCE.getPROGRAM_WIDTH_PER_MINUTE() * indicatorFlag).toLong()
        currentScrollPos = pos
    }

    /**
     * Each call creates a new runnable and posts it after delay milliseconds. onPause removes only
     * the runnable held in the field at that time, so the loop is started once per onResume.
     */
    private fun timeIndicatorPosition() {
        /**
         * Schedule Time Indicator
         */
        runnable = Runnable {
            // Reposting before the update keeps the loop running at a steady interval until
            // onPause removes it.
            handler.postDelayed(runnable!!, delay.toLong())
            addTimeIndicatorDesign()
            pos += 1L
        }
        handler.postDelayed(runnable!!, delay.toLong())
    }

    fun getHandler(): Handler {
        return handler
    }

    fun getDelay(): Int {
        return delay
    }

    /**
     * onPause cancels callbacks only on the handler held at that moment, so replace the handler
     * before onResume starts the loop.
     */
    fun setHandler(h1: Handler) {
        this.handler = h1
    }

    fun setDelay(d: Int) {
        this.delay = d
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the navigation drawer closed and locked while this screen exists.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        viewReportURL = AppController.instance?.getDmsConfigData("viewReportURL").toString()
        qoeReportURL = AppController.instance?.getDmsConfigData("qoeReportURL").toString()
        arguments?.let {
            // Lowercased because the deep link lookup compares it with each feed's lowercased
            // itemId.
            channelName = it.getString("channel_name").toString().lowercase(Locale.getDefault())
        }

        if (AppController.instance!!.userData != null) {
            userData = AppController.instance!!.userData!!
        }
        // Must come before createURL, which rewrites the liveItemEpgURL loaded here, and before
        // createParentLayout, which hands timeLineData to the time line layout.
        getLocalStorage()

        /**
         * To add Schedule Time Indicator
         */
        isTablet = checkTablet(requireContext())
        // Splits HH:mm into hours and minutes for indicatorFlag. For example, 09:05 gives 540 + 5
        // = 545.
        todayDate = dateformatter.format(today.time)
        todayTime = timeformatter.format(today.time)
        val timeArray = todayTime.split(':')
        val hours = timeArray[0].toInt() * 60
        val mins = timeArray[1].toInt()
        indicatorFlag = hours + mins

        createURL()
        // The views must exist before the channel request, because its callback fills the channel
        // list layout and resizes the video layout.
        initLayout()

        /**
         * If Live Channel url is empty than we are not calling API
         */
        try {
            if (liveItemEpgURL != "") {

                // The callback runs only when the response has at least one channel. It hides the
                // bottom navigation for one or two channels, then sets size and orientation in
                // checkOrientation.
                callLiveChannelsOnly(liveItemEpgURL) {
                    if (noOfChannel < 3) {
                        NavigationSingleton.navView.visibility = View.GONE
                    }
                    checkOrientation()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Adds the video area first, so its generated id exists when the guide layout and the Now
        // button are anchored below it.
        createParentLayout()
        // Runs after createParentLayout, so the params it sets replace the ones
        // createTimeLineIndicator built while pos was still 0.
        addTimeIndicatorFirstTime()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole tree is built in onCreate, so this only returns parentLayout.
        super.onCreateView(inflater, container, savedInstanceState)
        return parentLayout
    }

    /**
     * Media Player Resume Pause
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            AppController.instance!!.setNavCategory("livetv")
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Stored for onResume and onStop, which skip player work while hidden.
            hiddenLiveTV = hidden

            if (hidden) {
                this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                if (noOfChannel < 3) {
                    NavigationSingleton.navView.visibility = View.GONE
                    // For example, a 2400 px tall screen gives 800 on a tablet and 600 on a phone.
                    val deviceHeightTemp: Int = if (checkTablet(requireContext())) {
                        getScreenResolution(requireContext())["height"]!! / 3
                    } else {
                        getScreenResolution(requireContext())["height"]!! / 4
                    }
                    deviceHeight = deviceHeightTemp
                    deviceWidth = getScreenResolution(requireContext())["width"]!!
                    this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    // With three or more channels, a maximized player in portrait is switched to
                    // landscape. A minimized player keeps the current orientation.
                    if (!playerControllerComponent.isMinimize && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        this.activity?.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE // Device's orientation landscape mode
                    }
                }
            }

            // When hidden, stop analytics go out before pausing, in the same order as onStop, so
            // an onStop while hidden does not send them again.
            if (hidden && this::liveTVPlayer.isInitialized) {
                configVideoAnalytics()
                JTVAnalytics.INSTANCE.sendStopEvent()
                jtvViewReportAnalytics.sendJTVViewEvent(JSONObject(), JTVViewEvent.JTVStopVideo)

                AnalyticsFirebase.logVideoStopEvent(liveChannelAsset)
                liveTVPlayer.playerPause()
            } else if (this::liveTVPlayer.isInitialized) {
                // When shown again, the player is released and the asset is requested again for
                // the channel id AppController reports as playing. If that id is null, no asset is
                // requested.
                liveTVPlayer.releasePlayer()
                AppController.instance?.getLivePlayingChannelId()
                    ?.let { getLiveChannelAsset(it) }

                configVideoAnalytics()
                AnalyticsFirebase.logVideoPlayEvent(liveChannelAsset)
                liveTVPlayer.playerPlay()
            }

            // A channel chosen on another page takes over when the fragment is shown. The id is
            // then removed so it is handled only once.
            if (AppController.instance!!.getSearchedChannelId().isNotEmpty()) {
                releasePlayerAndSendEvent(AppController.instance!!.getSearchedChannelId())
                AppController.instance!!.removeSearchedChannelId()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Creates every view object before createParentLayout arranges them. The controller created
     * here is what makes checkController return true; createControllerLayout replaces it later.
     */
    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        videoRelativeLayout = RelativeLayout(requireContext())
        headerLayout = HeaderLayout(requireContext())
        epgProgramLayout = RelativeLayout(requireContext())
        nowBTN = Button(requireContext())
        liveEPGChannelListLayout = LiveEPGChannelListLayout(requireContext(), this)
        liveEPGTimelineListLayout = LiveEPGTimelineListLayout(requireContext())
        subChildLayout = RelativeLayout(requireContext())
        horizontalScrollView = HorizontalScrollView(requireContext())
        timeIndicator = View(requireContext())
        playingChannelThumbnail = ImageView(requireContext())
        playerControllerComponent = LiveTvPlayerControllerComponent(requireContext(), this)
    }

    private fun createParentLayout() {
        parentLayout.setBackgroundColor(LiveTvStyle.INSTANCE.getLIVE_TV_BACKGROUND_COLOR())
        val pLayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        relativeLayoutParams = pLayoutParams
        parentLayout.layoutParams = relativeLayoutParams

        /**
         * Creating Video Layout
         */
        createVideoLayout()

        /**
         * Creating Header
         */
        createHeaderLayout()

        /**
         * Creating Channel & Program Layout
         */
        createChannelScheduleLayout()
    }


    /**
     * LIVE EPG :: Creating Channel & Program Layout
     */
    private fun createChannelScheduleLayout() {
        // Places the guide area under the video area by its id, so the video area must already
        // have an id.
        parentLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                videoRelativeLayout.id,
                epgProgramLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )


        /**
         * LIVE EPG :: Setting NOW button in Program Layout
         */
        createNowButtonLayout()

        /**
         * LIVE EPG :: Setting Channel List in Channel Layout
         */
        createLiveEPGChannelList()

        /**
         * LIVE EPG :: Setting Channel List in Program Layout
         */
        createScheduleProgramLayout()

        /**
         * LIVE EPG :: Creating Time Line Indicator
         */
        createTimeLineIndicator()

    }

    /**
     * LIVE EPG :: Setting NOW button in Program Layout
     */
    private fun createNowButtonLayout() {
        // The generated id is the anchor for the channel list below it and the schedule area
        // beside it.
        nowBTN.id = View.generateViewId()
        nowBTN.text = LiveTvStyle.INSTANCE.getNOW_BTN_TEXT()
        nowBTN.isAllCaps = false
        nowBTN.background = applyButtonSolidGradient(requireContext())
        epgProgramLayout.addView(
            relativeLayoutBelowHorizontalCenterAlign(
                requireContext(),
                videoRelativeLayout.id,
                nowBTN,
                LiveTvStyle.INSTANCE.getNOW_BTN_WIDTH(),
                LiveTvStyle.INSTANCE.getNOW_BTN_HEIGHT()
            )
        )
        nowBTN.setOnClickListener {
            // Scrolls the guide back to the current time indicator.
            currentProgramSchedule()
        }
    }

    /**
     * LIVE EPG :: Setting Channel List in Channel Layout
     */
    private fun createLiveEPGChannelList() {
        // Its id is the anchor for the schedule area placed to its right.
        liveEPGChannelListLayout.id = View.generateViewId()
        epgProgramLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                nowBTN.id,
                liveEPGChannelListLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                LiveTvStyle.INSTANCE.getCHANNEL_LIST_TOP_MARGIN(),
                0
            )
        )
    }

    /**
     * LIVE EPG :: Setting Channel List in Program Layout
     */
    private fun createScheduleProgramLayout() {
        // Places the schedule area below the Now button and to the right of the channel list, so
        // the two lists line up row by row.
        epgProgramLayout.addView(
            relativeLayoutBelowRightOfAlign(
                requireContext(),
                nowBTN.id,
                liveEPGChannelListLayout.id,
                subChildLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        )
        createHorizontalLayout()

    }

    private fun createEPGScheduleList() {
        // Must run after createTimeLineLayout, because the schedule is placed below the time
        // line's generated id. The fragment is passed for both listener parameters.
        liveEPGScheduleListLayout = LiveEPGScheduleListLayout(
            requireContext(),
            this,
            this,
        )

        scrollChildLayout.addView(relativeLayoutBelowAlign(requireContext(),
            liveEPGTimelineListLayout.id,
            liveEPGScheduleListLayout,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        )

    }

    /**
     * LIVE EPG :: Creating Time Line Indicator
     */
    private fun createTimeLineIndicator() {
        // scrollChildLayout must already exist, so this runs after createScheduleProgramLayout.
        relativeLayoutParams =
            RelativeLayout.LayoutParams(
                dpToPx(
                    requireContext(),
                    LiveTvStyle.INSTANCE.getTIME_INDICATOR_WIDTH()
                ), ViewGroup.LayoutParams.MATCH_PARENT
            )
        relativeLayoutParams.leftMargin = dpToPx(requireContext(), pos.toInt())
        relativeLayoutParams.setMargins(
            0,
            dpToPx(requireContext(), LiveTvStyle.INSTANCE.getTIME_INDICATOR_TOP_MARGIN()),
            0,
            0
        )
        timeIndicator.layoutParams = relativeLayoutParams
        // Added last to scrollChildLayout, so RelativeLayout draws it above the time line and
        // schedule rows.
        scrollChildLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                timeIndicator,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        )
        timeIndicator.setBackgroundColor(LiveTvStyle.INSTANCE.getTIME_INDICATOR_COLOR())
    }

    private fun createHorizontalLayout() {
        /**
         * LIVE EPG :: Adding horizontal scroll layout
         */
        subChildLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                horizontalScrollView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Created here, not in initLayout. Any code that adds to it must run after this method.
        scrollChildLayout = RelativeLayout(requireContext())
        horizontalScrollView.addView(
            relativeLayoutNoAlign(
                requireContext(),
                scrollChildLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        /**
         * Creating Time Line Layout
         */
        createTimeLineLayout()

        /**
         * Creating Program Schedule List Layout
         */
        createEPGScheduleList()

        /**
         * Ascynchronus scroll for channel & program
         */
        asynchronousScroll()

    }

    /**
     * LIVE EPG :: Creating Time Line Layout
     */
    private fun createTimeLineLayout() {
        // Its id is the anchor that places the schedule list below it.
        liveEPGTimelineListLayout.id = View.generateViewId()
        // Gets the slots loaded or generated in getLocalStorage.
        liveEPGTimelineListLayout.setData(timeLineData)
        scrollChildLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                liveEPGTimelineListLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * LIVE EPG :: Ascynchronus Scroll
     */
    private fun asynchronousScroll() {
        // Both listeners get the same array, so each can reach the other once both slots are
        // filled. The schedule-named listener goes on the channel recycler and the channel-named
        // one on the schedule recycler. Both recyclers are reached through static members of the
        // layout classes.
        val liveEpgScrollListeners = arrayOfNulls<RecyclerView.OnScrollListener>(2)
        liveEpgScrollListeners[0] = AsynchronousScrollForSchedule(liveEpgScrollListeners)
        liveEpgScrollListeners[1] = AsynchronousScrollForChannel(liveEpgScrollListeners)

        LiveEPGChannelListLayout.epgRecyclerView.addOnScrollListener(liveEpgScrollListeners[0]!!)
        LiveEPGScheduleListLayout.scheduleRecyclerView.addOnScrollListener(liveEpgScrollListeners[1]!!)

    }

    /**
     * LIVE EPG :: Creating Video Layout
     */
    private fun createVideoLayout() {
        // The id must exist before the guide layout and the Now button are anchored below it. The
        // height is deviceHeight as it stands at this call.
        videoRelativeLayout.id = View.generateViewId()
        videoRelativeLayout.setBackgroundColor(Color.BLACK)
        parentLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                videoRelativeLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                deviceHeight
            )
        )


        /**
         * LIVE EPG :: Creating Thumbnail Layout
         */
        videoRelativeLayout.setOnClickListener { playerControllerShowHide() }
        // The thumbnail covers the video area until playerStateReady hides it. getLiveChannelAsset
        // shows it again on each channel change.
        playingChannelThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
        videoRelativeLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                playingChannelThumbnail,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun createHeaderLayout() {
        // The back button goes to goToBack, which returns to the home navigation item.
        headerLayout.setResource(
            "",
            "",
            "", true
        )
        parentLayout.addView(headerLayout)
        headerLayout.backBtnClick {
            goToBack()
        }

    }

    internal fun createControllerLayout() {
        // Each call builds a new controller, adds it over the video area and publishes it through
        // the companion liveTvController.
        playerControllerComponent = LiveTvPlayerControllerComponent(requireContext(), this)
        liveTvController = playerControllerComponent
        videoRelativeLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                playerControllerComponent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        playerControllerComponent.setLiveTvThumbnail(channelThumbnailUrl)
        playerControllerComponent.ccOnOffOnClick {
            // Captions are turned off only when they are both active and available. Otherwise the
            // icon is set to on with the current availability flag, and subtitles are shown.
            if (playerControllerComponent.isCCActive && isCCAvailable) {
                playerControllerComponent.setCCIcon(isCCAvailable, false)
                liveTVPlayer.hideSubTitle()
            } else {
                playerControllerComponent.setCCIcon(isCCAvailable, true)
                liveTVPlayer.showSubTitle()
            }
        }

        playerControllerComponent.playPauseOnClick {
            // Both branches call configVideoAnalytics before the analytics event, so the event
            // carries the position cached from the latest player callback.
            if (playerControllerComponent.isPlaying) {
                configVideoAnalytics()
                JTVAnalytics.INSTANCE.sendPauseEvent()
                playerControllerComponent.setPlayPauseIcon(false)
                liveTVPlayer.playerPause()
                jtvViewReportAnalytics.sendJTVViewEvent(
                    JSONObject(),
                    JTVViewEvent.JTVPauseVideo
                )
            } else {
                configVideoAnalytics()
                JTVAnalytics.INSTANCE.sendResumeEvent()
                playerControllerComponent.setPlayPauseIcon(true)
                AnalyticsFirebase.logVideoKeepAliveEvent(liveChannelAsset)
                liveTVPlayer.playerPlay()
                jtvViewReportAnalytics.sendJTVViewEvent(
                    JSONObject(),
                    JTVViewEvent.JTVResumeVideo
                )
            }
        }

        playerControllerComponent.maxMinimizeOnClick {
            // With more than two channels, the handler only requests an orientation and returns.
            // The layout change is left to onConfigurationChanged, which calls
            // updateEpgLayoutVisibility. With two or fewer, the screen is already landscape, so
            // the layout is updated directly.
            if (playerControllerComponent.isMinimize) {
                playerControllerComponent.setMaxMinimizeIcon(false)
                if (noOfChannel > 2) {
                    this.activity?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    return@maxMinimizeOnClick
                }

            } else {
                playerControllerComponent.setMaxMinimizeIcon(true)
                if (noOfChannel > 2) {
                    this.activity?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    return@maxMinimizeOnClick
                }
            }
            updateEpgLayoutVisibility()
        }
        playerControllerComponent.muteUnmuteOnClick {
            if (playerControllerComponent.isMute) {
                playerControllerComponent.setMuteUnmuteIcon(false)
                liveTVPlayer.setPlayerUnmute()
            } else {
                playerControllerComponent.setMuteUnmuteIcon(true)
                liveTVPlayer.setPlayerMute()
            }
        }

        // checkController is true here because the field was assigned above, so the new controller
        // toggles visibility as soon as it is added.
        if (checkController()) playerControllerComponent.playerControllerShowHide()
    }

    override fun playerControllerShowHide() {
        /**
         * It checks if the player controller is initialized or not
         */
        if (checkController()) {
            playerControllerComponent.playerControllerShowHide()
        }
    }

    //  this will check if controller is initialised or not
    private fun checkController(): Boolean {
        // The field is lateinit, so this check stops an access before initLayout has run.
        return this::playerControllerComponent.isInitialized
    }


    /**
     * LIVE EPG :: Creating URL
     */
    private fun createURL() {
        // Replacing __JTV__DEVICE__TYPE__ in url
        liveItemEpgURL = liveItemEpgURL.replace("__JTV__DEVICE__TYPE__", deviceType)

        // Replacing __JTV__ASSET__ID__ in url
        liveItemEpgURL = liveItemEpgURL.replace("__JTV__ASSET__ID__", liveItemId)

        // Setting kid mode
        liveItemEpgURL = liveItemEpgURL.replace("true", "false")

        // Setting sub profile id
        liveItemEpgURL = replaceSubProfileMacro(liveItemEpgURL)
    }

    /**
     * Sets the video height to half the screen width, converted from dp. For example, a width of
     * 1080 gives 540 dp. updateEpgLayoutVisibility then replaces these params when it runs right
     * after.
     */
    private fun createLandscapeDesign() {
        relativeLayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(requireContext(), deviceWidth / 2)
            )
        videoRelativeLayout.layoutParams = relativeLayoutParams
    }

    private fun createPortraitDesign() {
    }

    /**
     * Check Device Orientation
     */
    private fun checkOrientation() {
        if (noOfChannel < 3) {
            deviceHeight = if (checkTablet(requireContext())) {
                getScreenResolution(requireContext())["height"]!! / 3
            } else {
                getScreenResolution(requireContext())["height"]!! / 4
            }

            deviceWidth = getScreenResolution(requireContext())["width"]!!
            this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            deviceHeight = getScreenResolution(requireContext())["height"]!! / 3
            deviceWidth = getScreenResolution(requireContext())["width"]!!
            this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            relativeLayoutParams = RelativeLayout.LayoutParams(
                dpToPx(requireContext(), deviceWidth),
                dpToPx(requireContext(), deviceHeight)
            )
            videoRelativeLayout.layoutParams = relativeLayoutParams
        }
    }

    /**
     * Showing or hiding the EPG layout for the maximized and minimized player
     */
    private fun updateEpgLayoutVisibility() {
        if (!playerControllerComponent.isMinimize) {
            relativeLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            videoRelativeLayout.layoutParams = relativeLayoutParams
            playerControllerComponent.layoutParams = relativeLayoutParams
            headerLayout.visibility = View.GONE
            epgProgramLayout.visibility = View.GONE
            if (checkTablet(requireContext())) return
            NavigationSingleton.navView.visibility = View.GONE
        } else {
            relativeLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(requireContext(), deviceHeight)
            )
            videoRelativeLayout.layoutParams = relativeLayoutParams
            playerControllerComponent.layoutParams = relativeLayoutParams
            headerLayout.visibility = View.VISIBLE
            epgProgramLayout.visibility = View.VISIBLE
            if (checkTablet(requireContext()) || noOfChannel <= 2) return
            NavigationSingleton.navView.visibility = View.VISIBLE
        }
    }

    /**
     * Portrait calls an empty method, so the video params stay as they were.
     */
    private fun updateMarginForOrientation() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> createPortraitDesign()
            Configuration.ORIENTATION_LANDSCAPE -> createLandscapeDesign()
        }
    }

    /**
     * Fetching time line data from shared preference
     */
    private fun getLocalStorage() {
        // A missing config value gives an empty URL, which stops onCreate from requesting
        // channels.
        liveItemEpgURL =
            AppController.instance?.getDmsConfigData("liveItemEpgURL")?.toString() ?: ""

        // The time line is cached in shared preferences. An empty cache is regenerated and saved,
        // so later launches reuse the same slots. A null return from the getter throws here.
        timeLineData = SharedPreferencesUtil().getLiveTvTimeLineData(requireContext())!!
        if (timeLineData.isEmpty()) {
            timeLineData = generateLiveTimelinedata()
            SharedPreferencesUtil().setLiveTvTimeLineData(timeLineData, requireContext())
        }

    }

    /**
     * category is only checked for null; the parser call takes no URL. The progress shown here is
     * hidden in playerStateReady or onPlaybackError. It is not shown during deep linking.
     */
    private fun callLiveChannelsOnly(category: String?, callback: (Int) -> Unit) {
        if (category != null) {
            if (!LinkingConfigUtils.INSTANCE.isDeepLinking()) {
                showProgress(requireContext())
            }

            LiveChannelParser().callLiveChannelParser { response ->
                val gson = GsonBuilder().create()

                if (response != null) {
                    if (response.containsKey("liveFeeds")) {
                        // The cast throws if liveFeeds is not a list.
                        val liveChannelGetPlay = response["liveFeeds"] as List<*>
                        liveFeedsList = ArrayList()
                        if (liveChannelGetPlay.isNotEmpty()) {
                            // Each entry is turned back into JSON and read as a LiveFeedModel,
                            // which gives a typed copy of the parsed structure.
                            for (channel in liveChannelGetPlay) {
                                liveFeedsList.add(
                                    gson.fromJson(
                                        gson.toJson(channel),
                                        LiveFeedModel::class.java
                                    )
                                )
                            }
                            // Set only when the response has channels, so an empty response leaves
                            // the previous count.
                            noOfChannel = liveFeedsList.size
                        }

                        if (liveFeedsList.isNotEmpty()) {
                            callback(noOfChannel)
                            liveEPGChannelListLayout.setData(liveFeedsList)
                            if (LinkingConfigUtils.INSTANCE.isDeepLinking()) {
                                if (channelName.isNotEmpty()) {
                                    if (liveFeedsList.size > 0) {
                                        try {
                                            // Matches the lowercased channel_name argument against
                                            // each feed's lowercased itemId. If nothing matches,
                                            // indexing the empty result throws, the catch logs it,
                                            // and no channel is selected.
                                            deeplinkChannel =
                                                liveFeedsList.filter { "${it.itemId}".lowercase(Locale.getDefault()) == channelName }[0]
                                            AppController.instance!!.setNavCategory("deeplinking")
                                            val index = liveFeedsList.indexOf(deeplinkChannel)
                                            liveFeedsList[index].selectedChannel = true
                                            currentPlayingChannelId = "${liveFeedsList[index].id}"
                                            channelThumbnailUrl =
                                                "${liveFeedsList[index].channelThumbnail}"
                                            setSelectedChannel(currentPlayingChannelId)
                                            getLiveChannelAsset(currentPlayingChannelId)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } else {
                                    playFirstLiveChannel()
                                }
                                // Deep link data is cleared after one use, so a later channel load
                                // takes the normal path.
                                LinkingConfigUtils.INSTANCE.clearAllData()
                            } else if (!LinkingConfigUtils.INSTANCE.isDeepLinking()) {
                                AppController.instance!!.setNavCategory("livetv")
                                // A channel chosen on another page takes priority over the first
                                // channel.
                                if (AppController.instance!!.getSearchedChannelId().isNotEmpty()) {
                                    playLiveChannelFromOtherPage()
                                } else {
                                    playFirstLiveChannel()
                                }
                            }

                            // One schedule request per channel with a non-null id. Each request
                            // gets its own callback object that holds the fragment, the Gson
                            // instance and the channel.
                            for (liveChannel in liveFeedsList) {
                                liveChannel.id?.let {
                                    LiveChannelScheduleParser().callLiveChannelScheduleParser(
                                        it,
                                        LiveChannelsOnlyCallback(this, gson, liveChannel)
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Selects index 0 and requests its asset. With an empty list, nothing happens.
     */
    private fun playFirstLiveChannel() {
        if (liveFeedsList.size > 0) {
            try {
                liveFeedsList[0].selectedChannel = true
                currentPlayingChannelId = "${liveFeedsList[0].id}"
                channelThumbnailUrl = "${liveFeedsList[0].channelThumbnail}"
                setSelectedChannel(currentPlayingChannelId)
                getLiveChannelAsset(currentPlayingChannelId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLiveChannelClick(id: String?) {
        // A null id or the playing channel's id only scrolls to now. Any other id shows progress
        // and switches channels.
        if (id != null && id != currentPlayingChannelId) {
            showProgress(requireContext())
            releasePlayerAndSendEvent(id)

        } else {
            currentProgramSchedule()
        }
    }

    override fun onLiveChannelScheduleInterface(id: String?) {
        // Same rule as onLiveChannelClick, but without showing progress.
        if (id != null && id != currentPlayingChannelId) {
            releasePlayerAndSendEvent(id)
        } else {
            currentProgramSchedule()
        }
    }

    override fun onLiveChannelProgramClick(pageId: String?) {

    }

    /**
     * Clears every flag, then flags each feed whose id matches and pushes the list to the channel
     * layout. If several feeds share the id, each is flagged and the thumbnail URL ends up as the
     * last one's. The guide is scrolled to now for every match.
     */
    private fun setSelectedChannel(channelId: String) {
        for (channel in liveFeedsList) {
            channel.selectedChannel = false
            liveEPGChannelListLayout.setData(liveFeedsList)
        }

        for (channel in liveFeedsList) {
            if (channel.id == channelId) {
                channel.selectedChannel = true
                channelThumbnailUrl = "${channel.channelThumbnail}"
                liveEPGChannelListLayout.setData(liveFeedsList)

                // Live Tv Program Present Schedule
                currentProgramSchedule()
            }
        }
    }

    /**
     * Scrolls so the indicator sits 100 dp from the left edge. For example, currentScrollPos 4375
     * scrolls to 4275 dp. HorizontalScrollView clamps values below zero to the start.
     */
    private fun currentProgramSchedule() {
        /**
         * To match time indicator with last current time scroll pos
         */
        horizontalScrollView.scrollTo(dpToPx(requireContext(), (currentScrollPos.toInt() - 100)), 0)
    }

    private fun getLiveChannelAsset(channelId: String) {
        // Shows the thumbnail that callers stored in channelThumbnailUrl, until the new stream
        // reports ready.
        playingChannelThumbnail.visibility = View.VISIBLE
        setPlayingChannelThumbnail(channelThumbnailUrl)

        var currentChannel = LiveFeedModel()
        if (liveFeedsList.size != 0) {
            try {
                // An unknown id throws on the empty result. The catch leaves a blank
                // LiveFeedModel, which is still passed to the asset callback.
                currentChannel = liveFeedsList.filter { it.id == channelId }[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The asset is requested by id. The callback gets the fragment and the channel found
        // above.
        LiveTvGetPlayParser().callLiveTvGetPlayParser(channelId,
            LiveChannelAssetCallback(channelId, this, currentChannel))
    }

    private fun playLiveChannelFromOtherPage() {
        try {
            // Matches on id, lowercased on both sides. If nothing matches, the first channel
            // plays instead.
            val searchedChannel =
                liveFeedsList.filter { "${it.id}".lowercase(Locale.getDefault()) == AppController.instance!!.getSearchedChannelId().lowercase(Locale.getDefault()) }
            // id is non-null here because a match was found.
            if (searchedChannel.isNotEmpty() && searchedChannel[0].id!!.isNotEmpty()) {
                searchedChannel[0].let {
                    val index = liveFeedsList.indexOf(it)
                    liveFeedsList[index].selectedChannel = true
                    currentPlayingChannelId = "${liveFeedsList[index].id}"
                    channelThumbnailUrl = "${liveFeedsList[index].channelThumbnail}"
                    setSelectedChannel(currentPlayingChannelId)
                    getLiveChannelAsset(currentPlayingChannelId)
                }
            } else {
                playFirstLiveChannel()
            }

            // Removed whether or not a match was found, so the search is used once.
            AppController.instance!!.removeSearchedChannelId()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun releasePlayer() {

    }

    override fun getVideoInstance(player: ExoPlayer?) {
    }

    override fun multipleAudioTrack(audioTrack: ArrayList<AudioTrackModel>) {
    }

    override fun selectAudioTrack(trackId: String?, trackType: String?, trackLanguage: String?) {
    }

    override fun selectSubTitleTrack(trackId: String?, trackType: String?, trackLanguage: String?) {
    }

    // Subtitle Handling
    override fun multipleSubTitleTrack(subTitleTrack: ArrayList<CCTrackModel>) {
        // Only the first track list after a channel starts is used. Its first track is selected
        // and captions are marked active. Later lists are ignored until releasePlayerAndSendEvent
        // clears the flag.
        if (subTitleTrack.size > 0 && !isCCAvailable) {
            isCCAvailable = true
            liveTVPlayer.selectSubTitleTrack(
                subTitleTrack[0].id,
                subTitleTrack[0].label,
                subTitleTrack[0].language
            )
            playerControllerComponent.setCCIcon(isCCAvailable, true)
        }
    }

    override fun playEpisodeItem(jsonObject: JSONObject) {
    }

    override fun getPlayerPosition(pos: Long) {
    }

    /**
     * Cached for configVideoAnalytics.
     */
    override fun getPlayerPositionAndViewTime(pos: Long, viewTime: Int) {
        _playerPosition = pos
        _playerViewTime = viewTime
    }

    /**
     * Cached for stream analytics.
     */
    override fun getPlayerStreamRate(videoUrl: String, streamkbps: Long) {
        videoURL = videoUrl
        _playerStreamRate = streamkbps
    }

    override fun getViewTime(viewTime: Int) {
    }

    override fun sendViewTime(viewTime: Int) {
    }

    override fun changeBrightness(brightness: Float) {
    }

    override fun updatePlayerPosition(
        duration: Long,
        currentDuration: Long,
        bufferedPercentage: Long
    ) {
    }

    override fun isPreRoll(isPreRoll: Boolean) {
    }

    override fun preRollStart(isPreRoll: Boolean) {
    }

    override fun preRollEnd() {
    }

    override fun bumperStart() {
    }

    override fun bumperStop() {
    }

    override fun isSkipBtnShow(skipBtnShow: Boolean) {
    }

    override fun skipBtnShowTime(showTime: Long) {
    }

    override fun skipVideo() {
    }

    override fun playerStateIdle() {
    }

    override fun playerStateBuffering() {
    }

    override fun playerStateReady() {
        // Hides the thumbnail now that video frames are ready.
        playingChannelThumbnail.visibility = View.GONE
        // Outside deep linking, progress is always hidden. During deep linking, it is hidden only
        // if isProgress reports it is showing.
        if (!LinkingConfigUtils.INSTANCE.isDeepLinking()) {
            hideProgress()
        }
        if (isProgress()) hideProgress()
    }

    override fun playerStateEnd() {
    }

    override fun videoStart() {
    }

    override fun videoStop() {
    }

    override fun videoLoadComplete(
        videoStreamRate: Long,
        loadingTime: Long,
        currentPlayingTime: Long
    ) {
        // Reports how long the stream took to load. The current playing time goes under the
        // pauseTime key.
        val param1 = JSONObject()
        param1.put("videoStreamRate", videoStreamRate)
        param1.put("loadingTime", loadingTime)
        param1.put("pauseTime", currentPlayingTime)
        jtvQoeReportAnalytics.sendJTVQoeEvent(
            param1,
            JTVQOELogEvent.JTVLoadingDelay
        )

    }

    override fun videoHeartBeat(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoPause(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoResume() {
    }

    override fun videoCusterPause() {
    }

    override fun videoCusterResume() {
    }

    override fun videoStartAd(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoStopAd(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoAdBreakStart(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoAdBreakStop(timeStemp: Int, streamPosition: Long) {
    }

    override fun videoNoAdReceived(timeStemp: Int, streamPosition: Long) {
    }

    override fun adEventAdBreakFetchError() {
    }

    override fun adEventAdBreakReady() {
    }

    override fun adEventAdBreakStart() {
    }

    override fun adEventAdBreakEnd() {
    }

    override fun adEventContentPauseRequest() {
    }

    override fun adEventContentResumeRequest() {
    }

    override fun adEventAllAdCompleted() {
    }

    override fun clickOnNextPlayItem() {
    }

    override fun closeNextPlay() {
    }

    override fun showNextPlayItem() {
    }

    override fun hideNextPlayItem() {
    }

    override fun chromeCastClick(mediaRouteButton: MediaRouteButton) {
    }

    override fun onPlaybackError() {
        // Clears the progress shown for the channel change before reporting the error event.
        hideProgress()
        jtvQoeReportAnalytics.sendJTVQoeEvent(
            JSONObject(),
            JTVQOELogEvent.JTVErrorCode
        )
    }

    override fun adEventLoaded() {
    }

    override fun adEventStarted() {

    }

    override fun adEventAdError() {
    }

    override fun adEventCompleted() {
    }

    override fun adEventAdBuffering() {
    }

    override fun adEventClicked() {
    }

    override fun adEventAdProgress() {
    }

    override fun applicationSendToForeground() {
    }

    override fun setVideoPauseTime(pauseAtTime: Long) {
    }

    override fun showSubTitle() {
    }

    override fun hideSubTitle() {
    }

    override fun setPlayerMute() {
    }

    override fun setPlayerUnmute() {
    }

    /**
     * Bandwidth
     */
    override fun onBandWidthChange(
        internetBandWidth: Long,
        bandWidth: Long,
        elapsedMS: Long,
        bytes: Long
    ) {
        // For example, a bandWidth of 5,000,000 becomes 5000. The value goes through Int first, so
        // inputs beyond the Int range wrap.
        val latestBandWidth = bandWidth.toInt() / 1000
        // The first sample counts as a 100% change, so it is always reported. For example, 4000
        // followed by 5000 is |1000| / 4000 = 25%.
        val bandWidthChangePer: Double =
            if (prevBandWidth == 0L)
                100.0
            else
                (((abs(latestBandWidth - prevBandWidth).toDouble()) / prevBandWidth) * 100)
        // Updated on every sample, so each change is measured against the previous sample, not the
        // last reported one.
        prevBandWidth = latestBandWidth.toLong()
        /**
         * Only report BW change if the bandwidth has changed by more than 20%
         */
        if (bandWidthChangePer > 20) setInternetBandwidth(
            latestBandWidth,
            internetBandWidth,
            elapsedMS
        )
    }

    private fun setInternetBandwidth(bandWidth: Int, streamRate: Long, elapsedMS: Long) {
        // Sends bandWidth under internetBandWidth, the caller's third argument under pauseTime,
        // and the second argument under videoStreamRate.
        val param1 = JSONObject()
        param1.put("videoStreamRate", streamRate)
        param1.put("internetBandWidth", bandWidth)
        param1.put("pauseTime", elapsedMS)

        jtvQoeReportAnalytics.sendJTVQoeEvent(
            param1,
            JTVQOELogEvent.JTVCurrentBandwidth
        )

    }

    /**
     * Buffering Start
     */
    override fun onBufferingStart(streamRate: Long, previousRate: Long, elapsedMS: Long) {
        // previousRate goes under the bufferStart key and elapsedMS under pauseTime.
        val param1 = JSONObject()
        param1.put("videoStreamRate", streamRate)
        param1.put("bufferStart", previousRate)
        param1.put("pauseTime", elapsedMS)

        jtvQoeReportAnalytics.sendJTVQoeEvent(
            param1,
            JTVQOELogEvent.JTVStartBuffering
        )
    }

    /**
     * Buffering Stop
     */
    override fun onBufferingStop(
        streamRate: Long,
        previousEndTime: Long,
        bufTS: Long,
        elapsedMS: Long
    ) {
        // Sends the end time and duration of the buffering period together with the stream rate.
        val param1 = JSONObject()
        param1.put("videoStreamRate", streamRate)
        param1.put("bufferEndTime", previousEndTime)
        param1.put("bufferTime", bufTS)
        param1.put("pauseTime", elapsedMS)

        jtvQoeReportAnalytics.sendJTVQoeEvent(
            param1,
            JTVQOELogEvent.JTVStopBuffering
        )
    }

    override fun applicationSendToBackground() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // updateEpgLayoutVisibility runs second and always sets the video layout's params, so its
        // sizes are the ones that remain.
        updateMarginForOrientation()
        updateEpgLayoutVisibility()
    }

    override fun onResume() {
        super.onResume()
        AppController.instance!!.setNavCategory("livetv")

        // Keeps the screen awake during playback. onStop clears the flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Apply specific actions based on the number of channels
        if (noOfChannel > 0) {
            // With a single channel, landscape is forced and the navigation hidden, but only when
            // this fragment is the current one.
            if (noOfChannel < 2) {

                if (NavigationSingleton.currentFragmentTag == "__LIVE_TV_FRAGMENT__") {
                    this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    NavigationSingleton.navView.visibility = View.GONE
                }

            } else {
                updateEpgLayoutVisibility()
            }
        } else {
            if (noOfChannel > 2) {
                this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                // noOfChannel is still 0 before channels load, so this applies the layout for the
                // controller's current minimize state.
                updateEpgLayoutVisibility()
            }
        }


        if (this::liveTVPlayer.isInitialized) {
            if (!hiddenLiveTV) {
                // Returning from picture-in-picture clears the flag. The start event is sent once
                // per launch flag, and playback follows the saved resume flag instead of always
                // playing.
                if (AppUtils.INSTANCE.isLivePipMode()) {
                    AppUtils.INSTANCE.setLivePipMode(false)

                    if (!AppUtils.INSTANCE.isLaunch()) {
                        configVideoAnalytics()
                        JTVAnalytics.INSTANCE.sendStartEvent()
                        jtvViewReportAnalytics.sendJTVViewEvent(
                            JSONObject(),
                            JTVViewEvent.JTVStartVideo
                        )
                        AppUtils.INSTANCE.setLaunch(true)
                    }

                    if (!AppUtils.INSTANCE.isResume()) {
                        playerControllerComponent.setPlayPauseIcon(false)
                        liveTVPlayer.playerPause()
                    } else {
                        playerControllerComponent.setPlayPauseIcon(true)
                        liveTVPlayer.playerPlay()
                    }

                } else {
                    // A normal return sends resume analytics before playback restarts.
                    configVideoAnalytics()
                    JTVAnalytics.INSTANCE.sendResumeEvent()
                    jtvViewReportAnalytics.sendJTVViewEvent(
                        JSONObject(),
                        JTVViewEvent.JTVResumeVideo
                    )
                    AnalyticsFirebase.logVideoPlayEvent(liveChannelAsset)
                    liveTVPlayer.playerPlay()
                    liveTVPlayer.playerPlay()
                }
            }
        }

        // Handling orientation
        if (!playerControllerComponent.isMinimize) {
            updateEpgLayoutVisibility()
            if (NavigationSingleton.currentFragmentTag == "__LIVE_TV_FRAGMENT__") {
                this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        // Starts a new indicator loop, which onPause stops, then scrolls the guide to the current
        // time.
        timeIndicatorPosition()
        currentProgramSchedule()
    }

    override fun onPause() {
        super.onPause()

        // Stops the indicator loop started in onResume.
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
        // Returning to portrait and showing the navigation means the next screen does not open in
        // this screen's landscape mode.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            NavigationSingleton.navView.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Undoes the keep-screen-on flag added in onResume and onHiddenChanged.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (this::liveTVPlayer.isInitialized) {
            // A hidden fragment has already sent stop analytics and paused in onHiddenChanged, so
            // this sends them only when the fragment is visible.
            if (!hiddenLiveTV) {
                configVideoAnalytics()
                JTVAnalytics.INSTANCE.sendStopEvent()
                jtvViewReportAnalytics.sendJTVViewEvent(JSONObject(), JTVViewEvent.JTVStopVideo)

                AnalyticsFirebase.logVideoStopEvent(liveChannelAsset)
                liveTVPlayer.playerPause()

                NavigationSingleton.navView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called before each play, pause, resume or stop event, so the analytics singleton has the
     * latest cached position and view time.
     */
    internal fun configVideoAnalytics() {
        Video.INSTANCE.config(_playerPosition, _playerViewTime, false)
    }


    /**
     * Creating Analytics View Data
     */
    internal fun createViewLogData(availability: String, channelDetails: LiveFeedModel) {
        // If both report URLs are set, the QoE block runs second and replaces liveChannelAsset.
        // The Firebase events then receive the QoE fields. With neither URL set, liveChannelAsset
        // is left unchanged.
        val redirectUrl = replaceMacroInVideoUrl(requireContext(), availability, content_genres)
        try {
            if (viewReportURL.isNotEmpty()) {
                liveChannelAsset = JSONObject()
                liveChannelAsset.put("sessionId", getSessionId(requireContext()))
                liveChannelAsset.put("viewReportURL", viewReportURL)
                liveChannelAsset.put("streamtype", "live")
                liveChannelAsset.put("navcat", "livetv")
                liveChannelAsset.put("url", redirectUrl)
                liveChannelAsset.put("id", channelDetails.id)
                liveChannelAsset.put("item_id", channelDetails.itemId)
                liveChannelAsset.put("title", channelDetails.title)
                liveChannelAsset.put("cust", channelDetails.cust)
                liveChannelAsset.put("type", channelDetails.type)
                liveChannelAsset.put("subscriber_type", channelDetails.subscriberType)
                jtvViewReportAnalytics.configJTVViewAnalytics(liveChannelAsset)
            }

            if (qoeReportURL.isNotEmpty()) {
                liveChannelAsset = JSONObject()
                liveChannelAsset.put("sessionId", getSessionId(requireContext()))
                liveChannelAsset.put("qoeReportURL", qoeReportURL)
                liveChannelAsset.put("asset_id", channelDetails.id)
                liveChannelAsset.put("title", channelDetails.title)
                liveChannelAsset.put("type", channelDetails.type)
                liveChannelAsset.put("streamtype", "live")
                liveChannelAsset.put("navcat", "livetv")
                liveChannelAsset.put("asset_url", redirectUrl)
                liveChannelAsset.put("subscriber_type", channelDetails.subscriberType)
                jtvQoeReportAnalytics.configJTVQoeAnalytics(liveChannelAsset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun releasePlayerAndSendEvent(channelId: String) {
        // The new id is stored first, so a repeated click on the same channel while its asset
        // loads only scrolls the guide.
        currentPlayingChannelId = channelId
        if (this::liveTVPlayer.isInitialized) {
            // Stop analytics use liveChannelAsset as it stands; this method does not rebuild it.
            configVideoAnalytics()
            JTVAnalytics.INSTANCE.sendStopEvent()
            jtvViewReportAnalytics.sendJTVViewEvent(JSONObject(), JTVViewEvent.JTVStopVideo)

            AnalyticsFirebase.logVideoStopEvent(liveChannelAsset)
            liveTVPlayer.releasePlayer()
            liveTVPlayer.setVisibility(View.GONE)
        }
        // Reset so multipleSubTitleTrack selects a track for the new stream.
        isCCAvailable = false
        setSelectedChannel(channelId)
        getLiveChannelAsset(channelId)
    }

    private fun setPlayingChannelThumbnail(channelThumbnail: String) {
        // The guard stops a load before initLayout has created the view.
        if (this::playingChannelThumbnail.isInitialized) {
            Glide
                .with(requireContext())
                .load(Uri.parse(channelThumbnail))
                .into(playingChannelThumbnail);
        }
    }

    override fun playerOnScrubStart() {

    }

    override fun playerOnScrubStop() {

    }

    override fun playerCurrentPosition(position: Long) {

    }

    override fun playerDuration(duration: Long) {

    }

    override fun playerSeekTo(seekToMs: Long) {

    }

    override fun playerPlay() {

    }

    override fun playerPause() {

    }

    override fun playerForward() {
    }

    override fun playerBackward() {
    }

    override fun playerBackBtnClick() {
    }

    override fun playerControllerHide() {
    }

    private fun goToBack() {
        // Returns to portrait and selects the home item of the bottom navigation, then clears the
        // nav category that the analytics code reads.
        this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        NavigationSingleton.navView.selectedItemId = R.id.navigation_home
        AppController.instance!!.setNavCategory("")
    }
}
