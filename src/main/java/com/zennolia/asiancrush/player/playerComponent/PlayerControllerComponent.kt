/*
 * Builds a full-screen video control overlay entirely in code and relays user actions on it to a
 * PlayerControllerInterface, while the player side pushes state back through this class's own
 * overrides of the same interface. The init block reads an optional JSON config (title, cue
 * points, next item, trailer and promo flags, details), creates every view, lays them out, wires
 * clicks and starts hidden. The time bar with its cue markers is built only when playerDuration
 * arrives, and scrubbing shows thumbnails from the shared baseIndexFrames. Visibility of the root,
 * the seek lock, the pause flag and the next-play countdown state are shared by many callbacks.
 */
package com.zennolia.asiancrush.player.playerComponent

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.mediarouter.app.MediaRouteButton

import com.zennolia.asiancrush.player.bifSupport.FrameImage

import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomImageViewComponent
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.parser.EpisodeDetailsParser
import com.zennolia.asiancrush.player.bifSupport.BaseIndexFrames
import com.zennolia.asiancrush.player.overlay.EpisodeOverlay
import com.zennolia.asiancrush.player.overlay.SettingsOverlay
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel
import com.zennolia.asiancrush.player.playerModel.CCTrackModel
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertListToJsonArray
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.formatMillisecondsToHMS
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel

import org.json.JSONArray
import org.json.JSONObject

import java.util.Formatter
import java.util.Locale

/**
 * Implements the same interface it forwards to: clicks go out through playerInterface, player
 * events come in through the overrides below. With a null config every parsed field keeps its
 * default: empty title, no cue points, no next item, not trailer or promo. The window is passed on
 * to the settings and episode overlays.
 */
class PlayerControllerComponent @JvmOverloads constructor(
    context: Context,
    private val playerInterface: PlayerControllerInterface,
    config:JSONObject? = null,
    private val window: Window,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PlayerControllerInterface {
    /**
     * Root of every control; hiding or showing it hides or shows the whole overlay, and most
     * callbacks toggle only this view's visibility.
     */
    private lateinit var parentView: RelativeLayout
    private lateinit var centerView: RelativeLayout
    private lateinit var bottomView: RelativeLayout
    private lateinit var skipBtnView: RelativeLayout
    private lateinit var nextPlayView: RelativeLayout
    private lateinit var brightnessView: RelativeLayout
    private lateinit var chromeCastView: RelativeLayout
    /**
     * bifView is the framed thumbnail. bifPreView is a vertical column holding bifView and then
     * the time label, moved horizontally to follow the scrub position.
     */
    private lateinit var bifView: LinearLayout
    private lateinit var bifPreView: LinearLayout

    /**
     * Rounded next-item thumbnail; _nextPlayImageView is the play icon drawn centred on top of it.
     */
    private lateinit var nextPlayImageView: ShapeableImageView
    private lateinit var _nextPlayImageView: CustomImageViewComponent
    private lateinit var backImageView: CustomImageViewComponent
    /**
     * Shown while playback is paused; its click resumes. playImageView is shown while playing and
     * its click pauses. Every handler here sets one of the pair visible and the other gone.
     */
    private lateinit var pauseImageView: CustomImageViewComponent
    private lateinit var playImageView: CustomImageViewComponent
    private lateinit var rewindImageView: CustomImageViewComponent
    private lateinit var forwardImageView: CustomImageViewComponent
    private lateinit var settingImageView: CustomImageViewComponent
    private lateinit var episodeImageView: CustomImageViewComponent
    private lateinit var brightnessImageView: CustomImageViewComponent
    private lateinit var bifImageView: CustomImageViewComponent

    private lateinit var nextPlayProgress:CircularProgressIndicator
    private lateinit var brightnessSeekBar:SeekBar
    private lateinit var mediaRouteBtn:MediaRouteButton
    /**
     * Attached to the view tree only by setCuePointSeekbarLayout, which runs from playerDuration.
     * Until then its left and right are 0, which updatePreviewX reads.
     */
    private lateinit var cuePointSeekbar:DefaultTimeBar
    private  lateinit var exoPosition:CustomSmallTextView
    private  lateinit var exoDuration:CustomSmallTextView
    private  lateinit var trackProgressTime:CustomSmallTextView
    private  lateinit var skipTxt:CustomSmallTextView
    private  lateinit var videoTitle: CustomMidTextView
    /**
     * formatter writes into formatBuilder, so stringForTime empties the builder before each call
     * or the text would pile up.
     */
    private lateinit var formatBuilder: StringBuilder
    private lateinit var formatter: Formatter
    /**
     * Starts true so the showHideController call at the end of init takes the hiding branch and
     * the overlay begins hidden.
     */
    private var isControllerShowing = true
    /**
     * Size of adGroupTimesMs and playedAdGroups, set together in convertToLongArray.
     */
    private var adCount = 0
    /**
     * Set only by convertToLongArray, which runs only when cuepoints is non-empty. Otherwise it
     * stays uninitialized and reading it throws inside the try in setCuePointSeekbarLayout.
     */
    private lateinit var adGroupTimesMs: LongArray
    /**
     * Runs hideAction for the auto-hide timer; showHideController cancels any pending hide before
     * deciding.
     */
    private val timeOutHandler = Handler()
    private lateinit var playedAdGroups: BooleanArray
    /**
     * Set by the play and pause clicks; while true the next-play countdown stops rescheduling
     * itself and showNextPlayItem does not start it.
     */
    private var isPauseVideo = false
    private var playerPosition:Long = 0
    private var playerDuration:Long = 0
    /**
     * Comma-separated numbers from config, each scaled by 1000 in convertToLongArray.
     */
    private  var cuepoints:String = ""

    /**
     * Read by the time bar's touch listener on every touch, so changes from preRollStart and
     * preRollEnd apply without rebuilding the bar.
     */
    private var seekEnabled:Boolean = true

    private var title:String = ""
    private var type:String = ""
    private var subscriber_type:String = ""
    private var series_item_id:String = ""
    /**
     * These four values are handed to SettingsOverlay each time the settings button is clicked.
     */
    private var multipleAudio = arrayListOf<AudioTrackModel>()
    private var multipleSubTitle = arrayListOf<CCTrackModel>()
    private var selectSubTitle:String = ""
    private var selectAudioTrack:String = ""

    /**
     * Set through isPreRoll and read when the time bar is built; while true, seeking is locked and
     * no cue markers are set.
     */
    private var isPreRollStatus = false

    private val isTablet = checkTablet(context)

    /**
     * Filled asynchronously by callEpisodeList; stays null until that callback runs, and the
     * episode overlay receives whatever is here at click time.
     */
    private var jsonArray: JSONArray? = null

    /**
     * Replaced by a new main-looper Handler on each countdown tick.
     */
    private lateinit var handler: Handler
    /**
     * Next-play ring progress; grows by 5 per 500 ms tick from 0.
     */
    private var progressStatus = 0
    /**
     * True once showNextPlayItem started the countdown; forceHideNextPlayView clears it. Several
     * handlers test it before touching the countdown.
     */
    private var isNextPlayProgressUpdate = false
    /**
     * Kept so a rebuilt time bar can remove the old listener before adding a new one.
     */
    private var scrubListener: TimeBar.OnScrubListener? = null

    // NextPlay Data
    private var _isNextPlay = false
    /**
     * Assigned only when config has next_item; reading it otherwise throws.
     */
    private lateinit var nextPlayObj: JSONObject
    private  var nextPlayThumbnail:String? = null
    /**
     * Scaled by 1000 when parsed, so a config value of 30 is stored as 30000.
     */
    private  var nextPlayStartTime:Int? = null
    private  var nextPlayDuration:Int? = null
    private  var nextPlayItemId:String? = null


    private  var isTrailer = false
    private  var isPromo = false


    /**
     * Last decoded thumbnail bitmap shown in bifImageView.
     */
    private  var bitmapThumb: Bitmap? = null
    private  var imageThumb: FrameImage? = null
    companion object {
        @JvmField
        var baseIndexFrames: BaseIndexFrames? = null
    }

    /**
     * Config is parsed before any view is built because the layout methods read isTrailer,
     * isPromo, type, title and nextPlayThumbnail.
     */
    init {
        if (config!=null) {
            if (config.has("cuepoints")) {
                  val cuepointsStr = config.getString("cuepoints")
                  cuepoints=cuepointsStr
            }

            if (config.has("title")) {
                val titleStr = config.getString("title")
                title=titleStr
            }

            // if next view
            if (config.has("next_item")) {
                // Marks that a next item exists; the thumbnail, start time, duration and id below
                // are filled only when their keys are present.
                _isNextPlay=true
                nextPlayObj = config.getJSONObject("next_item")
                if (nextPlayObj.has("thumb_land")) {
                    nextPlayThumbnail = nextPlayObj.getString("thumb_land")
                }

                if (nextPlayObj.has("notification_start_time")) {
                    nextPlayStartTime = nextPlayObj.getInt("notification_start_time")
                    // Non-null here because the line above just assigned it.
                    nextPlayStartTime =  nextPlayStartTime!!* 1000
                }

                if (nextPlayObj.has("notification_duration")) {
                    nextPlayDuration = nextPlayObj.getInt("notification_duration")
                }

                if (nextPlayObj.has("item_id")) {
                    nextPlayItemId = nextPlayObj.getString("item_id")
                }

            }

            if (config.has("trailer")) {
                isTrailer = config.getBoolean("trailer")
            }
            if (config.has("is_promo")) {
                isPromo = config.getBoolean("is_promo")
            }

             if (config.has("details")) {
                val detailsObj = config.getJSONObject("details")
                if (detailsObj.has("type")) {
                    val typeStr = detailsObj.getString("type")
                    type=typeStr
                }
                if (detailsObj.has("subscriber_type")) {
                    val subscriberTypeStr = detailsObj.getString("subscriber_type")
                    subscriber_type=subscriberTypeStr
                }
                 if (detailsObj.has("series_item_id")) {
                     val seriesItemIdStr= detailsObj.getString("series_item_id")
                     series_item_id=seriesItemIdStr
                 }
                 // An episode always fetches its series list. An episodic item fetches only with
                 // an id that is neither empty nor the literal text "null", which is what
                 // getString returns for a JSON null value.
                 if (type=="episode") {
                     callEpisodeList(series_item_id)
                 }else if(type=="episodic") {
                     if (series_item_id!="" && series_item_id!="null") {
                         callEpisodeList(series_item_id)
                     }
                 }

            }
        }

        parentView=RelativeLayout(context)
        centerView=RelativeLayout(context)
        bottomView=RelativeLayout(context)
        skipBtnView=RelativeLayout(context)
        nextPlayView=RelativeLayout(context)
        brightnessView=RelativeLayout(context)
        chromeCastView=RelativeLayout(context)
        bifView=LinearLayout(context)
        bifPreView=LinearLayout(context)
        // The preview stacks the thumbnail above the time label and stays gone until a scrub
        // starts with frames available.
        bifPreView.setOrientation(LinearLayout.VERTICAL)
        bifPreView.setVisibility(View.GONE)

        bifView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.video_frame, null))
        // The 2 dp padding lets the video_frame background show as a border around the thumbnail.
        var paddingDp = dpToPx(context, 2)
        bifView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)


        val bifPreViewLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        bifPreViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The bottom margin lifts the preview above the bottom bar: 90 dp on tablets, 50 dp on
        // phones.
        bifPreViewLayoutParams.setMargins(0, 0, 0, dpToPx(context, if(isTablet)90 else 50))
        bifPreView.setLayoutParams(bifPreViewLayoutParams)

        val bifViewLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        bifView.setLayoutParams(bifViewLayoutParams)
        // bifView goes in first; setBifViewLayout later appends the time label, so the label sits
        // under the thumbnail.
        bifPreView.addView(bifView)

        //Bottom View
        val bottomLayoutParams=RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context,if (isTablet) 220 else 150))
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bottomLayoutParams.setMargins(dpToPx(context,15),dpToPx(context,15),dpToPx(context,15),dpToPx(context,if (isTablet)45 else 15))
        bottomView.setLayoutParams(bottomLayoutParams)


        //Chrome Cast View
        chromeCastView.id = generateViewId()
        chromeCastView.background = ContextCompat.getDrawable(context,R.drawable.button_bg)

        //Parent View
        parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.player_color))
        parentView.setLayoutParams(relativeLayoutMatchMatch())

        //Center View
        centerView.setId(generateViewId())
        val centerLayoutParams=relativeLayoutWrapWrap()
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        centerView.setLayoutParams(centerLayoutParams)

        //ImageView Manage Section
        backImageView=CustomImageViewComponent(context)
        pauseImageView= CustomImageViewComponent(context)
        playImageView= CustomImageViewComponent(context)
        rewindImageView= CustomImageViewComponent(context)
        forwardImageView= CustomImageViewComponent(context)
        settingImageView= CustomImageViewComponent(context)
        episodeImageView= CustomImageViewComponent(context)
        nextPlayImageView= ShapeableImageView(context, null, 0)
        _nextPlayImageView= CustomImageViewComponent(context)
        brightnessImageView= CustomImageViewComponent(context)
        nextPlayProgress= CircularProgressIndicator(context, null)
        brightnessSeekBar= SeekBar(context, null, 0, R.style.CustomSeekBar)
        bifImageView= CustomImageViewComponent(context)
        mediaRouteBtn=MediaRouteButton(context)
        cuePointSeekbar=DefaultTimeBar(context)
        exoPosition= CustomSmallTextView(context)
        exoDuration= CustomSmallTextView(context)
        trackProgressTime= CustomSmallTextView(context)
        skipTxt= CustomSmallTextView(context)
        videoTitle= CustomMidTextView(context)


        //Add View
        parentView.addView(chromeCastView)
        parentView.addView(bottomView)
        parentView.addView(centerView)
        parentView.addView(bifPreView)

        // Uses the default locale for the digits in stringForTime.
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())

        //SetLayout
        setBackBtnLayout()
        setPauseBtnLayout()
        setPlayBtnLayout()
        setRewindBtnLayout()
        setForwardBtnLayout()
        setSettingBntLayout()
        setEpisodeBntLayout()
        setBrightnessLayout()
        setChromeCastBtnLayout()
        setExoPositionLayout()
        setExoDurationLayout()
        setVideoTitleLayout()
        setBifViewLayout()
        setSkipBtnLayout()
        setNextPlayViewLayout()



        //Set Onclick Event
        setViewOnclick()

        // With isControllerShowing still true this hides parentView, so the controls start hidden
        // until the first toggle.
        showHideController()

        addView(parentView)
    }

    /**
     * One shared instance, so removeCallbacks can cancel exactly the hide that was posted.
     */
    private val hideAction = Runnable {
        hide()
    }


    /**
     * The callback assigns jsonArray later; until it runs, the episode overlay gets null.
     */
    private fun callEpisodeList(seriesItemId: String) {
        EpisodeDetailsParser().getEpisodeList(seriesItemId) { list ->
            jsonArray = convertListToJsonArray(list)
        }
    }

    /**
     * "10,120" gives [10000, 120000], adCount 2 and playedAdGroups [false, false]. Each piece is
     * parsed as written: a space such as in "10, 120" or an empty piece makes toLong throw, and
     * nothing here catches it.
     */
    private fun convertToLongArray(cuepoints: String) {
        // Split the string by ","
        val splitArray = cuepoints.split(",")

        val longArray = splitArray.map { it.toLong()*1000 }.toLongArray()

        val cuepointsLongArray = longArray

        Log.e("cuepointsLongArray", " ${cuepointsLongArray.contentToString()}")
        adGroupTimesMs = cuepointsLongArray
        adCount = longArray.size
        playedAdGroups = BooleanArray(adCount) { index ->false}

    }


    /**
     * Positions the preview and sets its time text before checking for frames, then scans the
     * timestamp intervals for the one containing position and shows its image. The position and
     * duration labels are hidden while a thumbnail shows; onScrubStop restores them. A position at
     * or past the last timestamp matches nothing and the previous image stays.
     */
    private fun loadPreview(bar: TimeBar, position: Long) {
        val previewX: Int = updatePreviewX(position.toInt(),playerDuration.toInt())
        bifPreView.setX(previewX.toFloat())
        trackProgressTime.setText(stringForTime(position))

        if (baseIndexFrames == null) {
            return
        }

        // i runs from 0 to size - 2, so each tested pair i, i+1 stays inside the list. With fewer
        // than two timestamps nothing is searched. images is indexed with the same i, so it must
        // line up with timestamps. position is in ms from the TimeBar and is compared directly.
        for (i in 0 until baseIndexFrames!!.timestamps!!.size - 1) {

            // An exception for one index, such as a bad image or a missing entry in images, is
            // logged and the scan moves on to the next index.
            try {
                if (baseIndexFrames!!.timestamps!!.get(i) <= position
                    && position < baseIndexFrames!!.timestamps!!.get(i+1)) {

                    Log.e("BIF_PROGRESS","BIF_PROGRESS")
                    exoPosition.setVisibility(View.GONE)
                    exoDuration.setVisibility(View.GONE)
                    imageThumb = baseIndexFrames!!.images!!.get(i)
                    bitmapThumb = BitmapFactory.decodeByteArray(imageThumb!!.image, 0, imageThumb!!.image.size)
                    bifImageView.setImageBitmap(bitmapThumb)


                }
            } catch (e: Throwable) {
                Log.e("PlayerActivity", "loadPreview " + e.message)
                e.printStackTrace()
            }

        }


    }

    private fun onProgressSeekTracking(timeBar: TimeBar, position: Long) {
        loadPreview(timeBar, position)
    }

    /**
     * Rounds to the nearest second. 59,600 ms becomes (59600+500)/1000 = 60 s, shown as "01:00".
     * 3,725,000 ms becomes 3725 s, shown as "1:02:05". C.TIME_UNSET is treated as 0 and shown as
     * "00:00".
     */
    private fun stringForTime(timeMs: Long): String {
        val totalSeconds = ((if (timeMs == C.TIME_UNSET) 0L else timeMs) + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    // Keeps the preview centred over the scrub position, clamped inside the parent
    private fun updatePreviewX(progress: Int, max: Int): Int {
        // A duration of 0 (before playerDuration) returns 0 and avoids the division below.
        if (max == 0) {
            return 0
        }
        val parent = bifPreView.parent as ViewGroup
        val layoutParams = bifPreView.layoutParams as ViewGroup.MarginLayoutParams
        // Fraction of the way along the track, e.g. 30,000 of 120,000 ms gives 0.25.
        val offset = progress.toFloat() / max
        val minimumX = bifPreView.left
        val maximumX = parent.width - parent.paddingRight - layoutParams.rightMargin
        // Half of 16 dp is trimmed from each end of the bar, so the centre follows the scrubber's
        // travel rather than the bar's full width.
        val indicatorPadding = dpToPx(resources.displayMetrics, 16) / 2
        val start = cuePointSeekbar.left.toFloat() + indicatorPadding
        val end = cuePointSeekbar.right.toFloat() - indicatorPadding
        // Centres the preview on the scrub point. With the bar at 0..1000 px, density 1 (start 8,
        // end 992), offset 0.5 and a 120 px wide preview: 984 × 0.5 + 8 − 60 = 440.
        val nextX = (end - start) * offset + start - bifPreView.width / 2f
        val nextMaxX = bifPreView.width + nextX
        // Inside bounds the computed x is used. Past the left edge it snaps to the preview's
        // layout left. Past the right edge its right side is aligned to maximumX.
        return if (nextX >= minimumX && nextMaxX <= maximumX) {
            nextX.toInt()
        } else if (nextX < minimumX) {
            minimumX
        } else {
            maximumX - bifPreView.width
        }
    }

    /**
     * 60 dp square on tablets, 50 dp on phones, at the top left.
     */
    private fun setBackBtnLayout() {
        val backBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,60)else dpToPx(context,50), if (isTablet)dpToPx(context,60)else dpToPx(context,50))
        backBtnLayoutParams.setMargins(dpToPx(context,15),dpToPx(context,if (isTablet) 30 else 20),dpToPx(context,0),dpToPx(context,0))


        backImageView.setDrawable(R.drawable.back)
        backImageView.setLayoutParams(backBtnLayoutParams)
        parentView.addView(backImageView)

        //Onclick Event

        backImageView.setOnClickListener {
            Log.e("backImageView", "backImageView")
            // The player is released before the back action is reported.
            playerInterface.releasePlayer()
            playerInterface.playerBackBtnClick()
        }

    }

    /**
     * The thumbnail is 180×120 dp on tablets and 120×80 dp on phones, and FIT_XY stretches each
     * frame to fill it.
     */
    private fun setBifViewLayout() {
        val bifViewLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,180) else dpToPx(context,120), dpToPx(context, if (isTablet) 120 else 80))

        bifImageView.setScaleType(ImageView.ScaleType.FIT_XY)
        bifImageView.setLayoutParams(bifViewLayoutParams)
        bifView.addView(bifImageView)

        val bifImageViewLayoutParams=LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        bifImageViewLayoutParams.setMargins(0, dpToPx(context, 2), 0, 0)
        bifImageViewLayoutParams.gravity = RelativeLayout.CENTER_HORIZONTAL

        // The shadow keeps the white time text readable over video.
        trackProgressTime.setTextColor(ContextCompat.getColor(trackProgressTime.context, R.color.white))
        trackProgressTime.setTextSize(14f)
        trackProgressTime.setTextAlignment(TEXT_ALIGNMENT_CENTER)
        trackProgressTime.setShadowLayer(15f, 2f, 2f, ContextCompat.getColor(trackProgressTime.context, R.color.black))
        trackProgressTime.setLayoutParams(bifImageViewLayoutParams)

        bifPreView.addView(trackProgressTime)


    }

    /**
     * A vertical brightness slider at the left edge with an icon under it.
     */
    private fun setBrightnessLayout() {
        val brightnessLayoutParams=relativeLayoutWrapWrap()
        brightnessLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        brightnessLayoutParams.leftMargin = dpToPx(context,-20)
        brightnessView.setLayoutParams(brightnessLayoutParams)
        parentView.addView(brightnessView)


        val seekBarLayout=RelativeLayout.LayoutParams(dpToPx(context,120), dpToPx(context,150))
        val thumbColor = ColorStateList.valueOf(Color.WHITE)
        val progressBackground = ColorStateList.valueOf(Color.WHITE)
        brightnessSeekBar.setId(generateViewId())
        // The 270° rotation turns the horizontal bar vertical with its maximum at the top. BELOW
        // on the icon uses the bar's unrotated layout box.
        brightnessSeekBar.setRotation(270f)
        brightnessSeekBar.setMax(100)
        brightnessSeekBar.setIndeterminate(false)
        brightnessSeekBar.setSplitTrack(false)
        brightnessSeekBar.setProgressDrawable(ContextCompat.getDrawable(brightnessSeekBar.context, R.drawable.seekbar_background_custom))
        brightnessSeekBar.setProgressTintList(thumbColor)
        brightnessSeekBar.setThumbTintList(progressBackground)
        brightnessSeekBar.setLayoutParams(seekBarLayout)
        // Set before the listener is attached, so this initial 70 does not trigger a brightness
        // change.
        brightnessSeekBar.setProgress(70)
        brightnessView.addView(brightnessSeekBar)

        val brightnessImageViewLayoutParams= RelativeLayout.LayoutParams(dpToPx(context,120), dpToPx(context,25))
        brightnessImageViewLayoutParams.addRule(RelativeLayout.BELOW, brightnessSeekBar.id)
        brightnessImageView.setDrawable(R.drawable.brightness)
        brightnessImageView.setLayoutParams(brightnessImageViewLayoutParams)
        brightnessView.addView(brightnessImageView)

        brightnessSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Runs for user and programmatic changes alike, since fromUser is not checked. It maps
            // 0..100 to 0.0..1.0, e.g. 70 becomes 0.7.
            playerInterface.changeBrightness(progress / 100.0f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    })

    }

    private fun setChromeCastBtnLayout() {
        val chromeCastLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,60)else dpToPx(context,50), if (isTablet) dpToPx(context,60) else dpToPx(context,50))
        chromeCastLayoutParams.setMargins(dpToPx(context,0),dpToPx(context,if (isTablet)30 else 20),dpToPx(context,15),dpToPx(context,0))
        chromeCastLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        chromeCastView.setLayoutParams(chromeCastLayoutParams)

        //Media Route Button
        val mediaRouteParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,60)else dpToPx(context,50), if (isTablet) dpToPx(context,60) else dpToPx(context,50))
        mediaRouteBtn.setLayoutParams(mediaRouteParams)
        chromeCastView.addView(mediaRouteBtn)

        // Trailers and promos hide the cast button; preRollStart and preRollEnd change it later.
        chromeCastView.visibility = if (isTrailer || isPromo) View.GONE else View.VISIBLE


        mediaRouteBtn.setOnClickListener {
            playerInterface.chromeCastClick(mediaRouteBtn)
        }

    }

    private fun setEpisodeBntLayout() {
        val episodeBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,60)else dpToPx(context,50), if (isTablet) dpToPx(context,60) else dpToPx(context,50))
        episodeBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Stacked under the settings button, whose id must already be set.
        episodeBtnLayoutParams.addRule(RelativeLayout.BELOW,settingImageView.id)
        episodeBtnLayoutParams.setMargins(dpToPx(context,0), dpToPx(context,if (isTablet)20 else 10),dpToPx(context,15),dpToPx(context,0))

        episodeImageView.setDrawable(R.drawable.view_episode)
        episodeImageView.setLayoutParams(episodeBtnLayoutParams)
        // Shown for episodes, and for episodic items that are neither trailer nor promo.
        if (type=="episode" || (type=="episodic" && !isTrailer && !isPromo)) {
            episodeImageView.visibility=View.VISIBLE
        } else {
            episodeImageView.visibility=View.GONE
        }
        parentView.addView(episodeImageView)

        //Onclick Event
        episodeImageView.setOnClickListener {
            // Opening the overlay pauses playback and switches the icons to the paused state
            // first.
            playImageView.setVisibility(View.GONE)
            pauseImageView.setVisibility(View.VISIBLE)
            playerInterface.playerPause()
            EpisodeOverlay(
                it,
                context,
                jsonArray,
                playerInterface,
                window
            )
        }

    }

    private fun setExoDurationLayout() {
        val exoDurationLayoutParams=relativeLayoutWrapWrap()
        exoDurationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        exoDurationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        exoDurationLayoutParams.bottomMargin = dpToPx(context,20)
        // This id is also the anchor for the skip button and the next-play card.
        exoDuration.setId(R.id.exo_duration)
        exoDuration.setText(formatMillisecondsToHMS(0))
        exoDuration.setTextColor(ContextCompat.getColor(context,R.color.white))
        exoDuration.setLayoutParams(exoDurationLayoutParams)
        bottomView.addView(exoDuration)
    }

    private fun setExoPositionLayout() {
        val exoPositionLayoutParams=relativeLayoutWrapWrap()
        exoPositionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        exoPositionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        exoPositionLayoutParams.bottomMargin = dpToPx(context,20)
        exoPosition.setId(R.id.exo_position)
        // playerPosition is still 0 here; playerCurrentPosition updates the text later.
        exoPosition.setText(formatMillisecondsToHMS(playerPosition))
        exoPosition.setTextColor(ContextCompat.getColor(context,R.color.white))
        exoPosition.setLayoutParams(exoPositionLayoutParams)
        bottomView.addView(exoPosition)
    }

    private fun setForwardBtnLayout() {
        val forwardBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,50)else dpToPx(context,40), if (isTablet) dpToPx(context,50) else dpToPx(context,40))
        forwardBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        forwardBtnLayoutParams.addRule(RelativeLayout.RIGHT_OF, centerView.id)
        forwardBtnLayoutParams.setMargins(dpToPx(context,40),0,0,0)

        forwardImageView.setDrawable(R.drawable.forword)
        forwardImageView.setLayoutParams(forwardBtnLayoutParams)
        parentView.addView(forwardImageView)


    }

    /**
     * A card above the duration label showing the next item's thumbnail, a progress ring and a
     * play icon; it stays gone until showNextPlayItem.
     */
    private fun setNextPlayViewLayout() {
        val nextPlayViewParams=relativeLayoutWrapWrap()
        nextPlayViewParams.addRule(RelativeLayout.ABOVE, exoDuration.id)
        nextPlayViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        nextPlayViewParams.bottomMargin = dpToPx(context,10)
        nextPlayView.setLayoutParams(nextPlayViewParams)
        bottomView.addView(nextPlayView)


        val nextPlayImageViewParams=RelativeLayout.LayoutParams(dpToPx(context,if (isTablet)220 else 120),dpToPx(context,if (isTablet)150 else 85))
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCornerSizes(10f)
            .build()

        val thumbColor = ColorStateList.valueOf(Color.WHITE)
        nextPlayImageView.setId(generateViewId())
        nextPlayImageView.setScaleType(ImageView.ScaleType.FIT_XY)
        nextPlayImageView.setShapeAppearanceModel(shapeAppearanceModel)
        nextPlayImageView.setStrokeWidth(0.7F)
        nextPlayImageView.setStrokeColor(thumbColor)
        // Placeholder shown until Glide finishes; with no thumb_land in config nextPlayThumbnail
        // is null.
        nextPlayImageView.setImageDrawable(ContextCompat.getDrawable(nextPlayImageView.context, R.drawable.cineverse))
        nextPlayImageView.setLayoutParams(nextPlayImageViewParams)
        Glide.with(context).load(nextPlayThumbnail).into(nextPlayImageView)
        nextPlayView.addView(nextPlayImageView)



        val _nextPlayImageViewParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,50) else dpToPx(context,35), if (isTablet)dpToPx(context,50) else dpToPx(context,35))
        _nextPlayImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        _nextPlayImageView.setDrawable(R.drawable.play_icon_epi)
        _nextPlayImageView.setLayoutParams(_nextPlayImageViewParams)

        val nextPlayProgressParams=relativeLayoutWrapWrap()
        nextPlayProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        nextPlayProgress.setTrackColor(nextPlayProgress.context.getColor(R.color.appColor))
        nextPlayProgress.setMax(100)
        nextPlayProgress.setLayoutParams(nextPlayProgressParams)
        nextPlayView.addView(nextPlayProgress)

        // Added after the ring so the play icon draws on top of it.
        nextPlayView.addView(_nextPlayImageView)

        nextPlayView.visibility=View.GONE

        // Clicking anywhere on the card reports it through clickOnNextPlayItem.
        nextPlayView.setOnClickListener {
            playerInterface.clickOnNextPlayItem()
        }


    }

    private fun setPauseBtnLayout() {
        val pauseBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,80)else dpToPx(context,70), if (isTablet) dpToPx(context,80) else dpToPx(context,70))

        // Starts gone, since the overlay assumes playback is running.
        pauseImageView.setDrawable(R.drawable.play)
        pauseImageView.setLayoutParams(pauseBtnLayoutParams)
        pauseImageView.visibility=View.GONE
        centerView.addView(pauseImageView)
    }

    private fun setPlayBtnLayout() {
        val playBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,80)else dpToPx(context,70), if (isTablet) dpToPx(context,80) else dpToPx(context,70))

        playImageView.setDrawable(R.drawable.resume)
        playImageView.setLayoutParams(playBtnLayoutParams)
        centerView.addView(playImageView)
    }

    private fun setRewindBtnLayout() {
        val backwardBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)(dpToPx(context,50)) else dpToPx(context,40), if (isTablet) dpToPx(context,50) else dpToPx(context,40))
        backwardBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        backwardBtnLayoutParams.addRule(RelativeLayout.LEFT_OF, centerView.id)
        backwardBtnLayoutParams.setMargins(0,0,dpToPx(context,40),0)

        rewindImageView.setDrawable(R.drawable.backword)
        rewindImageView.setLayoutParams(backwardBtnLayoutParams)
        parentView.addView(rewindImageView)
    }

    private fun setSettingBntLayout() {
        val settingBtnLayoutParams=RelativeLayout.LayoutParams(if (isTablet)dpToPx(context,60)else dpToPx(context,50), if (isTablet) dpToPx(context,60) else dpToPx(context,50))
        settingBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        settingBtnLayoutParams.addRule(RelativeLayout.BELOW,chromeCastView.id)
        settingBtnLayoutParams.setMargins(dpToPx(context,0),dpToPx(context,if (isTablet)20 else 10),dpToPx(context,15),dpToPx(context,0))

        // The id generated here is the anchor used by setEpisodeBntLayout, so this method must run
        // first.
        settingImageView.setId(generateViewId())
        settingImageView.setDrawable(R.drawable.settings)
        settingImageView.setLayoutParams(settingBtnLayoutParams)
        settingImageView.visibility = if (isTrailer || isPromo) View.GONE else View.VISIBLE
        parentView.addView(settingImageView)

        //Onclick Event
        settingImageView.setOnClickListener {
                 Log.e("setting_click", "click")
                 playImageView.setVisibility(View.GONE)
                 pauseImageView.setVisibility(View.VISIBLE)
                 playerInterface.playerPause()

                // The overlay receives the current track lists and selections;
                // selectSubTitleTrack, hideSubTitle and selectAudioTrack update those values
                // afterwards.
                SettingsOverlay(
                    it,
                    context,
                    playerInterface,
                    multipleAudio,
                    multipleSubTitle,
                    selectSubTitle,
                    selectAudioTrack,
                    window
                )
        }

    }

    /**
     * A 100×40 dp button left of the duration label, gone until isSkipBtnShow(true).
     */
    private fun setSkipBtnLayout() {
        val skipBtnViewParams=RelativeLayout.LayoutParams(dpToPx(context,100),dpToPx(context,40))
        skipBtnViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        skipBtnViewParams.addRule(RelativeLayout.LEFT_OF, exoDuration.id)


        skipBtnViewParams.bottomMargin = dpToPx(context,25)
        skipBtnViewParams.rightMargin = dpToPx(context,20)

        val skipTxtParams=relativeLayoutMatchMatch()
        skipTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        skipTxt.setText("Skip")
        skipTxt.setGravity(Gravity.CENTER)
        skipTxt.setTextAlignment(TEXT_ALIGNMENT_CENTER)
        skipTxt.setTextColor(ContextCompat.getColor(context,R.color.white))
        skipTxt.setLayoutParams(skipTxtParams)

        skipBtnView.background = ContextCompat.getDrawable(context, R.drawable.skip_btn_background)
        skipBtnView.setLayoutParams(skipBtnViewParams)
        skipBtnView.visibility=View.GONE

        skipBtnView.addView(skipTxt)


        bottomView.addView(skipBtnView)

        // The listener is on the text, which fills the whole button through match-parent sizing.
        skipTxt.setOnClickListener {
            playerInterface.skipVideo()
        }

    }

    private fun setVideoTitleLayout() {
        val videoTitleViewParams=RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        videoTitleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        videoTitleViewParams.topMargin = dpToPx(context, if (isTablet) 40 else 20)
        videoTitle.setId(generateViewId())
        videoTitle.setText(title)
        videoTitle.setTextAlignment(TEXT_ALIGNMENT_CENTER)
        videoTitle.setLayoutParams(videoTitleViewParams)
        parentView.addView(videoTitle)
    }

    /**
     * The play and pause clicks also write AppUtils.INSTANCE.isPlaying, which
     * applicationSendToForeground later reads.
     */
    private fun setViewOnclick() {
        pauseImageView.setOnClickListener {
            playerInterface.playerPlay()
            isPauseVideo=false
            AppUtils.INSTANCE.isPlaying = true
            // When resuming during a next-play countdown, the ring restarts from 0 instead of
            // continuing.
            if(isNextPlayProgressUpdate) {
                progressStatus = 0
                nextPlayProgress.progress = 0
                nextPlayProgressUpdate()
            }
            playImageView.setVisibility(View.VISIBLE)
            pauseImageView.setVisibility(View.GONE)
        }

        playImageView.setOnClickListener {
            playerInterface.playerPause()
            isPauseVideo=true
            AppUtils.INSTANCE.isPlaying = false
            playImageView.setVisibility(View.GONE)
            pauseImageView.setVisibility(View.VISIBLE)
        }

        forwardImageView.setOnClickListener {
            playerInterface.playerForward()
        }

        rewindImageView.setOnClickListener {
            // Seeking backward cancels a running next-play countdown and hides the card.
            if(isNextPlayProgressUpdate){
                forceHideNextPlayView()
            }
            playerInterface.playerBackward()
        }

    }

    /**
     * Toggles the overlay. From hidden it shows the overlay and schedules a hide in 5000 ms; from
     * showing it hides at once. The pending hide is cancelled first, so each show restarts the
     * full 5 s.
     */
    private fun showHideController(){


        timeOutHandler.removeCallbacks(hideAction)
        if(!isControllerShowing) {
            // If the root is already visible without the flag (made visible by isSkipBtnShow or
            // showNextPlayItem), the flag stays false and only the hide timer is scheduled.
            if(parentView.visibility != View.VISIBLE ){
                parentView.visibility=View.VISIBLE
                isControllerShowing=true
            }
            hideController()
        } else {
            parentView.visibility=View.GONE
            isControllerShowing=false
        }

    }

    private fun forceHideController() {
        parentView.visibility=View.GONE
        isControllerShowing=false
    }

    private fun hide() {
        parentView.visibility=View.GONE
        isControllerShowing=false
    }

    private fun hideController() {
        timeOutHandler.postDelayed(hideAction, 5000)
    }

    /**
     * Truncates rather than rounds: 16 dp at density 2.625 is 42.0 px, and 5 dp at 2.625 is
     * 13.125, giving 13.
     */
    private fun dpToPx(displayMetrics: DisplayMetrics, dp: Int): Int {
        return (dp * displayMetrics.density).toInt()
    }


    /**
     * Runs on every playerDuration call. It removes the previous scrub listener and detaches the
     * bar from its old parent before re-adding, so repeated calls leave one bar and one listener.
     */
    private fun setCuePointSeekbarLayout(duration:Long) {
        val cuePointSeekbarLayoutParams=RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        cuePointSeekbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        cuePointSeekbarLayoutParams.setMargins(0,dpToPx(context,25),0,0)
        cuePointSeekbar.setId(R.id.exo_progress)
        cuePointSeekbar.setScrubberColor(ContextCompat.getColor(cuePointSeekbar.context, R.color.default_scrubber_color))
        cuePointSeekbar.setUnplayedColor(ContextCompat.getColor(cuePointSeekbar.context, R.color.default_unplayed_color))
        cuePointSeekbar.setBufferedColor(ContextCompat.getColor(cuePointSeekbar.context, R.color.default_unplayed_color))
        cuePointSeekbar.setPlayedColor(ContextCompat.getColor(cuePointSeekbar.context, R.color.appColor))
        cuePointSeekbar.setDuration(duration)
        cuePointSeekbar.setAdMarkerColor(ContextCompat.getColor(cuePointSeekbar.context, R.color.appColor))

        Log.e("subscriber_type__", " $subscriber_type")
        Log.e("isPreRollStatus", " $isPreRollStatus")

        // E.g. subscriber_type "free" with no preroll sets markers; "paid", "rental" or an empty
        // value do not.
        if (!isPreRollStatus && subscriber_type!="paid" && subscriber_type!="rental" && subscriber_type!="") {
            // Ad-supported subscription types show the cue point markers
            try {
                cuePointSeekbar.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adCount)
            }catch (e:java.lang.Exception){
            e.printStackTrace()
            }
            seekEnabled = true
        } else if (!isPreRollStatus) {
            seekEnabled = true
        } else {
            seekEnabled = false
        }
        // Returning true consumes the touch so the bar ignores it; seeking is blocked only while
        // seekEnabled is false.
        cuePointSeekbar.setOnTouchListener { v, event ->
            !seekEnabled
        }

        cuePointSeekbar.setLayoutParams(cuePointSeekbarLayoutParams)
        scrubListener?.let { cuePointSeekbar.removeListener(it) }
        scrubListener = object:TimeBar.OnScrubListener {
            // The preview is shown, and the scrub start reported, only when thumbnail frames
            // exist. A running next-play countdown is cancelled either way.
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                Log.e("onScrubStart", "onScrubStart")
                if (baseIndexFrames == null) {
                    bifPreView.setVisibility(View.GONE)
                } else {
                    bifPreView.setVisibility(View.VISIBLE)
                    playerInterface.playerOnScrubStart()
                }

                if(isNextPlayProgressUpdate) {
                    forceHideNextPlayView()
                }
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                Log.e("onScrubMove", "onScrubMove")
                // Each move repositions the preview and swaps its thumbnail.
                onProgressSeekTracking(timeBar, position)
            }

            // Seeks to the final position without checking canceled, then restores the labels the
            // preview had hidden.
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                Log.e("onScrubStop", "onScrubStop")
                bifPreView.setVisibility(View.GONE)
                exoPosition.setVisibility(View.VISIBLE)
                exoDuration.setVisibility(View.VISIBLE)
                playerInterface.playerSeekTo(position)
                playerInterface.playerOnScrubStop()
            }
        }
        cuePointSeekbar.addListener(scrubListener!!)


        if (cuePointSeekbar.parent!=null){
            val removeCuePointeSeekbar=cuePointSeekbar.parent as ViewGroup
            removeCuePointeSeekbar.removeView(cuePointSeekbar)
        }
        bottomView.addView(cuePointSeekbar)
    }

    private fun updateExoDuration(){
        exoDuration.setText(formatMillisecondsToHMS(playerDuration))
    }

    private fun startProgressHandler() {
    }

    private fun clearProgressMessageHandler() {
    }


    override fun playerStateIdle() {
        clearProgressMessageHandler()
    }

    override fun playerStateBuffering() {
        clearProgressMessageHandler()
    }

    override fun playerStateReady() {
        startProgressHandler()
    }

    override fun playerStateEnd() {
        parentView.visibility=View.GONE
    }

    /**
     * Only the label updates here; the bar's position comes through updatePlayerPosition.
     */
    override fun playerCurrentPosition(position: Long) {
        playerPosition=position
        exoPosition.setText(formatMillisecondsToHMS(position))
    }

    /**
     * Cue points are converted before the bar is built so their arrays exist when markers are set.
     * Each call rebuilds playedAdGroups as all false.
     */
    override fun playerDuration(duration: Long) {
        playerDuration=duration

        updateExoDuration()
        Log.e("isPrerollStatus", " $isPreRollStatus")
        if (cuepoints!="") {
            convertToLongArray(cuepoints)
        }

        setCuePointSeekbarLayout(duration)
    }

    override fun updatePlayerPosition(duration: Long, position: Long, bufferedPosition: Long) {
        cuePointSeekbar.setPosition(position)
        cuePointSeekbar.setBufferedPosition(bufferedPosition)
    }

    /**
     * Toggles the controller the same way a tap does.
     */
    override fun playEpisodeItem(data: JSONObject) {
        showHideController()
    }

    override fun closeNextPlay() {

    }

    override fun isPreRoll(isPreRollStatus: Boolean) {
        Log.e("isPreRoll_status", " $isPreRollStatus")
        this.isPreRollStatus = isPreRollStatus
    }

    /**
     * Showing does nothing if the button is already visible. Otherwise it makes the root visible
     * without setting isControllerShowing. Hiding makes the root invisible, which keeps its layout
     * space.
     */
    override fun isSkipBtnShow(status: Boolean) {
           if(status) {
               if (skipBtnView.visibility != View.GONE) {
                   return
               }
               skipBtnView.visibility=View.VISIBLE
               parentView.visibility=VISIBLE

           }else{
               skipBtnView.visibility=View.GONE
               parentView.visibility=View.INVISIBLE

           }
    }

    /**
     * Blocks seeking and hides settings, cast, episode, forward and rewind. With status false only
     * seeking is re-enabled; the buttons stay hidden until preRollEnd.
     */
    override fun preRollStart(status: Boolean) {
             Log.e("preRollStart", " $status")
            if (status) {
                settingImageView.visibility = View.GONE
                chromeCastView.visibility = View.GONE
                episodeImageView.visibility = View.GONE
                forwardImageView.visibility = View.GONE
                rewindImageView.visibility = View.GONE
                seekEnabled = false
            } else {
                seekEnabled = true
            }
       }

    override fun preRollEnd() {
        Log.e("preRollEnd___", " $isTrailer")
        if (isTrailer || isPromo) {
            chromeCastView.visibility = View.GONE
            settingImageView.visibility = View.GONE
        } else {
            chromeCastView.visibility = View.VISIBLE
            settingImageView.visibility = View.VISIBLE
        }

        // && binds tighter than ||, so this is the same rule as in setEpisodeBntLayout. When it is
        // false, the button is left as it was.
        if(type=="episode" || type=="episodic" && !isTrailer && !isPromo) {
            episodeImageView.visibility = View.VISIBLE
        }

        forwardImageView.visibility = View.VISIBLE
        rewindImageView.visibility = View.VISIBLE
        seekEnabled = true
    }

    override fun skipBtnShowTime(time: Long) {
        Log.e("skipBtnShowTime", " $time")

    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    override fun multipleAudioTrack(multipleAudioTrack: ArrayList<AudioTrackModel>) {
        multipleAudio = multipleAudioTrack
        Log.e("multipleAudio___", " ${multipleAudio.size}")

    }

    override fun multipleSubTitleTrack(multipleSubTitleTrack: ArrayList<CCTrackModel>) {
        multipleSubTitle = multipleSubTitleTrack
        Log.e("multipleSubTitle____", " ${multipleSubTitle.size}")
    }

    /**
     * Only isSelected is kept. The icons switch to the paused state, matching the pause done when
     * settings were opened.
     */
    override fun selectSubTitleTrack(trackGroups: String, trackIndex: String,isSelected:String) {
           selectSubTitle=isSelected
          playImageView.setVisibility(View.GONE)
          pauseImageView.setVisibility(View.VISIBLE)
    }

    override fun showSubTitle() {
    }


    /**
     * Clearing the selection makes SettingsOverlay receive an empty value on the next open.
     */
    override fun hideSubTitle() {
        selectSubTitle=""
        playImageView.setVisibility(View.GONE)
        pauseImageView.setVisibility(View.VISIBLE)
    }

    override fun selectAudioTrack(trackGroups: String, trackIndex: String,isSelected:String) {
        selectAudioTrack=isSelected
        playImageView.setVisibility(View.GONE)
        pauseImageView.setVisibility(View.VISIBLE)
    }

    /**
     * INVISIBLE hides the controls during ads while keeping their layout.
     */
    override fun adEventLoaded() {
        parentView.visibility=View.INVISIBLE
    }

    override fun adEventContentPauseRequest() {

    }

    override fun adEventAllAdCompleted() {

    }

    override fun adEventAdProgress() {

    }

    override fun adEventAdError() {

    }

    override fun adEventAdBuffering() {

    }

    override fun adEventStarted() {
        parentView.visibility=View.INVISIBLE

    }

    override fun adEventCompleted() {

    }

    override fun adEventClicked() {

    }

    override fun adEventContentResumeRequest() {

    }

    override fun adEventAdBreakReady() {

    }

    override fun adEventAdBreakStart() {

    }

    override fun adEventAdBreakEnd() {

    }

    override fun adEventAdBreakFetchError() {

    }

    override fun getVideoInstance(videoInstance: ExoPlayer) {

    }

    override fun getPlayerPosition(playerCurrentPositionTime: Long) {

    }

    /**
     * The icons show the paused state while the app is in the background.
     */
    override fun applicationSendToBackground() {
        playImageView.setVisibility(View.GONE)
        pauseImageView.setVisibility(View.VISIBLE)
    }

    /**
     * Restores the icons from the shared isPlaying flag written by the play and pause clicks.
     */
    override fun applicationSendToForeground() {
        if(AppUtils.INSTANCE.isPlaying){
            playImageView.setVisibility(View.VISIBLE)
            pauseImageView.setVisibility(View.GONE)
        }else{
            playImageView.setVisibility(View.GONE)
            pauseImageView.setVisibility(View.VISIBLE)
        }
    }


    /**
     * Cancels any pending tick, then posts a new one on a fresh main-looper handler. Each tick
     * adds 5 after 500 ms and schedules the next unless paused, so from 0 the ring reaches 100
     * after 20 ticks, about 10 s. A tick already posted still runs once after a pause.
     */
    private fun nextPlayProgressUpdate(){
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            progressStatus += 5
            nextPlayProgress.progress = progressStatus

            if (!isPauseVideo) {
                nextPlayProgressUpdate()
            }
        }, 500)
    }

    override fun setPlayerMute(){

    }

    override fun setPlayerUnmute(){

    }

    /**
     * Shows the root and the card. The countdown starts from 0 only when not paused; when paused
     * the card shows without a running ring.
     */
    override fun showNextPlayItem() {
        parentView.visibility=View.VISIBLE
        if(!isPauseVideo){
            isNextPlayProgressUpdate=true
            progressStatus = 0
            nextPlayProgress.progress = 0
            nextPlayProgressUpdate()
        }
        nextPlayView.visibility=View.VISIBLE
    }

    /**
     * handler is always initialized when this runs, because its callers check
     * isNextPlayProgressUpdate, which is set only together with a nextPlayProgressUpdate call.
     */
    private fun forceHideNextPlayView(){
        hideNextPlayItem()
        handler.removeCallbacksAndMessages(null)
        isNextPlayProgressUpdate = false
    }

    override fun hideNextPlayItem() {
        nextPlayView.visibility=View.GONE
    }

    override fun playerBackward() {

    }

    override fun skipVideo() {

    }

    override fun changeBrightness(brightnessLevel: Float) {

    }

    override fun chromeCastClick(mediaRouteButton: MediaRouteButton) {

    }

    override fun sendViewTime(view_time: Int) {

    }

    override fun clickOnNextPlayItem() {

    }

    override fun releasePlayer() {

    }

    override fun getViewTime(view_time: Int) {

    }

    override fun playerForward() {
        
    }

    override fun playerPlay() {
        
    }

    override fun playerPause() {
        
    }

    override fun playerSeekTo(position: Long) {
        
    }

    override fun playerBackBtnClick() {
        
    }

    /**
     * Hides immediately without touching the pending auto-hide timer.
     */
    override fun playerControllerHide() {
        forceHideController()
    }

    /**
     * Same toggle as a tap, with the 5 s auto-hide when showing.
     */
    override fun playerControllerShowHide() {
        showHideController()
    }

    override fun playerOnScrubStart() {
        
    }

    override fun playerOnScrubStop() {
        
    }
}
