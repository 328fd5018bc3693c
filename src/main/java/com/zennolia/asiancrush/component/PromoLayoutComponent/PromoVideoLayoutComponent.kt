/*
 * Builds a promo banner view: a full-size video player with a cover thumbnail, a title and genre
 * row, and play, details and watchlist controls, laid out one way on tablets and another on
 * phones, further split by the isMobile flag. Content arrives either through setData, which
 * fetches a shelf and picks one item, or through setDataFromDetailsPage, which takes a ready asset
 * model. Both paths fill the title, genres and thumbnail, and then hand the promo info to
 * initializePlayer, which starts a muted video and fades the thumbnail away once playback is
 * ready. Click listeners registered through onInfoClick, onPlayClick and onWatchlistClick receive
 * whichever shelf item is current at click time. The ExoPlayer instance lives in the companion
 * object, so every instance of this view shares it, and each new video releases the one before.
 */
package com.zennolia.asiancrush.component.PromoLayoutComponent

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import coil.load
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.AssetTitleImageComponent.AssetTitleLayout
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithIconOnly
import com.zennolia.asiancrush.component.CustomGradientComponent.BottomGradientComponent
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.model._promoInfo
import com.zennolia.asiancrush.parser.HomeMovieShowsNavShelfParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.checkFileExtension
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.ovalSolidGradient
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentBottom
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentBottomLeft
import com.zennolia.asiancrush.utils.relativeLayoutCenterHorizontalAlignParentBottom
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.userEmail
import com.zennolia.asiancrush.utils.userStatus
import com.zennolia.asiancrush.view.LayoutClasses.AssetGenresDetailsLayout
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.random.Random

/**
 * isMobile and the result of checkTablet together pick one of four layouts in init, and the
 * construction order there fixes which views are drawn on top of which.
 */
class PromoVideoLayoutComponent(context: Context, isMobile: Boolean) : RelativeLayout(context) {

    /**
     * Assigned only on the phone non-mobile path (createPromoDetailsLayout) and the tablet
     * non-mobile path (createPromoDetailsTabLayout), so members that touch it, such as
     * callShelfApi and hidePromoPromoView, require one of those paths to have run first.
     */
    private lateinit var promoDetailsLayout: LinearLayout

    /**
     * Current watchlist state for the shown item; it is set by callShelfApi and setWatchListIcon,
     * and passed unchanged to the watchlist listener on click.
     */
    private var isAddedToWatchList = false

    /**
     * These stay null until the matching onXxxClick setter runs; clicks that happen earlier do
     * nothing because each call site uses ?.invoke.
     */
    private var infoClickListener: ((HomeShelfResponse) -> Unit)? = null
    private var playClickListener: ((HomeShelfResponse, JSONObject) -> Unit)? = null
    private var watchListClickListener: ((HomeShelfResponse, Boolean) -> Unit)? = null

    private var promoPlayer: PlayerView
    private lateinit var bottomGradientComponent: BottomGradientComponent
    private lateinit var trackSelector: DefaultTrackSelector

    /**
     * The next three fields are filled by initializePlayer; start and end are in milliseconds
     * because they go to seekTo and setClipEndPositionMs.
     */
    private var promoVideoUrl = ""
    /**
     * Read only in the fallback branch of initializePlayer, which loads it only when it is
     * non-empty.
     */
    private var posterThumbnail = ""
    private var promoVideoStartDuration = 0
    private var promoVideoEndDuration = 0

    private var homeShelfResponseList = ArrayList<HomeShelfResponse>()
    /**
     * Starts as a default object, so a click made before data loads passes this empty item to the
     * listeners; callShelfApi replaces it with the chosen shelf item.
     */
    private var homeShelfResponse = HomeShelfResponse()
    /**
     * Gson serialization of the chosen item, passed alongside homeShelfResponse to the play
     * listener.
     */
    private var jsonObject = JSONObject()

    private var genreString = ""

    private lateinit var mediaItem: MediaItem
    /**
     * Set only when parseGenres receives a non-empty genre string; it is then passed to the genre
     * layout in the multi-genre case.
     */
    private lateinit var countGenre: List<String>

    private var watchListIconView: ImageView
    /**
     * Holds item ids and is looked up with contains(itemId) to decide the watchlist state; it is
     * assigned once, in init, when user data exists.
     */
    private var watchListData: ArrayList<String> = ArrayList()
    private var watchListButton: CustomButtonWithIconOnly
    private var playButton: CustomButtonIconWithText

    /**
     * Added to childRelativeLayout after promoPlayer, so it draws over the video and hides it
     * until the player reports ready.
     */
    var promoThumbnail: ImageView
    private var childRelativeLayout: RelativeLayout
    private var assetTitleLayout: AssetTitleLayout
    private val assetGenresLayout: AssetGenresDetailsLayout
    private lateinit var linearLayout: LinearLayout

    /**
     * Add order matters: childRelativeLayout goes first, holding the player and then the
     * thumbnail. Title, genre and button views are added to this view afterwards, so they sit
     * above the media, and the gradient is appended last inside childRelativeLayout, so it covers
     * the thumbnail but stays below the text.
     */
    init {
        // These three are built for every layout, so setWatchListIcon and setTabButton can touch
        // them on any device without hitting an uninitialized property; createPromoWatchListLayout
        // later replaces watchListIconView on the phone non-mobile path.
        watchListIconView = ImageView(context)
        watchListButton = CustomButtonWithIconOnly(context)
        playButton = CustomButtonIconWithText(context)
        // Both !! calls require AppController to be initialized; when user data is null or empty,
        // watchListData stays an empty list and every item counts as not in the watchlist.
        if (AppController.getInstance()!!.userData != null && AppController.getInstance()!!.userData!!.length() != 0) {
            watchListData = AppUtils.INSTANCE.watchListData
        }
        promoPlayer = PlayerView(context)
        promoThumbnail = ImageView(context)
        childRelativeLayout = RelativeLayout(context)
        promoThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
        assetTitleLayout = AssetTitleLayout(context)
        assetGenresLayout = AssetGenresDetailsLayout(context)
        addView(
            relativeLayoutNoAlign(
                context, childRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        childRelativeLayout.addView(
            relativeLayoutNoAlign(
                context, promoPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        childRelativeLayout.addView(
            relativeLayoutNoAlign(
                context, promoThumbnail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Cases: a tablet with isMobile set gets a bottom-left column with only the title and
        // genres; a tablet without it adds the button row to that column; a phone with isMobile
        // gets the title (default bottom 60) and genres (bottom 20); a phone without it gets the
        // bottom button row, the title at 140 and the genres at 90, stacked above the row.
        val isTablet = checkTablet(context)
        if (isTablet) {
            if (isMobile) {
                linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.VERTICAL
                createAssetTitleTabLayout()
                createAssetGenreTabLayout()
            } else {
                if (!isMobile) {
                    linearLayout = LinearLayout(context)
                    linearLayout.orientation = LinearLayout.VERTICAL
                    createAssetTitleTabLayout()
                    createAssetGenreTabLayout()
                    createPromoDetailsTabLayout()
                }
            }
            // On tablets, linearLayout is created in both branches above, so it is initialized
            // before this call.
            addView(
                relativeLayoutAlignParentBottomLeft(
                    context,
                    linearLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0,
                    0,
                    0,
                    0,
                    20,
                    0,
                    0,
                    0
                )
            )
        } else if (!isTablet) {
            if (isMobile) {
                createAssetTitleLayout()
                createAssetGenreLayout(20)
            } else if (!isMobile) {
                createPromoDetailsLayout()
                createAssetTitleLayout(140)
                createAssetGenreLayout(90)
            }
        }
        // Runs last so the gradient is the top child of childRelativeLayout on every layout.
        createBottomGradient()
    }

    companion object {
        /**
         * Shared by every instance of this class: starting a promo in any instance releases the
         * player of the instance that started one before.
         */
        var promoExoPlayer: SimpleExoPlayer? = null
        var item: String = ""
    }

    /**
     * Creates a gradient 100 tall, anchored to the bottom of the media area; it is hidden together
     * with the player by hidePromoPromoView.
     */
    private fun createBottomGradient() {
        bottomGradientComponent = BottomGradientComponent(context, ViewGroup.LayoutParams.MATCH_PARENT, 100)
        childRelativeLayout.addView(
            relativeLayoutAlignParentBottom(
                context, bottomGradientComponent, ViewGroup.LayoutParams.MATCH_PARENT, 100, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
    }

    /**
     * Phone row, centered, in the order info, play, watchlist; callShelfApi makes it visible once
     * an item is chosen.
     */
    private fun createPromoDetailsLayout() {
        promoDetailsLayout = LinearLayout(context)
        promoDetailsLayout.gravity = Gravity.CENTER
        promoDetailsLayout.orientation = LinearLayout.HORIZONTAL
        addView(
            relativeLayoutAlignParentBottom(
                context,
                promoDetailsLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                25
            )
        )
        // Stays hidden until shelf data has been loaded
        promoDetailsLayout.visibility = GONE
        createPromoInfoLayout()
        createPlayButton()
        createPromoWatchListLayout()
    }

    /**
     * The click lambda reads the homeShelfResponse field when it fires, so it always passes the
     * latest item, not the one present when the view was built.
     */
    private fun createPromoInfoLayout() {
        val imageView = ImageView(context)
        imageView.id = generateViewId()
        imageView.setImageResource(R.drawable.details_btn_home)
        imageView.setOnClickListener { infoClickListener?.invoke(homeShelfResponse) }
        promoDetailsLayout.addView(
            relativeLayoutNoAlign(
                context,
                imageView,
                55,
                55,
                0,
                0,
                0,
                0,
                15,
                15,
                0,
                0
            )
        )
    }

    /**
     * Round play button: the 55×55 wrapper carries the oval background and the click handler, and
     * a 25×25 icon is centered inside it.
     */
    private fun createPlayButton() {
        val relativeLayout = RelativeLayout(context)
        relativeLayout.background = ovalSolidGradient(context, 55, 55)
        promoDetailsLayout.addView(relativeLayoutNoAlign(context, relativeLayout, 55, 55, 0, 0, 0, 0, 0, 0, 0, 0))
        val playImage = ImageView(context)
        playImage.setImageResource(R.drawable.play_black)
        relativeLayout.addView(
            relativeLayoutCenterInParentAlign(context, playImage, 25, 25, 0, 0, 0, 0, 0, 0, 0, 0)
        )
        relativeLayout.setOnClickListener { playClickListener?.invoke(homeShelfResponse, jsonObject) }
    }

    /**
     * Replaces the placeholder ImageView from init; its image is set only later by
     * setWatchListIcon, so it stays blank until an item loads.
     */
    private fun createPromoWatchListLayout() {
        watchListIconView = ImageView(context)
        watchListIconView.id = generateViewId()
        watchListIconView.setOnClickListener { watchListClickListener?.invoke(homeShelfResponse, isAddedToWatchList) }
        promoDetailsLayout.addView(
            relativeLayoutNoAlign(
                context,
                watchListIconView,
                55,
                55,
                0,
                0,
                0,
                0,
                15,
                15,
                0,
                0
            )
        )
    }

    /**
     * Tablet button row, added inside the vertical column after the title and genres, in the order
     * play, details, watchlist.
     */
    private fun createPromoDetailsTabLayout() {
        promoDetailsLayout = LinearLayout(context)
        promoDetailsLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.addView(
            relativeLayoutNoAlign(
                context,
                promoDetailsLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                30
            )
        )
        createTabPlayButton()
        createPromoInfoTabLayout()
        createPromoWatchListTabLayout()
    }

    /**
     * Only the font, size and icon are set here; the label comes later from setTabButton once an
     * item has loaded.
     */
    private fun createTabPlayButton() {
        playButton.setResourceForSolidButton(
            R.font.open_sans_bold,
            22f,
            R.drawable.play_black
        )
        promoDetailsLayout.addView(
            relativeLayoutNoAlign(
                context,
                playButton,
                200,
                60,
                0,
                0,
                0,
                0,
                0,
                20,
                0,
                0
            )
        )
        playButton.setOnClickListener { playClickListener?.invoke(homeShelfResponse, jsonObject) }
    }

    /**
     * Builds a new outline button on each call, with a fixed "Details" label and white as the
     * passed color resource.
     */
    private fun createPromoInfoTabLayout() {
        val customButton = CustomButtonIconWithText(context)
        customButton.setResourceForOutlineButton(
            "Details",
            R.font.open_sans_semibold,
            22f,
            R.drawable.info_icon,
            R.color.white
        )
        promoDetailsLayout.addView(
            relativeLayoutNoAlign(
                context,
                customButton,
                200,
                60,
                0,
                0,
                0,
                0,
                0,
                20,
                0,
                0
            )
        )

        customButton.setOnClickListener { infoClickListener?.invoke(homeShelfResponse) }
    }

    /**
     * The click reports isAddedToWatchList as it stands at click time, so the listener learns the
     * state before any toggle.
     */
    private fun createPromoWatchListTabLayout() {
        watchListButton.setImageResource()
        watchListButton.setOnClickListener { watchListClickListener?.invoke(homeShelfResponse, isAddedToWatchList) }
        promoDetailsLayout.addView(
            relativeLayoutNoAlign(
                context,
                watchListButton,
                60,
                60,
                0,
                0,
                0,
                0,
                0,
                20,
                0,
                0
            )
        )
    }

    /**
     * bottom is passed as the last numeric argument of the helper; the phone callers pass 20
     * (mobile) and 90 (non-mobile).
     */
    private fun createAssetGenreLayout(bottom: Int = 0) {
        addView(
            relativeLayoutCenterHorizontalAlignParentBottom(
                context,
                assetGenresLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                bottom
            )
        )
    }

    /**
     * Added to the column after the title, so the genres appear under it.
     */
    private fun createAssetGenreTabLayout() {
        linearLayout.addView(
            linearLayoutNoAlign(
                context,
                assetGenresLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                20
            )
        )
    }

    /**
     * The default of 60 is used by the phone mobile path; the phone non-mobile path passes 140 so
     * the title clears the genres and buttons below it.
     */
    private fun createAssetTitleLayout(bottom: Int = 60) {
        assetTitleLayout.id = generateViewId()
        addView(
            relativeLayoutCenterHorizontalAlignParentBottom(
                context,
                assetTitleLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                bottom
            )
        )
    }

    /**
     * Must run before createAssetGenreTabLayout, since the column stacks children in the order
     * they are added.
     */
    private fun createAssetTitleTabLayout(bottom: Int = 60) {
        assetTitleLayout.id = generateViewId()
        linearLayout.addView(
            relativeLayoutNoAlign(
                context,
                assetTitleLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                20
            )
        )
    }

    /**
     * Asks the parser for the shelf at the model's url and name; when the callback delivers a null
     * or empty list nothing changes, so the details row stays hidden and the thumbnail blank.
     */
    private fun callShelfApi(homeShowsMovieResponseModel: HomeShowsMovieResponseModel) {
        HomeMovieShowsNavShelfParser().callNavShelfParser(
            homeShowsMovieResponseModel.url!!,
            homeShowsMovieResponseModel.name!!
        ) { homeShelfResponseArrayList, _ ->
            if (homeShelfResponseArrayList != null && homeShelfResponseArrayList.isNotEmpty()) {
                homeShelfResponseList = homeShelfResponseArrayList as ArrayList<HomeShelfResponse>
                // Promo shelves show a random item, other shelves their first one
                val randomIndex = if (homeShowsMovieResponseModel.type == "JTV_PROMO") Random.nextInt(homeShelfResponseList.size) else 0
                homeShelfResponse = homeShelfResponseList[randomIndex]
                // Serialization happens before shelfName and shelfType are overwritten below, so
                // jsonObject keeps the item's own values for those fields while homeShelfResponse
                // carries "promo" and the shelf type; if parsing fails, jsonObject keeps its
                // previous value.
                val json = Gson().toJson(this.homeShelfResponse)
                try {
                    jsonObject = JSONObject(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                homeShelfResponse.shelfName = "promo"
                homeShelfResponse.shelfType = homeShowsMovieResponseModel.type!!
                // Publishes the chosen item's id on the shared AppUtils instance.
                AppUtils.INSTANCE.promoListId = homeShelfResponse.itemId
                // Watchlist state is plain membership of itemId in the snapshot taken in init.
                if (watchListData.contains(homeShelfResponse.itemId)) {
                    isAddedToWatchList = true
                } else {
                    isAddedToWatchList = false
                }
                setWatchListIcon(isAddedToWatchList)
                // With a title image, its url, width and height must all be non-null; without one,
                // only the text title is shown. Either way title must be non-null.
                if (homeShelfResponse.titleImage != null) {
                    assetTitleLayout.setResource(
                        homeShelfResponse.title!!,
                        homeShelfResponse.titleImage?.url!!,
                        homeShelfResponse.titleImage?.width!!,
                        homeShelfResponse.titleImage?.height!!
                    )
                } else {
                    assetTitleLayout.setResource(homeShelfResponse.title!!)
                }
                // Only tablets lay out the text play button, so the label is computed only there.
                if (checkTablet(context)) {
                    setTabButton()
                }
                if (homeShelfResponse.promoThumbnailPort != null) {
                    promoThumbnail.load(homeShelfResponse.promoThumbnailPort.toString()) {
                        crossfade(true)
                        placeholder(R.drawable.no_thum_portrait)
                    }
                }
                // Reveals the row only now, so the buttons never appear before an item has been
                // chosen.
                promoDetailsLayout.visibility = VISIBLE
                parseGenres(homeShelfResponse.genres!!, homeShelfResponse.duration, homeShelfResponse.pubYear!!)
                // A video starts only when promoInfo exists and its URL is non-empty; otherwise
                // the thumbnail stays as the only visual.
                if (homeShelfResponse.promoInfo != null && homeShelfResponse.promoInfo?.promoVideoUrl!!.isNotEmpty()) {
                    initializePlayer(homeShelfResponse.promoInfo)
                }

            }
        }
    }

    /**
     * Public entry point; the view is filled inside callShelfApi's parser callback rather than in
     * this call itself.
     */
    fun setData(homeShowsMovieResponseModel: HomeShowsMovieResponseModel) {
        callShelfApi(homeShowsMovieResponseModel)
    }

    /**
     * genres, duration and title must be non-null. The image loaded last comes from thumbnailLand
     * for a tablet in landscape, and from promoThumbnailPort otherwise.
     */
    fun setDataFromDetailsPage(assetDetailsModel: AssetDetailsModel = AssetDetailsModel()) {
        parseGenres(assetDetailsModel.genres!!, assetDetailsModel.duration!!, assetDetailsModel.pubYear.toString())
        if (assetDetailsModel.promoThumbnailPort != null) {
            promoThumbnail.load(assetDetailsModel.promoThumbnailPort) {
                crossfade(true)
                placeholder(R.drawable.no_thum_portrait)
            }
        }
        if (assetDetailsModel.titleImage != null){
            assetTitleLayout.setResource(
                assetDetailsModel.title!!, assetDetailsModel.titleImage!!.url.toString(), assetDetailsModel.titleImage!!.width, assetDetailsModel.titleImage!!.height
            )
        }else{
            assetTitleLayout.setResource(assetDetailsModel.title!!)
        }
        val isLandCape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val imageUrl = if (isLandCape && checkTablet(context)) {
            assetDetailsModel.thumbnailLand.toString()
        } else {
            assetDetailsModel.promoThumbnailPort.toString()
        }
        promoThumbnail.load(imageUrl) {
            placeholder(R.drawable.no_thum_portrait)
        }
        if (assetDetailsModel.promoInfo != null && assetDetailsModel.promoInfo!!.promoVideoUrl != null && assetDetailsModel.promoInfo!!.promoVideoUrl!!.isNotEmpty()) {
            initializePlayer(assetDetailsModel.promoInfo)
        }
    }

    /**
     * Releases and drops the shared player first; a null player makes !! throw, and the empty
     * catch absorbs that. A new player is built only when the URL is non-empty and both promoStart
     * and promoEnd are set; otherwise the else branch shows the thumbnail and hides the player
     * view.
     */
    private fun initializePlayer(promoModel: _promoInfo?) {
        try {
            promoExoPlayer!!.release()
        } catch (e: Exception) {
        }
        if (promoExoPlayer != null) promoExoPlayer = null
        if (promoExoPlayer == null && promoModel != null && promoModel.promoVideoUrl != null && promoModel.promoVideoUrl != "" && promoModel.promoStart != null && promoModel.promoEnd != null) {
            trackSelector = DefaultTrackSelector(context)
            promoExoPlayer = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
            promoVideoUrl = promoModel.promoVideoUrl.toString()
            promoVideoStartDuration = promoModel.promoStart!!
            promoVideoEndDuration = promoModel.promoEnd!!
            // Only HLS ("m3u8") URLs get a clip end; mp4 and other URLs use a plain item and play
            // to their natural end after the start seek. Example: start 5000 and end 35000 on an
            // m3u8 seek to 5 s and stop at 35 s, then STATE_ENDED brings the thumbnail back.
            when {
                checkFileExtension(promoVideoUrl) == "m3u8" -> {
                    mediaItem = MediaItem.Builder().setUri(promoVideoUrl).setClipEndPositionMs(promoVideoEndDuration.toLong()).setMimeType(MimeTypes.APPLICATION_M3U8).build()
                }

                checkFileExtension(promoVideoUrl) == "mp4" -> {
                    mediaItem = MediaItem.fromUri(promoVideoUrl)
                }

                else -> {
                    mediaItem = MediaItem.fromUri(promoVideoUrl)
                }
            }
            // The player view is made visible and bound to the player; the video plays muted, with
            // no on-screen controls, and starts on its own.
            promoPlayer.visibility = VISIBLE
            promoExoPlayer!!.setMediaItem(mediaItem)
            promoExoPlayer!!.seekTo(promoVideoStartDuration.toLong())
            promoExoPlayer!!.playWhenReady = true
            promoPlayer.player = promoExoPlayer
            promoExoPlayer!!.volume = 0f
            promoPlayer.useController = false
            // Only onPlayerStateChanged acts; every other override leaves its event unhandled.
            promoExoPlayer!!.addListener(object : Player.Listener {
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                }

                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                }

                override fun onSeekProcessed() {
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // The values match ExoPlayer's Player.STATE_READY (3) and Player.STATE_ENDED
                    // (4).
                    when (playbackState) {
                        // Ready: fade the thumbnail out over the playing video
                        3 -> {
                            // Each ready event launches a new Main-thread coroutine that waits one
                            // second of playback, starts the fade-out animation and then sets the
                            // thumbnail to GONE.
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(1000)
                                val anim: Animation = AnimationUtils.loadAnimation(
                                    context, R.anim.fade_out
                                )
                                promoThumbnail.startAnimation(anim)
                                withContext(Dispatchers.Main) { promoThumbnail.visibility = View.GONE }
                            }
                        }

                        // Ended: show the thumbnail again
                        4 -> {
                            // The player view stays visible underneath; only the cover is
                            // restored.
                            promoThumbnail.visibility = View.VISIBLE
                        }
                    }

                }
            })
            // prepare starts loading the media item set above, and playWhenReady begins playback
            // once it is ready; FIXED_HEIGHT makes the video fill the view's height and takes its
            // width from the aspect ratio.
            if (promoExoPlayer != null) {
                promoExoPlayer!!.stop()
                promoExoPlayer!!.prepare()
                promoExoPlayer!!.playWhenReady = true
                promoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            }
        } else {
            // Fallback path: the player view is hidden and the thumbnail stays in front.
            promoThumbnail.visibility = View.VISIBLE
            promoPlayer.visibility = GONE
            if (posterThumbnail.isNotEmpty()) {
                promoThumbnail.load(posterThumbnail) {
                    crossfade(true)
                    placeholder(R.drawable.no_thum_portrait)
                }
            }
        }
    }

    /**
     * Public so callers can update the icon after toggling. On tablets the icon button changes; on
     * phones the image view does. Both exist from init, so the call is valid on every layout.
     */
    fun setWatchListIcon(isAddedToWatchList: Boolean) {
        this.isAddedToWatchList = isAddedToWatchList
        if (isAddedToWatchList) {
            if (checkTablet(context)) {
                watchListButton.setImageResource(R.drawable.watchlishted)
            } else {
                watchListIconView.setImageResource(R.drawable.watch_list_added_home)
            }
        } else {
            if (checkTablet(context)) {
                watchListButton.setImageResource(R.drawable.watchlist)
            } else {
                watchListIconView.setImageResource(R.drawable.watch_list_add)
            }
        }
    }

    /**
     * Hides the media area (player, thumbnail, gradient) and the button row; the title and genre
     * views stay visible.
     */
    fun hidePromoPromoView() {
        childRelativeLayout.visibility = GONE
        promoDetailsLayout.visibility = GONE
    }

    /**
     * Example: "Drama, Romance" becomes countGenre ["Drama", " Romance"] and the text "Drama |
     * Romance"; "Drama,Romance" becomes "Drama |Romance". A single genre has no '|' and takes the
     * plain-string path, as does a string starting with a comma, where indexOf returns 0. An empty
     * string leaves the genre layout untouched.
     */
    private fun parseGenres(genres: String = "", duration: Int = 0, pubYear: String = "") {
        if (genres.isNotEmpty()) {
            countGenre = genres.split(",")
            genreString = genres.replace(",", " |")

            if (genreString.indexOf('|') > 0) {
                // Tint the separators in the app color
                val spannable = SpannableString(genreString)
                // Each '|' gets its own one-character span, so separators are tinted and the genre
                // names keep their default color.
                for (i in 0 until spannable.length) {
                    if (spannable[i] == '|') {
                        spannable.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.appColor)),
                            i,
                            i + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
                assetGenresLayout.setSpannableResource(countGenre, spannable, duration, pubYear)
            } else {
                assetGenresLayout.setStringResource(genreString, duration, pubYear)
            }
        }
    }

    /**
     * Each setter replaces any earlier listener; only one listener per event is kept.
     */
    fun onInfoClick(listener: (HomeShelfResponse) -> Unit) {
        infoClickListener = listener
    }

    fun onPlayClick(listener: (HomeShelfResponse, JSONObject) -> Unit) {
        playClickListener = listener
    }

    fun onWatchlistClick(listener: (HomeShelfResponse, Boolean) -> Unit) {
        watchListClickListener = listener
    }

    // Picks the tablet play button label from the asset's access type and the user's login state
    private fun setTabButton() {
        // subscriberType and isOwn must be non-null, or the casts throw. Logged-in users
        // (userEmail non-empty) see "Play" for free, registered and unknown types; "Get" for an
        // unowned purchase or rental; and "Subscribe" for paid content unless userStatus is
        // "active". Logged-out users see "Register" for registered and "Subscribe" for paid items,
        // and the same rules as logged-in users for the other types. Example: a paid item with a
        // logged-in user whose status is "expired" shows "Subscribe".
        val getButtonTypeForPlayBack = homeShelfResponse.subscriberType as String
        val isOwn = homeShelfResponse.isOwn as Boolean
        val currentUserStatus = userStatus

        val isUserAvailable = userEmail.isNotEmpty()
        val btnText = if (isUserAvailable) {
            when (getButtonTypeForPlayBack) {
                "purchase", "rental" -> {
                    if (isOwn) "Play" else "Get"
                }

                "free" -> {
                    getButtonTypeForPlayBack == "free"
                    "Play"
                }

                "registered" -> {
                    currentUserStatus == "active"
                    "Play"
                }

                "paid" -> {
                    if (currentUserStatus != "active") "Subscribe" else {
                        currentUserStatus == "active"
                        "Play"
                    }
                }

                else -> "Play"
            }
        } else {
            when (getButtonTypeForPlayBack) {
                "purchase", "rental" -> {
                    if (isOwn) "Play" else "Get"
                }

                "free" -> {
                    getButtonTypeForPlayBack == "free"
                    "Play"
                }

                "registered" -> {
                    "Register"
                }

                "paid" -> {
                    "Subscribe"
                }

                else -> "Play"
            }
        }
        // Only playButton's label changes; its click still calls the play listener whatever the
        // label says.
        playButton.setText(btnText)
    }
}
