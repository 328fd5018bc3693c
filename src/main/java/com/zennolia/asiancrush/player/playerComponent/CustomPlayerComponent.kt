/*
 * Plays one content item in a FrameLayout using ExoPlayer and the IMA ads SDK, with optional
 * bumper videos before it, VAST ads at cue points and a next-item prompt near the end. The
 * constructor reads the item map, fills the macros in the ad and video URLs, sets up the ads
 * loader, and then builds and prepares the player; this order must hold. While content plays, a
 * 250 ms handler loop and a 1 s runnable drive the cue checks, skip and next-item timing, position
 * reports and analytics. Ad events switch between the content layer and the ad layer and resume
 * the content afterwards. The player is kept in the companion object, so every instance shares it.
 */
package com.zennolia.asiancrush.player.playerComponent

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.mediarouter.app.MediaRouteButton
import com.zennolia.asiancrush.Analytics.CineAnalytics.Ads
import com.zennolia.asiancrush.Analytics.CineAnalytics.Bumper
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel
import com.zennolia.asiancrush.player.playerModel.CCTrackModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.checkFileExtension
import com.zennolia.asiancrush.utils.convertListToJsonArray
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.deviceNumber
import com.zennolia.asiancrush.utils.deviceType
import com.zennolia.asiancrush.utils.deviceModel
import com.zennolia.asiancrush.utils.brand
import com.zennolia.asiancrush.utils.bundleId
import com.zennolia.asiancrush.utils.defaultUserAgent
import com.zennolia.asiancrush.utils.encodeURIComponent
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.userEmail
import com.zennolia.asiancrush.utils.userStatus
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.math.roundToLong
import org.json.JSONArray
import org.json.JSONObject

class CustomPlayerComponent @JvmOverloads constructor(
    context: Context,
    val playerInterface: PlayerControllerInterface,
    val jtvAnalyticsInterface: JtvAnalyticsInterface,
    cuePointsValue: Map<String, Any>? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerControllerInterface, AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener {

    /**
     * Created with each new player in readyToPlayVideo; the track info and subtitle/audio
     * selection methods read and change its parameters, so as a lateinit they throw if used before
     * that point.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Made in readyToPlayVideo and added to playerLayoutView by setVideoLayout; its built-in
     * controller is turned off, yet showController and hideController are still called for skip
     * and next-item timing.
     */
    private lateinit var playerView: PlayerView
    private lateinit var mediaItem: MediaItem
    /**
     * Hold the last DASH or progressive source and the HLS source built by playMainVideo;
     * playPreRollVideo reuses mediaSource as scratch for each playlist item.
     */
    private lateinit var mediaSource: MediaSource
    private lateinit var hlsMediaSource: HlsMediaSource
    /**
     * Widevine scheme id used for every DRM session built for .mpd streams, both for the main
     * video and for bumpers.
     */
    private val drmSchemeUuid = C.WIDEVINE_UUID
    private var videoURL = ""
    /**
     * The license server URL and the customData header value come from drm_info only when
     * is_drm_encrypted is true; otherwise both stay empty.
     */
    private var DRM_LICENSE_URL = ""
    private var headerKey = ""
    private var content_id = ""
    private var content_type = ""
    private var content_title = ""
    private var series_title = ""
    private var content_genres = ""
    /**
     * Defaults to eng when the map has no language key; it fills the language macro of the ad URL.
     */
    private var content_language = "eng"
    private var subChannel = ""
    private var iris_id = ""
    private var iris_context = ""
    /**
     * Message code of the progress loop; clearProgressMessageHandler removes messages with this
     * code to stop the loop.
     */
    private val SHOW_PROGRESS = 1
    /**
     * Delay between progress ticks in milliseconds, rounded with roundToLong each time the next
     * message is queued.
     */
    private val mProgressUpdateInterval = 250.0F
    /**
     * Ad tag URL, provider name and tag id are read from AppController config data in init;
     * VAST_AD is then rewritten once by replaceMacroInVastAdUrl and reused for every ad request.
     */
    private var VAST_AD = ""
    private var AD_PROVIDER = ""
    private var AD_TAG_ID = ""
    /**
     * Raw comma-separated cue string from the cuepoints key; split into cuePoints and then parsed
     * into cues in milliseconds.
     */
    private var videoQuePoint = ""
    private var cuePoints: List<String> = emptyList()
    private var audioTrackModel: AudioTrackModel? = null
    private var ccTrackModel: CCTrackModel? = null
    /**
     * Rebuilt from the current track groups at every READY state and passed whole to
     * playerInterface.
     */
    private var multipleAudio: ArrayList<AudioTrackModel> = arrayListOf()
    private var multipleSubTitle: ArrayList<CCTrackModel> = arrayListOf()

    // Reports the playback progress while the player is playing
    private val progressHandler: Handler = object : Handler() {
        // Each tick does work only while the player is READY with playWhenReady set; otherwise no
        // new message is queued, and the loop stays stopped until startProgressHandler runs at the
        // next READY state.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SHOW_PROGRESS -> {
                    exoPlayer?.let { exo ->
                        val playbackState = exo.playbackState
                        if (playbackState == ExoPlayer.STATE_READY && exo.playWhenReady) {
                            // Duration and positions here are in milliseconds, as ExoPlayer
                            // reports them.
                            val videoDuration = exo.duration

                            exoPlayer?.let {
                                // pos lives in the companion object, so the last reported position
                                // is shared by all instances.
                                pos = it.currentPosition
                            }

                            playerInterface.playerCurrentPosition(pos)
                            updatePosition(pos)

                            val bufferedPosition = exo.bufferedPercentage
                            val actualBufferedDuration = videoDuration * bufferedPosition / 100

                            val interval = mProgressUpdateInterval.roundToLong()
                            // Update the progress every 250ms.
                            val handlerMsg = this.obtainMessage(SHOW_PROGRESS)
                            // The next tick is queued before the ad, skip and next-item checks,
                            // and those checks are wrapped in try, so an exception in them does
                            // not stop the loop.
                            this.sendMessageDelayed(handlerMsg, interval)

                            if (exoPlayer != null) {
                                try {
                                    // Runs four times a second, so checkAdPlay sees the same
                                    // second several times; prevPoint and isAdRequest keep one cue
                                    // from producing repeated requests.
                                    checkAdPlay(pos)
                                    if (_isPreroll) {
                                        checkSkipTime(pos)
                                    }
                                    if (_isNextPlay) {
                                        checkNextPlayViewShowTime(pos)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Posted by updateProgress to itself every second, which forms a second loop, separate from
     * the handler, for analytics and view time.
     */
    private val updateProgressAction = Runnable { updateProgress() }
    private var isVideoStartPlaying = false
    private var isSeekBarChange: Boolean = false
    /**
     * True while bumper videos play before the main video; cleared when the playlist reaches
     * videoURL, and also cleared while a zero-cue ad is pending.
     */
    private var _isPreroll = false
    /**
     * Bumper entries from the preroll key, in the same order as the playlist, so a playlist window
     * index is also an index into this array.
     */
    private var preRollArray: JSONArray? = null
    private var mSdkFactory: ImaSdkFactory? = null
    /**
     * Counts 1 s updateProgress ticks; after PAUSE_TIME_CALL_DURATION of them the position is sent
     * as pause time and the count restarts.
     */
    private var countPauseTimeCall = 0
    /**
     * Seconds of view time after which updateProgress sends a heartbeat event.
     */
    private val HEART_BEAT_VIEW_TIME = 120
    /**
     * Player position in ms at the last view-time report; view time is the position difference
     * from this value, not wall-clock time, so seeking changes it.
     */
    private var lastViewTime: Long = 0
    private val PAUSE_TIME_CALL_DURATION = 60
    /**
     * Set by playerPause and cleared by playerPlay; while set, view time, pause time and
     * heartbeats are not sent and ad break start is not reported.
     */
    private var isVideoPaused = false
    private lateinit var nextPlayObj: JSONObject
    private var nextPlayThumbnail: String? = null
    private var nextPlayItemId: String? = null
    private var isNextPlayShow = false
    /**
     * Next-item offset in ms (notification_start_time seconds times 1000), added to the content
     * duration in checkNextPlayViewShowTime.
     */
    private var nextPlayStartTime: Int? = null
    private var nextPlayDuration: Int? = null
    /**
     * URLs of the bumpers followed by the main video URL as the last entry; null when the map has
     * no preroll key.
     */
    private var preRollList: ArrayList<String>? = null
    private var _isNextPlay = false
    /**
     * Bumper skip time in ms from the current bumper's skip_time; stays null until a bumper with
     * skip enabled is reached, and while it is null during preroll checkSkipTime returns early.
     */
    private var skipTimer: Long? = null
    private var playerCurrentPosition: Long = 0
    private var _isSkipBtnShow = false
    private var maxKidAge: Int = 0
    private var selectAge: Int = 0
    private var mIsAdDisplayed: Boolean = false
    /**
     * One loader for the life of the component; its loaded listener hands a manager to mAdsManager
     * only when none is held.
     */
    private var mAdsLoader: AdsLoader? = null
    private var mAdsManager: AdsManager? = null
    /**
     * Blocks a new ad request while one is pending; reset by onAdError, CONTENT_PAUSE_REQUESTED
     * and ALL_ADS_COMPLETED.
     */
    private var isAdRequest: Boolean = false
    /**
     * Concatenated bumper-plus-main source; once the main video is current, removePlayList leaves
     * only its last item.
     */
    private var playlist: ConcatenatingMediaSource? = null
    private var isPlayerRelease: Boolean = false
    /**
     * Wall-clock time at which readyToPlayVideo started, used to compute load time at the first
     * rendered frame.
     */
    private var playerStartTime: Long = 0
    private var isRenderFirstFrame: Boolean = false
    /**
     * Set when the player enters BUFFERING and read at READY to report buffering start and its
     * duration.
     */
    private var bufferingStartTime: Long = 0
    private var isPreload: Boolean = false
    /**
     * Built after the media is set; its bitrate estimate feeds the stream-rate and
     * bandwidth-change analytics.
     */
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private var videoStreamRate: Long = 0
    /**
     * Last bitrate estimate seen; a change between 1 s ticks fires onBandWidthChange.
     */
    private var currentBandWidth: Long = 0
    /**
     * Becomes true the first time the current item's URI equals videoURL and is never reset, so
     * removePlayList runs only after that.
     */
    private var isMainVideoPlaying: Boolean = false
    /**
     * Guards removePlayList, so the playlist is trimmed and re-prepared only once.
     */
    private var isRemove: Boolean = false
    /**
     * Window index of the bumper now playing, used to number the ended bumper in logs.
     */
    private var currentMediaItemIndex: Int = 0
    /**
     * parentView holds playerLayoutView and then adViewGroup; the ad event handlers switch
     * visibility between these two layers.
     */
    private val parentView: FrameLayout
    private val playerLayoutView: FrameLayout
    private val adViewGroup: FrameLayout
    /**
     * True from the zero-cue request until CONTENT_PAUSE_REQUESTED, ALL_ADS_COMPLETED or onAdError
     * handles it; whichever of these runs first loads the content and clears the flag.
     */
    private var isZeroIndexAd: Boolean = false
    /**
     * Ad and video URL macro values; replaceCoppaValue and replaceUsPrivacyAndDnt may change them
     * from these defaults before each replacement.
     */
    private var REPLACE_COPPA_VALUE = 0
    private var REPLACE_US_PRIVACY_VALUE = "1YNN"
    private var REPLACE_DNT_VALUE = 1
    private var content_duration: Long = 0
    /**
     * Resume point from pause_time, read only for a signed-in user and passed to seekTo after the
     * media is set.
     */
    private var pauseTime: Long = 0
    /**
     * Number of cue ad breaks requested so far; checkAdPlay uses it to tell a position of 0 after
     * a zero-cue ad from a fresh start.
     */
    private var cuePointPos = 0
    /**
     * Second of the last matched cue, so later ticks in the same second do not match it again.
     */
    private var prevPoint: Long = 0
    /**
     * Cue times in milliseconds, sorted ascending; null when there are no cue points.
     */
    private var cues: ArrayList<Long>? = null

    /**
     * Order matters here: layers first, then the map fields, then macro replacement, which reads
     * those fields, then initAds before readyToPlayVideo, because a zero cue requests an ad inside
     * readyToPlayVideo and that needs mAdsLoader.
     */
    init {
        // Set up the activity layout.
        playerLayoutView = FrameLayout(context)
        playerLayoutView.layoutParams = relativeLayoutMatchMatch()
        playerLayoutView.visibility = View.VISIBLE

        // adViewGroup is added after playerLayoutView, so it draws on top when visible; it stays
        // hidden until an ad starts.
        adViewGroup = FrameLayout(context)
        adViewGroup.visibility = View.GONE
        adViewGroup.layoutParams = relativeLayoutMatchMatch()

        // Drops the shared player left by an earlier instance, so readyToPlayVideo finds it null
        // and builds a new one.
        if (exoPlayer != null) {
            exoPlayer = null
        }

        parentView = FrameLayout(context)
        parentView.addView(playerLayoutView)
        parentView.addView(adViewGroup)

        // The string template turns a missing config value into the text "null" rather than an
        // empty string.
        VAST_AD = "${AppController.instance?.getDmsConfigData("vastAdV2")}"
        AD_PROVIDER = "${AppController.instance?.getDmsConfigData("adProviderName")}"
        AD_TAG_ID = "${AppController.instance?.getDmsConfigData("adProviderTagID")}"

        /**
         * Handling the bundle data of content
         */
        if (cuePointsValue != null) {
            Log.e("USERSTATUS___", " $userEmail $userStatus")
            if (cuePointsValue.containsKey("cuepoints")) {
                videoQuePoint = cuePointsValue["cuepoints"].toString()
            }
            // When a details map is present, type is read from it; otherwise type is read from the
            // top level of the map.
            if (cuePointsValue.containsKey("details")) {
                val details_obj = cuePointsValue["details"] as Map<*, *>
                if (details_obj.containsKey("type")) {
                    content_type = details_obj["type"].toString()
                }
            } else {
                if (cuePointsValue.containsKey("type")) {
                    content_type = cuePointsValue["type"].toString()
                }
            }
            if (cuePointsValue.containsKey("iris_id")) {
                iris_id = cuePointsValue["iris_id"].toString()
            }
            if (cuePointsValue.containsKey("iris_context")) {
                iris_context = cuePointsValue["iris_context"].toString()
            }

            // Live items keep id, title, genres and language at the top level; every other type
            // reads them from details, which also supplies duration and sub_channel.
            if (content_type == "live") {
                if (cuePointsValue.containsKey("item_id")) {
                    content_id = cuePointsValue["item_id"].toString()
                }
                if (cuePointsValue.containsKey("title")) {
                    content_title = cuePointsValue["title"].toString()
                }
                if (cuePointsValue.containsKey("genres")) {
                    content_genres = cuePointsValue["genres"].toString()
                }
                if (cuePointsValue.containsKey("language")) {
                    content_language = cuePointsValue["language"].toString()
                }
            } else {
                if (cuePointsValue.containsKey("details")) {
                    val details_obj = cuePointsValue["details"] as Map<*, *>
                    if (details_obj.containsKey("item_id")) {
                        content_id = details_obj["item_id"].toString()
                    }
                    if (details_obj.containsKey("title")) {
                        content_title = details_obj["title"].toString()
                    }
                    if (details_obj.containsKey("genres")) {
                        content_genres = details_obj["genres"].toString()
                    }
                    if (details_obj.containsKey("language")) {
                        content_language = details_obj["language"].toString()
                    }
                    if (details_obj.containsKey("duration")) {
                        // The cast accepts only an Int; any other value type throws
                        // ClassCastException and fails construction.
                        content_duration = (details_obj["duration"] as Int).toLong()
                    }
                    if (details_obj.containsKey("sub_channel")) {
                        val sub_channel = details_obj["sub_channel"] as List<*>
                        // Only the first sub channel is kept; it fills the network macro of the ad
                        // URL.
                        if (!sub_channel.isEmpty()) {
                            subChannel = "${sub_channel[0]}"
                        }
                    }

                    // For episodes the top-level title is taken as the series title, and the
                    // series' sub_channel, when present, overrides the episode's.
                    if (content_type == "episodic" || content_type == "episode") {
                        series_title = cuePointsValue["title"].toString()

                        if (details_obj.containsKey("series_details")) {
                            val series_details = details_obj["series_details"] as Map<*, *>
                            if (series_details.containsKey("sub_channel")) {
                                val sub_channel = series_details["sub_channel"] as List<*>
                                if (!sub_channel.isEmpty()) {
                                    subChannel = "${sub_channel[0]}"
                                }
                            }
                        }
                    }
                }
            }

            // Splitting may leave spaces in the entries, e.g. "0, 30" gives "0" and " 30"; the
            // entries are trimmed when parsed into cues below.
            if (videoQuePoint.isNotEmpty()) {
                try {
                    // Initialize video quepoints value
                    cuePoints = videoQuePoint.split(",")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Resume applies only to a signed-in user: a null or empty email leaves pauseTime at
            // 0, which means no seek.
            if (userEmail != null) {
                if (userEmail != "" && cuePointsValue.containsKey("pause_time")) {
                    pauseTime = (cuePointsValue["pause_time"] as Int).toLong()
                }
            }
        }

        // Runs after the map is read, because the macros pull the content id, title, genres, type
        // and sub channel from the fields set above.
        VAST_AD = replaceMacroInVastAdUrl(VAST_AD)

        /**
         *  Initialize Ad Lib manager
         */
        initAds()

        /**
         *  Set up initial cues.
         */
        cuePointPos = 0
        prevPoint = 0

        // Each entry is trimmed of leading and trailing characters at or below space and parsed as
        // whole seconds; e.g. " 30" becomes 30000 ms. Entries that do not parse are skipped
        // without notice.
        if (cuePoints.isNotEmpty()) {
            cues = arrayListOf()
            for (s in cuePoints) {
                try {
                    var startIndex = 0

                    var endIndex = s.length - 1
                    var startFound = false
                    // Moves startIndex forward to the first kept character, then endIndex back to
                    // the last one, matching what trim() does.
                    while (startIndex <= endIndex) {
                        val toChcek: Int = s[if (startFound) endIndex else startIndex].code

                        val isExcluded = toChcek <= ' '.code
                        if (startFound) {
                            if (!isExcluded) {
                                break
                            }
                            endIndex--
                        } else {
                            if (!isExcluded) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        }
                    }

                    val mSeconds = 1000 * s.substring(startIndex, endIndex + 1).toInt()
                    cues?.add(mSeconds.toLong())
                    println(cues)
                } catch (e: Throwable) {

                }
            }
            // Sorting puts a 0 cue, when present, at index 0, which is the entry the ad handlers
            // remove after a zero-cue ad.
            if (cues?.isNotEmpty()!!) {
                Collections.sort(cues);
            }
        }

        Log.e("ZERO_____", zeroIndexCuePointPresent(cuePoints).toString() + "")
        // Builds the player and loads the media before the view tree is attached to this layout.
        readyToPlayVideo(cuePointsValue)
        addView(parentView)
    }

    /**
     * Position in ms, or 0 when there is no player or reading it throws.
     */
    private fun getPlayerPositionMS(): Long {
        try {
            if (exoPlayer != null) {
                return exoPlayer?.currentPosition!!
            }
        } catch (t: Throwable) {
            // TODO Handle thrown Exception if current position is not
            // available or OutOfBoundLimit.
        }

        return 0L
    }


    /**
     * Chooses the source by extension: m3u8 goes through HLS, mpd goes through a factory whose
     * Widevine license requests carry headerKey as customData, and anything else is set as a plain
     * media item. An empty URL returns early, and no media is set.
     */
    private fun playMainVideo() {
        if (videoURL == "") return
        if (checkFileExtension(videoURL) == "m3u8") {
            // Chunkless preparation is off, so the HLS source loads segments to learn the stream
            // formats instead of relying only on playlist attributes.
            val dataSourceFactory = DefaultHttpDataSource.Factory()

            val hlsMediaSourceFactory =
                HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(false)
            hlsMediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(videoURL))
        } else if (checkFileExtension(videoURL) == "mp4") {

            mediaItem = MediaItem.fromUri(videoURL)
        } else if (checkFileExtension(videoURL) == "mpd") {
            val customData: MutableMap<String, String> = HashMap()
            customData["customData"] = headerKey

            val manifestDataSourceFactory = DefaultHttpDataSource.Factory()
                .setDefaultRequestProperties(customData)

            val drmCallback =
                HttpMediaDrmCallback(DRM_LICENSE_URL, manifestDataSourceFactory)

            // Single-session manager; the provider below returns this same manager for every item
            // the factory creates.
            val drmSessionManager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(
                    drmSchemeUuid,
                    FrameworkMediaDrm.DEFAULT_PROVIDER
                )
                .setMultiSession(false)
                .build(drmCallback)

            val mediaSourceFactory = DefaultMediaSourceFactory(manifestDataSourceFactory)
                .setDrmSessionManagerProvider(
                    object : DrmSessionManagerProvider {
                        override fun get(mediaItem: MediaItem): DrmSessionManager {
                            return drmSessionManager
                        }
                    })
            mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoURL))
        }
        Log.e("VIDEO_URL", " $videoURL")
        Log.e("checkFileExtension", " ${checkFileExtension(videoURL)}")
        // MyPlayerListener handles bumper transitions and first-frame timing; readyToPlayVideo
        // adds its own listener for state changes.
        exoPlayer?.addListener(MyPlayerListener())

        // mediaItem is reset to the plain URL for every type, but only the branch that is neither
        // DASH nor HLS below passes it to the player.
        mediaItem = MediaItem.fromUri(videoURL)

        if (checkFileExtension(videoURL) == "mpd") {
            exoPlayer?.setMediaSource(mediaSource)
        } else if (checkFileExtension(videoURL) == "m3u8") {
            exoPlayer?.setMediaSource(hlsMediaSource)
        } else {
            exoPlayer?.setMediaItem(mediaItem)
        }
    }


    /**
     * Builds one concatenated source from preRollList, bumpers first and the main video last, and
     * chooses each item's source type by URL suffix; unlike playMainVideo, it matches the suffix
     * directly on the URL string. preRollList must be non-null.
     */
    private fun playPreRollVideo() {
        playlist = ConcatenatingMediaSource()

        var dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
        for (vUrl in preRollList!!) {
            if (vUrl.endsWith(".m3u8")) {
                val hlsMediaSourceFactory =
                    HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(false)
                mediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(vUrl))
            } else if (vUrl.endsWith(".mpd")) {
                val customData: MutableMap<String, String> = HashMap()
                customData["customData"] = headerKey

                val manifestDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setDefaultRequestProperties(customData)

                val drmCallback =
                    HttpMediaDrmCallback(DRM_LICENSE_URL, manifestDataSourceFactory)

                val drmSessionManager = DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(
                        drmSchemeUuid,
                        FrameworkMediaDrm.DEFAULT_PROVIDER
                    )
                    .setMultiSession(false)
                    .build(drmCallback)

                val mediaSourceFactory = DefaultMediaSourceFactory(manifestDataSourceFactory)
                    .setDrmSessionManagerProvider(
                        object : DrmSessionManagerProvider {
                            override fun get(mediaItem: MediaItem): DrmSessionManager {
                                return drmSessionManager
                            }
                        })
                mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(vUrl))

            } else {
                mediaSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                        MediaItem.fromUri(vUrl)
                    )
            }
            // Playlist order equals preRollList order, which lets onMediaItemTransition index
            // preRollArray by window index.
            playlist?.addMediaSource(mediaSource)
        }

        exoPlayer?.addListener(MyPlayerListener())
        exoPlayer?.setMediaSource(playlist!!)
    }

    /**
     * Builds the shared player and its view, reads the url, DRM and preroll data, chooses between
     * a zero-cue ad, a bumper playlist and the main video, and then prepares the player.
     */
    private fun readyToPlayVideo(cuePointsValue: Map<String, Any>?) {
        try {
            exoPlayer?.release();
        } catch (e: Exception) {
            e.printStackTrace()
        }

        playerStartTime = System.currentTimeMillis()

        // Only builds when no shared player exists; init has already cleared it, so each component
        // gets a fresh player and track selector.
        if (exoPlayer == null) {
            isPlayerRelease = false
            trackSelector = DefaultTrackSelector(context)
            playerView = PlayerView(context)
            exoPlayer = SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build()
            setVideoLayout()

            if (cuePointsValue != null) {
                if (cuePointsValue.containsKey("url")) {
                    videoURL = cuePointsValue["url"].toString()
                }
                if (cuePointsValue.containsKey("is_drm_encrypted")) {
                    // For DRM content the Widevine DASH URL replaces url, so videoURL is the value
                    // later compared with the current item's URI.
                    if (cuePointsValue["is_drm_encrypted"] as Boolean) {
                        if (cuePointsValue.containsKey("drm_info")) {
                            val drmInfo = cuePointsValue["drm_info"] as Map<*, *>
                            videoURL = drmInfo["wv_dash_url"].toString()
                            headerKey = drmInfo["wv_key"].toString()
                            DRM_LICENSE_URL = drmInfo["wv_drm_server"].toString()
                        }
                    }
                }
                // Macro replacement runs before videoURL is appended to preRollList and before any
                // URI comparison, so both use the same final string.
                videoURL = replaceMacroInVideoUrl(videoURL)

                // Checking for preroll ads
                if (cuePointsValue.containsKey("preroll")) {
                    _isPreroll = true
                    preRollArray =
                        convertListToJsonArray(cuePointsValue["preroll"] as List<Map<String, Any>>)
                    Log.e("preRollArray___", " ${preRollArray?.length()}")

                    preRollList = arrayListOf()
                    // Example: two preroll entries give preRollList [bumper1, bumper2, main], and
                    // window indexes 0 and 1 map to preRollArray[0] and preRollArray[1].
                    for (i in 0 until preRollArray!!.length()) {
                        (preRollArray!![i] as JSONObject).let {
                            preRollList?.add(it.getString("url"))
                        }
                    }
                    preRollList?.add(videoURL)
                    Log.e("preRollList__", " ${preRollList?.size}")
                }

                // Checking for next playView
                if (cuePointsValue.containsKey("next_item")) {
                    _isNextPlay = true
                    nextPlayObj = convertMapToJSON(cuePointsValue["next_item"] as Map<*, *>)
                    if (nextPlayObj.has("thumb_land")) {
                        nextPlayThumbnail = nextPlayObj.getString("thumb_land")
                    }
                    if (nextPlayObj.has("notification_start_time")) {
                        // Seconds times 1000 gives ms; the value is an offset added to the content
                        // duration, not a position on its own.
                        nextPlayStartTime =
                            nextPlayObj.getInt("notification_start_time").times(1000)
                    }
                    if (nextPlayObj.has("notification_duration")) {
                        nextPlayDuration = nextPlayObj.getInt("notification_duration")
                    }

                    if (nextPlayObj.has("item_id")) {
                        nextPlayItemId = nextPlayObj.getString("item_id")
                    }
                }
                Log.e("next_item ", "${_isNextPlay}")
                Log.e("_isPreroll--->", " $_isPreroll")

                /***
                 *  Set the preRoll for zero element on cuePoints.
                 */

                if (zeroIndexCuePointPresent(cuePoints)) {
                    // A cue of 0 means an ad before content: the bumper flag is cleared so
                    // playMainVideo runs below, the ad is requested, and the ad handlers later
                    // load and start the media.
                    isZeroIndexAd = true
                    if (_isPreroll) {
                        _isPreroll = false
                    }
                    // Counts this cue as used, so checkAdPlay can tell a position of 0 after this
                    // ad from a fresh start.
                    cuePointPos++
                    requestAds(VAST_AD)
                    playerInterface.playerStateReady()
                    exoPlayer?.pause()
                }

                /**
                 *  Getting prepare to play the video
                 */

                // Setting is preRoll for player controller
                playerInterface.isPreRoll(_isPreroll)
                if (_isPreroll) {
                    playPreRollVideo()
                } else {
                    playMainVideo()
                }
                // getStreamRate and updateProgress read this meter's bitrate estimate.
                bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
                // Video Start Event
                jtvAnalyticsInterface.videoStart()
                playerInterface.getVideoInstance(exoPlayer)
                playerView.player = exoPlayer

                // pauseTime is passed to seekTo as milliseconds before prepare, so playback starts
                // from the saved point.
                if (pauseTime != 0L) {
                    exoPlayer?.seekTo(pauseTime)
                }
                // Held for a zero cue: the content starts when its ad ends or fails.
                exoPlayer?.playWhenReady = !isZeroIndexAd
                exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                exoPlayer?.addListener(object : Player.Listener {
                    override fun onPlayerError(error: ExoPlaybackException) {
                        Log.e("onPlayerError__", " $error")
                        jtvAnalyticsInterface.onPlaybackError()
                    }

                    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    }

                    override fun onSeekProcessed() {
                    }

                    override fun onTracksChanged(
                        trackGroups: TrackGroupArray,
                        trackSelections: TrackSelectionArray
                    ) {

                    }

                    override fun onLoadingChanged(isLoading: Boolean) {
                    }

                    override fun onRepeatModeChanged(repeatMode: Int) {
                    }

                    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                    }

                    override fun onPositionDiscontinuity(reason: Int) {
                    }

                    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            ExoPlayer.STATE_IDLE -> {
                                // Leaving READY stops the 250 ms loop; it restarts at the next
                                // READY state.
                                clearProgressMessageHandler()
                                playerInterface.playerStateIdle()

                            }
                            ExoPlayer.STATE_BUFFERING -> {
                                bufferingStartTime = System.currentTimeMillis()
                                clearProgressMessageHandler()
                                playerInterface.playerStateBuffering()

                            }
                            // Each READY refreshes the track lists, restarts both progress loops,
                            // updates main-video detection, and reports duration and readiness,
                            // then buffering start and stop together, with the duration measured
                            // from the last BUFFERING entry.
                            ExoPlayer.STATE_READY -> {
                                val currentTime = System.currentTimeMillis();
                                videoLoaded()
                                // updateProgress removes its own pending runnable first, so
                                // calling it again does not run two 1 s loops at once.
                                if (!isVideoStartPlaying || !isVideoPaused) {
                                    isVideoStartPlaying = true
                                    updateProgress()
                                }
                                startProgressHandler()
                                // Once the main video is current, the bumper items before it are
                                // removed from the playlist.
                                if (!isMainVideoPlaying) {
                                    checkCurrentVideo()
                                }
                                if (isMainVideoPlaying) {
                                    removePlayList()
                                }
                                if (_isPreroll) {
                                    playerInterface.preRollStart(true)
                                } else {
                                    playerInterface.preRollStart(false)
                                }

                                exoPlayer?.duration?.let {
                                    playerInterface.playerDuration(it)
                                }
                                playerInterface.playerStateReady()

                                jtvAnalyticsInterface.onBufferingStart(
                                    getStreamRate(),
                                    bufferingStartTime,
                                    getPlayerCurrentPosition()
                                )
                                val bufferingDuration = currentTime - bufferingStartTime;
                                jtvAnalyticsInterface.onBufferingStop(
                                    getStreamRate(),
                                    currentTime,
                                    bufferingDuration,
                                    getPlayerCurrentPosition()
                                )
                                AppUtils.INSTANCE.isPlaying = true
                            }
                            ExoPlayer.STATE_ENDED -> {
                                Log.e("VIDEO_STOP__", "STOP")
                                playerInterface.playerStateEnd()

                            }
                        }
                    }
                })

                // stop and then prepare loads whichever source was set above; without prepare
                // after setMediaSource or setMediaItem nothing loads.
                if (exoPlayer != null) {
                    exoPlayer?.stop()
                    playerView.visibility = VISIBLE
                    exoPlayer?.prepare()
                    exoPlayer?.playWhenReady = !isZeroIndexAd
                    // Fit scaling keeps the whole frame visible; the built-in controller is off
                    // because playerInterface drives the UI.
                    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    playerView.useController = false
                }
            }
        }
    }

    /**
     * Stops the 250 ms loop, resets isPreload, and releases and clears the shared player, so a
     * later readyToPlayVideo would build a new one.
     */
    private fun releasePlayerItems() {
        if (!isPreload) {
            Log.e("CurrentPlayingTime", "" + exoPlayer?.currentPosition)
        }
        clearProgressMessageHandler()
        isPreload = false
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Replaces each macro, in both lower- and upper-case form, with URL-encoded values from the
     * content fields, the device helpers and the consent values. Episode and series macros are
     * filled only for episodic or episode items and are blanked otherwise. The consent values are
     * recomputed first.
     */
    private fun replaceMacroInVastAdUrl(vast: String): String {
        replaceCoppaValue()
        replaceUsPrivacyAndDnt()
        var replacedVast = vast.replace("__player-height__", "1080")
            .replace("__PLAYER-HEIGHT__", "1080")
            .replace("__player-width__", "1920")
            .replace("__PLAYER-WIDTH__", "1920")
            .replace(
                "__JTV__DEVICE__NUM__",
                encodeURIComponent(deviceNumber)
            )
            .replace(
                "__jtv__device__id__",
                encodeURIComponent(deviceNumber)
            )
            .replace(
                "__JTV__DEVICE__ID__",
                encodeURIComponent(deviceNumber)
            )
            .replace(
                "__jtv__content__id__",
                encodeURIComponent(content_id)
            )
            .replace(
                "__JTV__CONTENT__ID__",
                encodeURIComponent(content_id)
            )
            .replace(
                "__jtv__content__episode__",
                when (content_type) {
                    "episodic", "episode" -> {
                        encodeURIComponent(content_title)
                    }
                    else -> {
                        ""
                    }
                }
            )
            .replace(
                "__JTV__CONTENT__EPISODE__",
                when (content_type) {
                    "episodic", "episode" -> {
                        encodeURIComponent(content_title)
                    }
                    else -> {
                        ""
                    }
                }
            )
            .replace(
                "__jtv__content__title__",
                encodeURIComponent(content_title)
            )
            .replace(
                "__JTV__CONTENT__TITLE__",
                encodeURIComponent(content_title)
            )
            .replace(
                "__jtv__content__genre__",
                encodeURIComponent(content_genres)
            )
            .replace(
                "__JTV__CONTENT__GENRE__",
                encodeURIComponent(content_genres)
            )
            .replace(
                "__jtv__content__language__",
                encodeURIComponent(content_language)
            )
            .replace(
                "__JTV__CONTENT__LANGUAGE__",
                encodeURIComponent(content_language)
            )
            .replace(
                "__jtv__content__series__",
                when (content_type) {
                    "episodic", "episode" -> {
                        // series_title is the top-level title that init takes for episodic or
                        // episode items only.
                        encodeURIComponent(series_title)
                    }
                    else -> {
                        ""
                    }
                }
            )
            .replace(
                "__JTV__CONTENT__SERIES__",
                when (content_type) {
                    "episodic", "episode" -> {
                        encodeURIComponent(series_title)
                    }
                    else -> {
                        ""
                    }
                }
            )
            .replace(
                "__jtv__content__length__",
                encodeURIComponent(content_duration.toString()),
            )
            .replace(
                "__JTV__CONTENT__LENGTH__",
                encodeURIComponent(content_duration.toString()),
            )
            .replace(
                "__jtv__network__",
                encodeURIComponent(subChannel),
            )
            .replace(
                "__JTV__NETWORK__",
                encodeURIComponent(subChannel),
            )
            .replace(
                "__jtv__device__type__",
                encodeURIComponent(deviceType),
            )
            .replace(
                "__JTV__DEVICE__TYPE__",
                encodeURIComponent(deviceType),
            )
            .replace(
                "__JTV__APP__BUNDLE__",
                encodeURIComponent(bundleId),
            )
            .replace(
                "__JTV__APP__NAME__",
                encodeURIComponent("Asiancrush")
            )
            .replace(
                "__JTV__STORE__URL__",
                encodeURIComponent("https://play.google.com/store/apps/details?id=com.zennolia.asiancrush")
            )
            .replace(
                "__JTV__DEVICE__MODEL__",
                encodeURIComponent(deviceModel)
            )
            .replace(
                "__JTV__DEVICE__MAKE__",
                encodeURIComponent(brand)
            )
            .replace(
                "__JTV__BRAND__NAME__",
                encodeURIComponent(brand)
            )
            .replace(
                "__jtv__iris__id__",
                encodeURIComponent(iris_id)
            )
            .replace(
                "__jtv__iris__context__",
                encodeURIComponent(iris_context)
            )
            .replace(
                "__JTV__RANDOM__NUMBER__",
                "${System.currentTimeMillis()}"
            )
            .replace("__JTV__USER__AGENT__", encodeURIComponent(defaultUserAgent))
            .replace(
                "LIVERAMP_EIDS",
                encodeURIComponent(
                    SharedPreferencesUtil().getLiverampId(context).toString()
                )
            )
            .replace("__JTV__COPPA__VALUE__", REPLACE_COPPA_VALUE.toString())
            .replace("__jtv__coppa__value__", REPLACE_COPPA_VALUE.toString())
            .replace("__JTV__US__PRIVACY__", REPLACE_US_PRIVACY_VALUE)
            .replace("__jtv__us__privacy__", REPLACE_US_PRIVACY_VALUE)
            .replace("__JTV__DNT__VALUE__", REPLACE_DNT_VALUE.toString())
            .replace("__jtv__dnt__value__", REPLACE_DNT_VALUE.toString())

        Log.e("REPLACE_DNT_VALUE", replacedVast)

        return replacedVast

    }

    /**
     * Refreshes the subtitle and audio lists from the current mapped track info; called at every
     * READY state.
     */
    private fun videoLoaded() {
        getTextTrackInfo()
        getAudioTrackInfo()
    }


    /**
     * Queues one immediate tick; the handler then queues further ticks itself for as long as the
     * player plays.
     */
    private fun startProgressHandler() {
        progressHandler.sendEmptyMessage(SHOW_PROGRESS)
    }

    /**
     * Reports one entry per text track group, built from the group's first format. With no groups,
     * a single all-null entry is sent so the controller still receives a list. Any failure, such
     * as missing mapped info or no text renderer (index -1), is swallowed, and the list stays as
     * built so far.
     */
    private fun getTextTrackInfo() {
        multipleSubTitle.clear()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val subTitleTr: Int = getTrackRendererIndex(C.TRACK_TYPE_TEXT)
        try {
            val trackGroups = mappedTrackInfo!!.getTrackGroups(subTitleTr)
            if (trackGroups.isEmpty) {
                val model = CCTrackModel(null, null, null, null)
                ccTrackModel = model
                multipleSubTitle.add(model)
                playerInterface.multipleSubTitleTrack(multipleSubTitle)
            } else {
                // The list is sent after every addition, so the controller sees it grow and ends
                // up with the full list.
                for (i in 0 until  trackGroups.length) {
                    val trackGroup = trackGroups[i]
                    val trackFormat = trackGroup.getFormat(0)

                    val model = CCTrackModel(
                        trackFormat.id,
                        trackFormat.language,
                        trackFormat.label,
                        trackFormat.language
                    )
                    ccTrackModel = model
                    multipleSubTitle.add(model)
                    playerInterface.multipleSubTitleTrack(multipleSubTitle)
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Works like getTextTrackInfo for the audio renderer, except that failures are printed.
     */
    private fun getAudioTrackInfo() {
        multipleAudio.clear()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val audioTr: Int = getTrackRendererIndex(C.TRACK_TYPE_AUDIO)
        try {
            val trackGroups = mappedTrackInfo!!.getTrackGroups(audioTr)
            if (trackGroups.isEmpty) {
                val model = AudioTrackModel(null, null, null, null)
                audioTrackModel = model
                multipleAudio.add(model)
                playerInterface.multipleAudioTrack(multipleAudio)
            } else {
                for (i in 0 until trackGroups.length) {
                    val trackGroup = trackGroups[i]
                    val trackFormat = trackGroup.getFormat(0)

                    val model = AudioTrackModel(
                        trackFormat.id,
                        trackFormat.language,
                        trackFormat.label,
                        trackFormat.language
                    )
                    audioTrackModel = model
                    multipleAudio.add(model)
                    playerInterface.multipleAudioTrack(multipleAudio)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Returns the player current position in second or 0 if it's not available. */

    private fun getPlayerCurrentPosition(): Long {
        try {
            if (exoPlayer != null) {
                // Integer division truncates, e.g. 95999 ms gives 95.
                return exoPlayer?.currentPosition!! / 1000
            }
        } catch (t: Throwable) {
            // TODO Handle thrown Exception if current position is not
            // available or OutOfBoundLimit.
        }

        return 0L
    }

    /**
     * Index of the first renderer whose type equals trackType, or -1 when there is no such
     * renderer or no player.
     */
    private fun getTrackRendererIndex(trackType: Int): Int {
        if (exoPlayer != null) {
            val trackCount = exoPlayer?.rendererCount!!
            for (x in 0 until trackCount) {
                if (exoPlayer?.getRendererType(x) == trackType) {
                    return x
                }
            }
        }
        return -1
    }

    /**
     * Returns the whole seconds played since lastViewTime, measured by position, and moves
     * lastViewTime to the current position, so a second call right after returns 0. A backward
     * seek gives a negative difference, which is returned as 0. Example: lastViewTime 30000 and
     * position 95500 give 65.
     */
    private fun getPlayerViewTime(): Int {
        var viewTime = ((getPlayerPositionMS() - lastViewTime) / 1000).toInt()
        lastViewTime = getPlayerPositionMS()

        if (viewTime < 0) viewTime = 0

        return viewTime
    }

    /**
     * The bitrate estimate in bits per second divided by 1000 gives kbps; on failure the last
     * computed value is returned, which starts at 0.
     */
    private fun getStreamRate(): Long {
        try {
            if (exoPlayer != null) {
                videoStreamRate = bandwidthMeter!!.bitrateEstimate / 1000
            }
        } catch (t: Throwable) {
        }

        return videoStreamRate
    }


    /**
     * Reports the player position to the controller one second later
     */
    private fun updatePosition(position: Long) {
        // A new Handler is made on each call; its callback pairs the position passed in with the
        // player's current and buffered positions one second later.
        val handler = Handler()

        handler.postDelayed({
            exoPlayer?.let {
                val bufferedPosition = it.bufferedPosition
                val currentPosition = it.currentPosition

                playerInterface.updatePlayerPosition(position, currentPosition, bufferedPosition)
            }
        }, 1000)
    }

    /**
     * Runs every second once started and re-posts itself first. It reports pause time every
     * PAUSE_TIME_CALL_DURATION ticks, view time on each tick, a heartbeat after
     * HEART_BEAT_VIEW_TIME seconds, and position, stream rate and bandwidth changes.
     */
    private fun updateProgress() {
        this.removeCallbacks(updateProgressAction)
        this.postDelayed(updateProgressAction, 1000)

        val position: Long? = if (exoPlayer == null) 0L else exoPlayer?.currentPosition
        if (!_isPreroll && !isVideoPaused) {
            // Counts only past 2 s of content (position / 1000 > 1), and not during bumpers or a
            // pause; at one tick a second, a count of 60 is about a minute.
            if (position != null && position / 1000 > 1) {
                if (countPauseTimeCall >= PAUSE_TIME_CALL_DURATION) {
                    if (!isPlayerRelease) {
                        setMediaPause(position)
                    }
                    countPauseTimeCall = 0
                }
                countPauseTimeCall++
            }
        }


        // The first tick seeds lastViewTime, so view time starts from the current position; a
        // position of exactly 0 leaves it at 0.
        if (lastViewTime == 0L) {
            lastViewTime = position!!
        }

        // Example: lastViewTime 10000 and position 130500 give 120, which reaches the heartbeat
        // threshold.
        val viewTime = ((position!! - lastViewTime) / 1000).toInt()
        if (!isVideoPaused) {
            playerInterface.sendViewTime(viewTime)
        }

        // getPlayerViewTime, called inside the heartbeat call, also moves lastViewTime; it is then
        // set to this tick's position, so counting restarts from here.
        if (viewTime >= this.HEART_BEAT_VIEW_TIME && !isVideoPaused) {
            // Heart beat Event
            jtvAnalyticsInterface.videoHeartBeat(
                getPlayerViewTime(),
                getPlayerCurrentPosition()
            )
            lastViewTime = position
        }

        // Update the data after every 1 sec intervals
        // 1. Player Position and view time
        // 2. Stream rate
        // 3. Bandwidth
        jtvAnalyticsInterface.getPlayerPositionAndViewTime(
            getPlayerCurrentPosition(),
            if (viewTime >= 0) viewTime else 0
        )


        jtvAnalyticsInterface.getPlayerStreamRate(videoURL, getStreamRate())
        bandwidthMeter?.let {
            // The first estimate only seeds currentBandWidth; later ticks report a change whenever
            // the estimate differs, clamped at 0.
            if (currentBandWidth == 0L) {
                currentBandWidth = it.bitrateEstimate
            } else {
                if (currentBandWidth != it.bitrateEstimate) {
                    currentBandWidth = bandwidthMeter!!.bitrateEstimate
                    if (currentBandWidth < 0) {
                        currentBandWidth = 0
                    }
                    jtvAnalyticsInterface.onBandWidthChange(
                        position,
                        (currentBandWidth),
                        (getStreamRate()),
                        getPlayerCurrentPosition()
                    )
                }
            }
        }
    }

    /**
     * Static state: one player and one last position, shared across instances and readable by
     * other classes, which is why init and releasePlayerItems clear exoPlayer.
     */
    companion object {
        var exoPlayer: ExoPlayer? = null
        var pos : Long = 0
    }


    /**
     * Initialize the ads loader and set to use the ads container. The ads
     * loader is used to make requests for ads and receive ad events when the ads are ready.
     */

    private fun initAds() {
        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance()
        val adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer()
        adDisplayContainer.adContainer = adViewGroup
        mAdsLoader = ImaSdkFactory.getInstance()
            .createAdsLoader(context, mSdkFactory!!.createImaSdkSettings(), adDisplayContainer)
        mAdsLoader?.addAdErrorListener(this)
        // Only the first manager is kept; later loads are ignored until CLICKED or
        // ALL_ADS_COMPLETED destroys it and sets mAdsManager to null.
        mAdsLoader?.addAdsLoadedListener { adsManagerLoadedEvent ->
            if (mAdsManager == null) {
                mAdsManager = adsManagerLoadedEvent.adsManager
                mAdsManager!!.addAdErrorListener(this)
                mAdsManager!!.addAdEventListener(this)
                // init prepares the manager; ad playback starts on the LOADED event in onAdEvent.
                mAdsManager!!.init()
            }
        }
    }


    /**
     * Request ads on the load of the ads.
     */

    private fun requestAds(adTagUrl: String) {
        // One request at a time: a repeated call, e.g. from several ticks within a cue second, is
        // ignored until isAdRequest is reset.
        if (isAdRequest) {
            return
        }
        isAdRequest = true
        // Create the ads request.
        val request: AdsRequest = ImaSdkFactory.getInstance().createAdsRequest()
        request.adTagUrl = adTagUrl

        // Add a content progress provider to update the ad progress.
        if (exoPlayer != null) {
            // Lets the SDK read the content position and duration from the shared player.
            request.contentProgressProvider =
                ContentProgressProvider {
                    exoPlayer?.let { player ->
                        val videoDuration = player.duration
                        VideoProgressUpdate(player.currentPosition, videoDuration)
                    }
                }
        }

        // Request the ad.
        mAdsLoader!!.requestAds(request)

        // Ad request event
        if (exoPlayer != null) {
            // Ad break start is reported only while not paused; getPlayerViewTime in the call also
            // moves lastViewTime.
            if (!isVideoPaused) {
                jtvAnalyticsInterface.videoAdBreakStart(
                    getPlayerViewTime(),
                    getPlayerCurrentPosition()
                )
            }
        }
    }

    /**
     * Checking the is VideoPlaying and start the Ad playing, If there is no playing video will call
     * Ad request and then play Ad.
     */

    private fun checkAdPlay(position: Long) {
        // Returns without a player or without parsed cues, so items with no cuepoints never
        // request mid-roll ads here.
        if (exoPlayer == null) {
            return
        }

        if (cues == null) {
            return
        }

        if (cues!!.isEmpty()) {
            return
        }

        // Cues are compared in whole seconds, so a match covers a full second; e.g. a cue of 30000
        // ms matches any position from 30000 to 30999.
        val currentMs = position / 1000
        var contentPosition: Long = currentMs
        var isReadyPlay = false
        try {
            // For handle case when play ad on a prev cue point
            if (if (prevPoint != 0L) prevPoint == contentPosition else cuePointPos > 0 && position == 0L) {
                contentPosition += 1
            }

            // Check if the current position of the stream matches the point when the ad should play
            cues?.let { cueList ->
                for (i in 0 until cueList.size) {
                    try {
                        if ((cueList[i] / 1000).toInt().toLong() == contentPosition) {
                            Log.e("isMatchPoint", "isMatchPoint")
                            // prevPoint keeps the matched second for the shift above; several cues
                            // in the same second produce only one request.
                            prevPoint = contentPosition
                            isReadyPlay = true
                        }
                    } catch (t: Throwable) {
                    }
                }
            }

            // Check if all conditions are met to play the ad
            if (isReadyPlay) {
                Log.e("inside_request_ads", "")
                cuePointPos++
                requestAds(VAST_AD)
            } else if (isPreload) {
                isPreload = false
                requestAds(VAST_AD)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the position in whole seconds as the saved pause time; a null position sends nothing.
     */
    private fun setMediaPause(position: Long?) {
        if (position != null) {
            jtvAnalyticsInterface.setVideoPauseTime(position / 1000)
        }
    }

    /**
     * Check whether the current media item is the main video.
     */

    private fun checkCurrentVideo() {
        // Compares the text of the current item's URI with videoURL; only an exact match marks the
        // main video.
        if (exoPlayer?.currentMediaItem?.playbackProperties?.uri != null) {
            if (exoPlayer?.currentMediaItem?.playbackProperties?.uri.toString() == videoURL) {
                isMainVideoPlaying = true
            }
        }
    }

    /**
     * Example: three bumpers plus the main video make four items; index 0 is removed three times,
     * leaving only the main video. prepare follows so the player uses the trimmed playlist.
     */
    private fun removePlayList() {
        if (!isRemove) {
            isRemove = true
            playlist?.let {
                if (it.size > 0) {
                    for (i in 0 until it.size - 1) { // Removing without last: the first each time, as the rest move down
                        it.removeMediaSource(0)
                    }
                }
            }
            exoPlayer?.prepare()
        }
    }

    /**
     * Works like replaceMacroInVastAdUrl but with the video URL's smaller macro set; the IAB id
     * macro is always replaced with an empty string.
     */
    private fun replaceMacroInVideoUrl(videoUrl: String): String {
        replaceCoppaValue()
        replaceUsPrivacyAndDnt()
        return videoUrl.replace("__JTV__APP__BUNDLE__", encodeURIComponent(bundleId))
            .replace("__JTV__APP__NAME__", encodeURIComponent("Asiancrush"))
            .replace(
                "__JTV__STORE__URL__",
                encodeURIComponent("https://play.google.com/store/apps/details?id=com.zennolia.asiancrush")
            )
            .replace("__JTV__WEBSITE__URL__", encodeURIComponent(Constants.WEB_URL))
            .replace("__JTV__CONTENT__GENRE__", encodeURIComponent(content_genres))
            .replace("__JTV__IAB__ID__", "")
            .replace("__JTV__USER__AGENT__", encodeURIComponent(defaultUserAgent))
            .replace("__JTV__DEVICE__NUM__", encodeURIComponent(deviceNumber))
            .replace("__JTV__COPPA__VALUE__", REPLACE_COPPA_VALUE.toString())
            .replace("__jtv__coppa__value__", REPLACE_COPPA_VALUE.toString())
            .replace("__JTV__US__PRIVACY__", REPLACE_US_PRIVACY_VALUE)
            .replace("__jtv__us__privacy__", REPLACE_US_PRIVACY_VALUE)
            .replace("__JTV__DNT__VALUE__", REPLACE_DNT_VALUE.toString())
            .replace("__jtv__dnt__value__", REPLACE_DNT_VALUE.toString())
    }

    /**
     * When tracking is allowed, both privacy values are switched; nothing switches them back for
     * this instance.
     */
    private fun replaceUsPrivacyAndDnt() {
        if (AppController.instance != null) {
            if (AppController.instance!!.allowTracking) {
                REPLACE_US_PRIVACY_VALUE = "1YYN"
                REPLACE_DNT_VALUE = 0
            }
        }
    }

    /**
     * A non-empty or null email reads the selected profile's age rating, and a rating at or below
     * maxKidAge sets the flag to 1; e.g. rating 7 with maxKidAge 12 gives 1. The flag is never set
     * back to 0.
     */
    private fun replaceCoppaValue() {
        if (userEmail != "") {
            maxKidAge = AppController.instance?.maxKidAge!!
            selectAge = SharedPreferencesUtil().getSelectedProfileAgeRating(context)
            if (selectAge <= maxKidAge) {
                REPLACE_COPPA_VALUE = 1
            }
        }
    }

    /**
     * During bumpers, waits until a skip time is known, hides the next-item view if it is shown,
     * and shows the skip button in the second where position equals skip_time / 1000. Example:
     * skip_time 5000 shows it while the bumper is between 5000 and 5999 ms.
     */
    private fun checkSkipTime(toInt: Long) {
        if (exoPlayer == null) {
            return
        }
        if (_isPreroll) {
            if (skipTimer == null) {
                return
            }
        }
        if (_isNextPlay) {
            if (isNextPlayShow) {
                hideNextPlayView()
            }

        }
        try {
            playerCurrentPosition = toInt / 1000
        } catch (t: Throwable) {
        }
        var isSkipTimerMatch = false
        try {
            isSkipTimerMatch = skipTimer!! / 1000 == playerCurrentPosition
        } catch (t: Throwable) {
        }

        if (isSkipTimerMatch) {
            try {
                showSkipButton()
                playerView.showController()
                playerCurrentPosition += 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Outside bumpers, shows the next-item prompt once position reaches duration plus
     * nextPlayStartTime, and hides it before that; e.g. duration 600000 ms with
     * notification_start_time -30 gives 570000 ms. In picture-in-picture mode the prompt is not
     * shown.
     */
    private fun checkNextPlayViewShowTime(toInt: Long) {
        var videoDuration: Long = 0
        exoPlayer?.duration?.let {
            videoDuration = it
        }
        var progress = toInt
        if (exoPlayer == null) {
            progress = 0
        }
        if (nextPlayStartTime != null) {
            if (exoPlayer != null) {
                if (!_isPreroll) {
                    if (progress >= videoDuration + nextPlayStartTime!!) {
                        if (!AppUtils.INSTANCE.isPipMode) {
                            playerView.showController()
                            // A timeout of 0 keeps the controller from hiding on its own while the
                            // prompt is up.
                            playerView.controllerShowTimeoutMs = 0
                            playerInterface.showNextPlayItem()
                            isNextPlayShow = true
                        }
                    } else {
                        playerView.hideController()
                        playerInterface.hideNextPlayItem()
                        isNextPlayShow = false
                    }
                }
            }
        }
    }

    private fun hideSkipButton() {
        _isSkipBtnShow = false
        playerInterface.isSkipBtnShow(false)
    }

    private fun showSkipButton() {
        _isSkipBtnShow = true
        playerInterface.isSkipBtnShow(true)
    }

    private fun hideNextPlayView() {
        isNextPlayShow = false
        playerInterface.hideNextPlayItem()
    }

    private fun clearProgressMessageHandler() {
        progressHandler.removeMessages(SHOW_PROGRESS)
    }

    private fun setVideoLayout() {
        playerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        playerLayoutView.addView(playerView)
    }

    /**
     * Checks only the first raw entry, which must be exactly "0"; an entry with spaces around it
     * does not count here, although the cue parsing trims it.
     */
    private fun zeroIndexCuePointPresent(list: List<String>): Boolean {
        if (list.isEmpty()) {
            return false
        }

        return list[0] == "0"
    }

    override fun setPlayerMute() {
        exoPlayer?.volume = 0F
    }

    override fun setPlayerUnmute() {
        exoPlayer?.volume = 1F
    }

    /**
     * Clearing isVideoPaused lets view time, pause time and heartbeats resume in updateProgress.
     */
    override fun playerPlay() {
        if (NavigationSingleton.isLiveTv) {
            AppUtils.INSTANCE.isLivePlaying = true
        }
        isVideoPaused = false
        jtvAnalyticsInterface.videoResume()
        exoPlayer?.play()

    }

    /**
     * getPlayerViewTime is read before pausing, so the event carries the seconds watched since the
     * last report.
     */
    override fun playerPause() {
        if (NavigationSingleton.isLiveTv) {
            AppUtils.INSTANCE.isLivePlaying = false
        }
        isVideoPaused = true
        Log.e("lastViewTime___", " ${lastViewTime}")
        val viewTime = getPlayerViewTime()
        exoPlayer?.let {
            val currentPosition = it.currentPosition
            jtvAnalyticsInterface.videoPause(viewTime, currentPosition / 1000)
            exoPlayer?.pause()
        }
    }

    /**
     * Scrubbing pauses playback; playerOnScrubStop resumes only if the user had not paused.
     */
    override fun playerOnScrubStart() {
        isSeekBarChange = true
        exoPlayer?.pause()
    }

    override fun playerOnScrubStop() {
        isSeekBarChange = false
        if (!isVideoPaused) {
            exoPlayer?.play()
        }
    }

    /**
     * Outbound callbacks such as this one are sent to playerInterface; this class's own
     * implementation of them does nothing.
     */
    override fun isSkipBtnShow(isVisible: Boolean) {

    }

    override fun skipBtnShowTime(toInt: Long) {
    }

    override fun hideNextPlayItem() {
    }

    override fun showNextPlayItem() {
    }

    override fun sendViewTime(toInt: Int) {

    }

    /**
     * Re-enables renderer index 2 through the track selector parameters; hideSubTitle disables the
     * same index.
     */
    override fun showSubTitle() {
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setRendererDisabled(
                2, false
            )
        )
    }

    override fun hideSubTitle() {
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setRendererDisabled(
                2, true
            )
        )
    }

    override fun multipleAudioTrack(audioTrack: ArrayList<AudioTrackModel>) {

    }

    override fun multipleSubTitleTrack(subTitleTrack: ArrayList<CCTrackModel>) {
    }

    /**
     * A null language or the text "null" leaves the selection unchanged; otherwise the preferred
     * audio language is set.
     */
    override fun selectAudioTrack(audioTrackId: String?, audioCodecs :String?, audioLan : String?) {
        if (audioLan != null && audioLan != "null") {
            trackSelector.setParameters(
                trackSelector.buildUponParameters().setRendererDisabled(
                    C.TRACK_TYPE_AUDIO, false
                ).setPreferredAudioLanguage(audioLan)
            )
        }
    }

    /**
     * Follows the same rule as selectAudioTrack for the text language, and also enables renderer
     * index 2.
     */
    override fun selectSubTitleTrack(subTitleTrackId: String?, subCodecs :String?, subLan : String?) {
        if (subLan != null && subLan != "null") {
            trackSelector.setParameters(
                trackSelector.buildUponParameters().setRendererDisabled(
                    2, false
                ).setPreferredTextLanguage(subLan)
            )
        }
    }

    override fun closeNextPlay() {
    }

    override fun playEpisodeItem(episodeObj: JSONObject) {
    }

    override fun clickOnNextPlayItem() {
    }

    override fun preRollEnd() {
    }

    override fun preRollStart(isPreRole: Boolean) {
    }

    override fun changeBrightness(brightnessValue: Float) {
    }

    override fun playerSeekTo(seekPosition: Long) {
        exoPlayer?.seekTo(seekPosition)
    }

    /**
     * Moves to the next playlist item, which during bumpers skips the current bumper.
     */
    override fun skipVideo() {
        exoPlayer?.next()
    }

    /**
     * Resumes both the player and any ad manager; does nothing when there is no player.
     */
    override fun applicationSendToForeground() {
        exoPlayer?.let {
            it.play()
            mAdsManager?.resume()
        }
    }

    /**
     * In picture-in-picture mode playback keeps running while the app is in the background.
     */
    override fun applicationSendToBackground() {
        if (!AppUtils.INSTANCE.isPipMode) {
            exoPlayer?.let {
                it.pause()
                mAdsManager?.pause()
            }
        }
    }

    /**
     * Releases the player and the ads first, then reports the position in seconds, clamped at 0,
     * as view time and as position, and then clears the shared player and the progress loop.
     */
    override fun releasePlayer() {
        exoPlayer?.let {
            it.release()
            mAdsManager?.destroy()
            mAdsLoader?.release()
            var viewTime: Int = ((it.currentPosition / 1000).toInt())
            if (viewTime < 0) viewTime = 0
            playerInterface.getViewTime(viewTime)
            Log.e("lastViewTime", "releasePlayer $viewTime")
            playerInterface.getPlayerPosition(exoPlayer?.currentPosition?.div(1000)!!)
            releasePlayerItems()
        }
    }


    override fun chromeCastClick(mediaRouteButton: MediaRouteButton) {
        val viewTime = getPlayerViewTime()
        playerInterface.getViewTime(viewTime)
        playerInterface.getPlayerPosition(exoPlayer?.currentPosition?.div(1000)!!)
    }

    override fun playerControllerShowHide() {

    }

    override fun playerControllerHide() {

    }

    override fun playerCurrentPosition(position: Long) {

    }

    override fun playerBackBtnClick() {
    }

    override fun isPreRoll(isPreRoll: Boolean) {
    }

    /**
     * Reports a pause and a resume around the jump, then seeks 10000 ms ahead of the current
     * position.
     */
    override fun playerForward() {
        val position = getPlayerViewTime()
        exoPlayer?.let {
            val currentPosition: Long = it.currentPosition
            jtvAnalyticsInterface.videoPause(position, currentPosition / 1000)
            jtvAnalyticsInterface.videoResume()
            exoPlayer?.seekTo(it.currentPosition + 10000)
        }
    }

    /**
     * Mirrors playerForward, seeking 10000 ms back from the current position.
     */
    override fun playerBackward() {
        val position = getPlayerViewTime()
        exoPlayer?.let {
            val currentPosition: Long = it.currentPosition
            jtvAnalyticsInterface.videoPause(position, currentPosition / 1000)
            jtvAnalyticsInterface.videoResume()
            exoPlayer?.seekTo(it.currentPosition - 10000)
        }
    }

    override fun playerStateBuffering() {
    }

    override fun playerStateEnd() {
    }

    override fun playerStateIdle() {
    }

    override fun playerStateReady() {
    }

    override fun getVideoInstance(player: ExoPlayer?) {
    }

    override fun updatePlayerPosition(
        previousPosition: Long,
        currentPosition: Long,
        bufferedPosition: Long
    ) {
    }

    override fun playerDuration(duration: Long) {
    }

    override fun getPlayerPosition(currentPosition: Long) {
    }

    override fun getViewTime(currentViewTime: Int) {
    }

    // PlayerControllerInterface ad event implementations

    override fun adEventLoaded() {
    }

    override fun adEventContentPauseRequest() {
    }

    override fun adEventContentResumeRequest() {
    }

    override fun adEventAllAdCompleted() {
    }

    override fun adEventCompleted() {
    }

    override fun adEventStarted() {
    }

    override fun adEventClicked() {
    }

    override fun adEventAdBreakFetchError() {
    }

    override fun adEventAdBuffering() {
    }

    override fun adEventAdBreakEnd() {
    }

    override fun adEventAdBreakStart() {
    }

    override fun adEventAdProgress() {
    }

    override fun adEventAdBreakReady() {
    }

    override fun adEventAdError() {
    }

    // AdErrorEvent.AdErrorListener implementations
    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        // On any ad failure the content layer is shown again, and a pending zero-cue start happens
        // here: the first cue is dropped, bumpers or the main video are loaded, and playback
        // starts. The ad config, no-ad and break-stop analytics follow.
        Log.e("onAdError", "Ad Error: ${adErrorEvent?.error?.message} ${adErrorEvent?.error?.errorCode}")
        mIsAdDisplayed = false
        isAdRequest = false
        playerView.visibility = VISIBLE
        adViewGroup.visibility = GONE
        playerLayoutView.visibility = VISIBLE

        // preRollList, when set, always ends with the main video and so is non-empty; only a null
        // list falls back to playMainVideo.
        if (isZeroIndexAd) {
            isZeroIndexAd = false
            if (cues!!.isNotEmpty()) {
                cues!!.removeAt(0)
            }
            preRollList?.let {
                if (it.isNotEmpty()) {
                    _isPreroll = true
                    playPreRollVideo()
                }
            } ?: run {
                playMainVideo()
            }
            exoPlayer?.playWhenReady = true
        }

        playerInterface.adEventAdError()
        Ads.INSTANCE.config(
            VAST_AD,
            AD_TAG_ID,
            AD_PROVIDER,
            prevPoint
        )
        // Add No Ad event and Ad Play stop event
        jtvAnalyticsInterface.videoNoAdReceived(
            getPlayerViewTime(),
            getPlayerCurrentPosition()
        )

        jtvAnalyticsInterface.videoAdBreakStop(
            getPlayerViewTime(),
            getPlayerCurrentPosition()
        )
    }

    /**
     * Routes each IMA event to playerInterface and, for the content pause, resume and completion
     * events, also switches layers, controls the content player and sends analytics.
     */
    override fun onAdEvent(adEvent: AdEvent?) {
        // Based on different events get the call of specific method
        when (adEvent?.type) {
            AdEvent.AdEventType.LOADED -> {
                // AdEvents.AdEvent.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                mAdsManager?.let { adsManager ->
                    adsManager.start()
                    playerInterface.adEventLoaded()
                }
            }
            AdEvent.AdEventType.AD_BREAK_READY -> {
                playerInterface.adEventAdBreakReady()
            }
            // The content layers are hidden and the ad layer shown only once the ad actually
            // starts.
            AdEvent.AdEventType.STARTED -> {
                playerInterface.adEventStarted()
                playerView.visibility = GONE
                playerLayoutView.visibility = GONE
                adViewGroup.visibility = VISIBLE
            }
            AdEvent.AdEventType.AD_PROGRESS -> {
                playerInterface.adEventAdProgress()
            }
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                playerInterface.adEventAdBreakStart()
            }
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                playerInterface.adEventAdBreakEnd()
            }
            AdEvent.AdEventType.AD_BUFFERING -> {
                playerInterface.adEventAdBuffering()
            }
            AdEvent.AdEventType.CLICKED -> {
                playerInterface.adEventClicked()
                mIsAdDisplayed = false
                mAdsManager?.destroy()
                // As after ALL_ADS_COMPLETED: the next loaded manager is taken and the content shows.
                mAdsManager = null
                playerView.visibility = VISIBLE
                adViewGroup.visibility = GONE
                playerLayoutView.visibility = VISIBLE
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                Ads.INSTANCE.config(
                    VAST_AD,
                    AD_TAG_ID,
                    AD_PROVIDER,
                    prevPoint
                )
                playerInterface.adEventContentPauseRequest()
                mIsAdDisplayed = true
                exoPlayer?.let {
                    it.pause()
                }
                // The content view is hidden while its layer stays visible; the ad layer appears
                // at STARTED.
                playerView.visibility = INVISIBLE
                playerLayoutView.visibility = VISIBLE
                adViewGroup.visibility = GONE

                // For the zero cue, the content is loaded while the ad is showing, so it is ready
                // when the ad ends. Clearing isZeroIndexAd here means ALL_ADS_COMPLETED does not
                // load it a second time; the zero cue is dropped, as there, so it is not asked again.
                if (isZeroIndexAd) {
                    isZeroIndexAd = false
                    if (cues!!.isNotEmpty()) {
                        cues!!.removeAt(0)
                    }
                    preRollList?.let {
                        if (it.isNotEmpty()) {
                            _isPreroll = true
                            playPreRollVideo()
                        }
                    } ?: run {
                        playMainVideo()
                    }
                }
                // AdEvents.AdEvent.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                isAdRequest = false
                jtvAnalyticsInterface.videoStartAd(
                    getPlayerViewTime(),
                    getPlayerCurrentPosition()
                )

            }
            // Content resumes through playWhenReady, followed by the ad stop and break stop
            // analytics.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                Ads.INSTANCE.config(
                    VAST_AD,
                    AD_TAG_ID,
                    AD_PROVIDER,
                    prevPoint
                )
                playerInterface.adEventContentResumeRequest()
                // AdEvents.AdEvent.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mIsAdDisplayed = false
                exoPlayer?.let {
                    it.playWhenReady = true
                }
                jtvAnalyticsInterface.videoStopAd(
                    getPlayerViewTime(),
                    getPlayerCurrentPosition()
                )

                jtvAnalyticsInterface.videoAdBreakStop(
                    getPlayerViewTime(),
                    getPlayerCurrentPosition()
                )
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                playerInterface.adEventAdBreakFetchError()
            }
            AdEvent.AdEventType.COMPLETED -> {
                playerInterface.adEventCompleted()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // AdEvents.AdEvent.ALL_ADS_COMPLETED is fired when all the ads are completed.
                isAdRequest = false
                // Acts only when a manager is held; it restores the content layers and, for a zero
                // cue not yet handled, loads and starts the content.
                mAdsManager?.let {
                    it.destroy()
                    mAdsManager = null

                    playerView.visibility = VISIBLE
                    adViewGroup.visibility = GONE
                    playerLayoutView.visibility = VISIBLE

                    if (isZeroIndexAd) {
                        isZeroIndexAd = false
                        if (cues!!.isNotEmpty()) {
                            cues!!.removeAt(0)
                        }
                        preRollList?.let {
                            if (it.isNotEmpty()) {
                                _isPreroll = true
                                playPreRollVideo()
                            }
                        } ?: run {
                            playMainVideo()
                        }
                        exoPlayer?.playWhenReady = true
                    }

                    playerInterface.adEventAllAdCompleted()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Listener for bumper playlists: tracks which item is playing, reports bumper start and stop,
     * sets the skip time, and reports load time at the first rendered frame.
     */
    inner class MyPlayerListener : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            Log.e("onMediaItemTransition____", "onMediaItemTransition")
            if (mediaItem != null) {
                try {
                    val currentUri = mediaItem.playbackProperties!!.uri
                    val uriString = currentUri.toString()
                    if (_isSkipBtnShow) {
                        hideSkipButton()
                    }
                    // Reaching videoURL ends preroll mode; bumperStop is sent only if there was a
                    // preroll array.
                    if (uriString == videoURL) {
                        // Main video reached, preroll is over
                        _isPreroll = false
                        playerInterface.isPreRoll(_isPreroll)
                        exoPlayer?.duration?.let {
                            playerInterface.playerDuration(it)
                        }
                        playerInterface.preRollEnd()
                        if (preRollArray != null) {
                            jtvAnalyticsInterface.bumperStop()
                        }
                    } else {
                        val previousIndex = currentMediaItemIndex
                        // An automatic advance or a seek into the next item ends the previous
                        // bumper; a transition for any other reason sends no stop.
                        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                            reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
                        ) {
                            Log.d("onMediaItemTransition111", "Video ${previousIndex + 1} ended")
                            jtvAnalyticsInterface.bumperStop()
                        }
                        Log.d("onMediaItemTransition111", "Video ${currentMediaItemIndex + 1} started")
                        val currentIndex = exoPlayer?.currentWindowIndex
                        // The window index equals the preRollArray index because the playlist was
                        // built in the same order.
                        val bumperObj = preRollArray!![currentIndex!!] as JSONObject
                        Bumper.INSTANCE.config(bumperObj)
                        currentMediaItemIndex = exoPlayer?.currentWindowIndex!!
                        jtvAnalyticsInterface.bumperStart()
                        // skip_time is read only when both keys exist and skip is true;
                        // checkSkipTime then compares it in ms against the position.
                        if (bumperObj.has("skip") && bumperObj.has("skip_time") && bumperObj.getBoolean("skip")) {
                            skipTimer = bumperObj.getLong("skip_time")
                            playerInterface.skipBtnShowTime(skipTimer!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            Log.e("onRenderedFirstFrame____", "onRenderedFirstFrame")
            // Only the first frame for each instance is reported; load time is measured from
            // playerStartTime, set in readyToPlayVideo.
            if (!isRenderFirstFrame) {
                isRenderFirstFrame = true
                val streamRate = getStreamRate()
                val loadTime = System.currentTimeMillis() - playerStartTime
                val position = getPlayerCurrentPosition()
                jtvAnalyticsInterface.videoLoadComplete(streamRate, loadTime, position)
            }
        }
    }
}
