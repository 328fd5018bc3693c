/*
 * A full-width promo banner that shows one featured title over a background image, with its title
 * art, a genre and duration line, a bottom gradient and play, details and watchlist actions. The
 * constructor builds one of three arrangements, chosen by checkTablet and isDetailsPage. setData
 * fetches a shelf through HomeMovieShowsNavShelfParser, picks one entry at random and fills the
 * views in the parser callback. setDataFromDetailsPage fills the same views from an
 * AssetDetailsModel without fetching. Each button hands the shared homeShelfResponse (and for
 * play, jsonObject) to whichever listener was registered through the onExternalPromo methods; a
 * tap before data arrives passes the empty defaults.
 */
package com.zennolia.asiancrush.component.PromoLayoutComponent

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.AssetTitleImageComponent.ExternalAssetTitleLayout
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithIconOnly
import com.zennolia.asiancrush.component.CustomGradientComponent.BottomGradientComponent
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.model.tracking_pixel
import com.zennolia.asiancrush.parser.HomeMovieShowsNavShelfParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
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
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson

import kotlin.random.Random

import org.json.JSONObject

/**
 * isDetailsPage only changes the phone arrangement; on a tablet both branches build the same
 * vertical column of title and buttons.
 */
class ExternalPromoVideoComponent(context: Context, isDetailsPage: Boolean) : RelativeLayout(context) {
    /**
     * Added to childRelativeLayout after promoPlayer, so the loaded image is drawn over the player
     * view.
     */
    var promoThumbnail :  ImageView
    private var childRelativeLayout : RelativeLayout
    private var assetTitleLayout: ExternalAssetTitleLayout
    /**
     * Assigned only by createPromoDetailsLayout or createPromoDetailsTabLayout, so it is set on
     * tablets and on the phone home arrangement; hideExternalPromoView and the shelf callback both
     * read it.
     */
    private lateinit var promoDetailsLayout: LinearLayout
    private var posterThumbnail = ""
    private var genreString: String = ""
    /**
     * Filled only when parseGenres receives a non-empty genre string.
     */
    private lateinit var countGenre: List<String>
    private var isAddedToWatchList = false
    companion object {
        var item = ""
        var custType = ""
    }
    /**
     * Holds the whole shelf from the last successful fetch; homeShelfResponse is one element of
     * it.
     */
    private var homeShelfResponseList = ArrayList<HomeShelfResponse>()
    /**
     * Starts as an empty default instance and is replaced in callShelfApi. Click lambdas read this
     * field when tapped, not when created, so they see the latest pick.
     */
    private var homeShelfResponse: HomeShelfResponse = HomeShelfResponse()
    /**
     * Gson serialization of the picked entry, handed to the play listener next to the typed
     * object.
     */
    private var jsonObject: JSONObject = JSONObject()
    private val assetGenresLayout = AssetGenresDetailsLayout(context)
    /**
     * Replaced by a fresh ImageView in createPromoWatchListLayout on phones; tablets use
     * watchListButton instead.
     */
    private var watchListIconView = ImageView(context)
    /**
     * Item ids that the watchlist flag is looked up in with contains.
     */
    private var watchListData = ArrayList<String>()
    private var watchListButton = CustomButtonWithIconOnly(context)
    private var playButton = CustomButtonIconWithText(context)
    private var promoVideoStartDuration: Int = 0
    private var promoVideoEndDuration: Int = 0
    private var mediaItem: MediaItem? = null
    private var trackSelector: DefaultTrackSelector? = null
    private lateinit var bottomGradientComponent: BottomGradientComponent
    private var promoVideoUrl = ""
    /**
     * Each listener stays null until registered; a tap before that does nothing because of the
     * safe call.
     */
    private var playClickListener: ((HomeShelfResponse, JSONObject) -> Unit)? = null
    private var watchListClickListener: ((HomeShelfResponse, Boolean) -> Unit)? = null
    private var infoClickListener: ((HomeShelfResponse) -> Unit)? = null
    private var promoPlayer: PlayerView
    private lateinit var linearLayout: LinearLayout

    init {
        // The watchlist list is taken only for a user with non-empty userData; otherwise it stays
        // empty and every promo starts as not added. The double-bang throws if
        // AppController.instance is null.
        if (AppController.instance!!.userData != null) {
            if (AppController.instance!!.userData!!.length() != 0) {
                watchListData = AppUtils.INSTANCE.watchListData
            }
        }
        promoPlayer = PlayerView(context)
        promoThumbnail = ImageView(context)
        childRelativeLayout  = RelativeLayout(context!!)
        promoThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
        assetTitleLayout = ExternalAssetTitleLayout(context)
        // Player, thumbnail and gradient share this inner layout so hideExternalPromoView can hide
        // the media area in one step while leaving the title views on the outer layout.
        addView(relativeLayoutNoAlign(context, childRelativeLayout, -1, -1))
        childRelativeLayout.addView(relativeLayoutNoAlign(context, promoPlayer, -1, -1))
        // Order matters: the thumbnail is added after the player so it sits on top of it.
        childRelativeLayout.addView(relativeLayoutNoAlign(context, promoThumbnail, -1, -1))
        if (checkTablet(context)) {
            if (isDetailsPage) {
                linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.VERTICAL
                createAssetTitleTabLayout()
                createPromoDetailsTabLayout()
            } else {
                linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.VERTICAL
                createAssetTitleTabLayout()
                createPromoDetailsTabLayout()
            }
            // The column holds the title followed by the button row and is anchored to the
            // bottom-left of this view.
            addView(relativeLayoutAlignParentBottomLeft(context, linearLayout, -1, -2, 0, 0, 0, 0, 0, 0, 0, 0))
        } else {
            // Phone views are anchored bottom-centre on this layout. The last argument is 45 and
            // 20 on the details page, and 140 and 90 on home, where the button row is also added
            // with 25.
            if (isDetailsPage) {
                createAssetTitleLayout(45)
                createAssetGenreLayout(20)
            } else {
                createPromoDetailsLayout()
                createAssetTitleLayout(140)
                createAssetGenreLayout(90)
            }
        }

        // Added last to childRelativeLayout, so the gradient covers the bottom of the thumbnail
        // and player but stays under the title and buttons on the outer layout.
        createBottomGradient()

    }

    /**
     * Requires linearLayout to exist already. Buttons go left to right as play, details,
     * watchlist.
     */
    private fun createPromoDetailsTabLayout() {
        promoDetailsLayout = LinearLayout(context)
        promoDetailsLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.addView(relativeLayoutNoAlign(context, promoDetailsLayout, -1, -2, 0, 0, 0, 0, 20, 0, 0, 30))
        createTabPlayButton()
        createPromoInfoTabLayout()
        createPromoWatchListTabLayout()
    }

    /**
     * The row starts GONE and is made visible only once the shelf callback has picked an entry.
     * Left to right it holds info, play, watchlist.
     */
    private fun createPromoDetailsLayout() {
        promoDetailsLayout = LinearLayout(context)
        promoDetailsLayout.gravity = Gravity.CENTER
        promoDetailsLayout.orientation = LinearLayout.HORIZONTAL
        addView(relativeLayoutAlignParentBottom(context, promoDetailsLayout, -1, -2, 0, 0, 0, 0, 0, 0, 0, 25))
        promoDetailsLayout.visibility = View.GONE
        createPromoInfoLayout()
        createPlayButton()
        createPromoWatchListLayout()
    }

    private fun createPromoInfoLayout() {
        val promoInfo = ImageView(context)
        promoInfo.id = View.generateViewId()
        promoInfo.setImageResource(R.drawable.details_btn_home)
        promoInfo.visibility = View.GONE
        // The handler passes whatever homeShelfResponse holds at tap time.
        promoInfo.setOnClickListener { infoClickListener?.invoke(homeShelfResponse) }
         promoDetailsLayout.addView(relativeLayoutNoAlign(context, promoInfo, 55, 55, 0, 0, 0, 0, 15, 15, 0, 0))
    }

    private fun createPromoInfoTabLayout() {
        val promoInfo = CustomButtonIconWithText(context)
        promoInfo.setResourceForOutlineButton("Details", R.font.open_sans_semibold, 22f, R.drawable.info_icon, R.color.white)
        promoInfo.visibility = View.GONE
        promoDetailsLayout.addView(relativeLayoutNoAlign(context, promoInfo, 200, 60, 0, 0, 0, 0, 0, 20, 0, 0))
        promoInfo.setOnClickListener {infoClickListener?.invoke(homeShelfResponse) }
    }

/**
 * The local playButton shadows the field, so setTabButton's label changes never reach this phone
 * icon.
 */
private fun createPlayButton() {
    val playLayout = RelativeLayout(context)
    playLayout.background = ovalSolidGradient(context, 55, 55)
    promoDetailsLayout.addView(relativeLayoutNoAlign(context, playLayout, 55, 55, 0, 0, 0, 0, 0, 0, 0, 0))

    val playButton = ImageView(context)
    playButton.setImageResource(R.drawable.play_black)
    playLayout.addView(relativeLayoutCenterInParentAlign(context, playButton, 25, 25, 0, 0, 0, 0, 0, 0, 0, 0))
    // The click is set on the whole oval, not on the small icon inside it.
    playLayout.setOnClickListener {playClickListener?.invoke(homeShelfResponse,jsonObject)}
}
    /**
     * Replaces the instance created at declaration, so setWatchListIcon updates the view that is
     * actually shown.
     */
    private fun createPromoWatchListLayout() {
        watchListIconView = ImageView(context)
        watchListIconView.id = View.generateViewId()
        watchListIconView.visibility = View.GONE
        watchListIconView.setOnClickListener {watchListClickListener?.invoke(homeShelfResponse,isAddedToWatchList)  }
        promoDetailsLayout.addView(relativeLayoutNoAlign(context, watchListIconView, 55, 55, 0, 0, 0, 0, 15, 15, 0, 0))
    }

    private fun createPromoWatchListTabLayout() {
        watchListButton.setImageResource()
        watchListButton.visibility = View.GONE
        promoDetailsLayout.addView(relativeLayoutNoAlign(context, watchListButton, 60, 60, 0, 0, 0, 0, 0, 20, 0, 0))
        // isAddedToWatchList is read at tap time, so the listener gets the flag last set by
        // setWatchListIcon.
        watchListButton.setOnClickListener { watchListClickListener?.invoke(homeShelfResponse,isAddedToWatchList) }

    }

    /**
     * Uses the playButton field; its text is chosen later by setTabButton once an entry is known.
     */
    private fun createTabPlayButton() {
        playButton.setResourceForSolidButton(R.font.open_sans_bold, 22f, R.drawable.play_black)
        promoDetailsLayout.addView(relativeLayoutNoAlign(context, playButton, 200, 60, 0, 0, 0, 0, 0, 20, 0, 0))
        playButton.setOnClickListener { playClickListener?.invoke(homeShelfResponse,jsonObject)}
    }

    /**
     * i is passed through as the last layout argument; the constructor passes 45 or 140.
     */
    private fun createAssetTitleLayout(i: Int = 60) {
        assetTitleLayout.id = View.generateViewId()
        addView(relativeLayoutCenterHorizontalAlignParentBottom(context, assetTitleLayout, -2, -2, 0, 0, 0, 0, 0, 0, 0, i))
    }

    /**
     * i is not used; the title becomes the first child of the tablet column.
     */
    private fun createAssetTitleTabLayout(i: Int = 60) {
        assetTitleLayout.id = View.generateViewId()
        linearLayout.addView(relativeLayoutNoAlign(context, assetTitleLayout, -2, -2, 0, 0, 0, 0, 20, 0, 0, 0))
    }

    private fun createAssetGenreLayout(i: Int = 0) {
        addView(relativeLayoutCenterHorizontalAlignParentBottom(context, assetGenresLayout, -2, -2, 0, 0, 0, 0, 0, 0, 0, i))
    }

    private fun createAssetGenreTabLayout() {
        linearLayout.addView(linearLayoutNoAlign(context, assetGenresLayout, -2, -2, 0, 0, 0, 0, 0, 0, 0, 20))
    }
    /**
     * Height 100 is given both to the component and to its layout parameters.
     */
    private fun createBottomGradient() {
        bottomGradientComponent = BottomGradientComponent(context, -1, 100)
        childRelativeLayout.addView(relativeLayoutAlignParentBottom(context, bottomGradientComponent, -1, 100, 0, 0, 0, 0, 0, 0, 0, 0))
    }

    /**
     * Each registration replaces the previous listener; only one of each kind is kept.
     */
    fun onExternalPromoPlayClick(listener: (HomeShelfResponse, JSONObject) -> Unit) {
        playClickListener = listener
    }
    fun onExternalPromoWatchlistClick(listener: (HomeShelfResponse, Boolean) -> Unit) {
        watchListClickListener = listener
    }
    fun onExternalPromoInfoClick(listener: (HomeShelfResponse) -> Unit) {
        infoClickListener = listener
    }

    /**
     * The tracking callback is invoked only when the picked entry carries a tracking pixel.
     */
    fun setData(homeShowsMovieResponseModel: HomeShowsMovieResponseModel,callBack: (tracking_pixel) -> Unit,){
        callShelfApi(homeShowsMovieResponseModel,callBack)
    }
    /**
     * Hides the media area and button row; the title and genre views on the outer layout stay
     * visible.
     */
    fun hideExternalPromoView() {
        childRelativeLayout.visibility = View.GONE
        promoDetailsLayout.visibility = View.GONE
    }

    /**
     * Chooses the tablet play label. Signed out, "registered" gives Register and "paid" gives
     * Subscribe. Signed in, "paid" gives Play only when userStatus is "active", otherwise
     * Subscribe. For "rental" and "purchase", Play if owned, else Get, whether signed in or not.
     * Example: signed in, paid, status "expired" gives Subscribe. The casts throw if
     * subscriberType or isOwn is null.
     */
    private fun setTabButton() {
        var playButtonName = "Play"
        val subscriberType = homeShelfResponse.subscriberType as String
        val isOwn = homeShelfResponse.isOwn as Boolean
        if (userEmail.isNotEmpty()) {
            when (subscriberType) {
                "registered" -> {
                    playButtonName = "Play"
                    if (userStatus == "active") {
                        playButtonName = "Play"
                    }
                }
                "paid" -> {
                    playButtonName = "Subscribe"
                    if (userStatus == "active") {
                        playButtonName = "Play"
                    }
                }
                "rental" -> {
                    playButtonName = "Play"
                    if  (isOwn){
                        playButtonName = "Play"}
                    if (!isOwn) {
                        playButtonName = "Get"
                    }
                }
                "purchase" -> {
                    playButtonName = "Play"
                    if (isOwn) {
                        playButtonName = "Play"}
                    if (!isOwn){
                        playButtonName = "Get" }
                }
                else -> playButtonName = "Play"
            }
        } else {
            when (subscriberType) {
                "registered" -> playButtonName = "Register"
                "paid" -> playButtonName = "Subscribe"
                "rental" -> {
                    playButtonName = if (isOwn) {
                        "Play"
                    } else "Get"
                }
                "purchase" -> playButtonName = if (isOwn) "Play" else "Get"
                else -> playButtonName = "Play"
            }
        }

        playButton.setText(playButtonName)
    }

    @SuppressLint("SetTextI18n")
    private fun parseGenres(genre: String = "",duration:Int= 0,pubYear:String="") {
        if (genre.isNotEmpty()) {
            countGenre = genre.split(",")
            genreString = genre.replace(",", " |")
            if (genreString.indexOf("|") > 0) {
                val sb = SpannableString(genreString)
                for (i in 0 until sb.length) {
                    if (sb[i] == '|') {
                        // Each span covers exactly one character, the pipe at i.
                        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.appColor)), i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
                assetGenresLayout.setSpannableResource(countGenre, sb,duration,pubYear)
            } else {
                assetGenresLayout.setStringResource(genreString,duration,pubYear)
            }
        }
    }
    /**
     * Stores the flag that both watchlist click handlers pass on, then updates only the view that
     * belongs to the current device type.
     */
    private fun setWatchListIcon(isAddedToWatchList: Boolean) {
        Log.d("WATCH------>>>>>>>","setWatchListIcon: $isAddedToWatchList")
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
     * model.url and model.name must be non-null or the call throws before any request. A null or
     * empty result leaves every view and field unchanged.
     */
    private fun callShelfApi(model: HomeShowsMovieResponseModel,callBack: (tracking_pixel) -> Unit){
        val homeMovieShowsNavShelfParser = HomeMovieShowsNavShelfParser()
        homeMovieShowsNavShelfParser.callNavShelfParser(model.url!!, model.name!!) { homeShelfResponse, shelfError ->
            if (homeShelfResponse != null) {
                if (homeShelfResponse.isNotEmpty()) {
                    homeShelfResponseList = homeShelfResponse!! as ArrayList<HomeShelfResponse>
                    // Uniform pick: with 5 entries nextInt(5) returns 0 to 4, so a different promo
                    // can appear on each call.
                    val randomIndex = Random.nextInt(homeShelfResponseList.size)
                    this.homeShelfResponse = homeShelfResponseList[randomIndex]
                    val gson = Gson()
                    val jsonString = gson.toJson(this.homeShelfResponse)
                    // If JSONObject parsing fails, jsonObject keeps its earlier value, the empty
                    // default at first.
                    try {
                        this.jsonObject = JSONObject(jsonString)
                        Log.d("JSONObject", this.jsonObject.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }                    
                    Log.e("homeShelfResponse__", " " + this.homeShelfResponse.title)
                    if (this.homeShelfResponse.customShelf?.trackingPixel != null) {
                        callBack(this.homeShelfResponse.customShelf!!.trackingPixel!!)
                    }
                    // These overrides come after serialization, so jsonObject carries the parser's
                    // values for shelfName and shelfType, not "promo" and model.type.
                    this.homeShelfResponse.shelfName="promo"
                    this.homeShelfResponse.shelfType=model.type!!
                    // Publishes the picked id globally through AppUtils.
                    AppUtils.INSTANCE.promoListId = this.homeShelfResponse.itemId
                    isAddedToWatchList = watchListData.contains(this.homeShelfResponse.itemId)
                    setWatchListIcon(isAddedToWatchList)
                    // Title art is used only when the image for the current device type exists;
                    // its url, width and height must then be non-null. Otherwise only the text
                    // title is set.
                    if ((!checkTablet(context) && this.homeShelfResponse.customShelf?.titleImagePhone != null) || (checkTablet(context) && this.homeShelfResponse.customShelf?.titleImageTab != null)) {
                        if (checkTablet(context)) {
                            assetTitleLayout.setResource(this.homeShelfResponse.title!!, this.homeShelfResponse.customShelf?.titleImageTab!!.url!!, this.homeShelfResponse.customShelf?.titleImageTab!!.width!!, this.homeShelfResponse.customShelf?.titleImageTab!!.height!!
                            )
                        } else {
                            assetTitleLayout.setResource(this.homeShelfResponse.title!!, this.homeShelfResponse.customShelf?.titleImagePhone!!.url!!, this.homeShelfResponse.customShelf?.titleImagePhone!!.width!!, this.homeShelfResponse.customShelf?.titleImagePhone!!.height!!
                            )
                        }
                    } else {
                        assetTitleLayout.setResource(this.homeShelfResponse.title!!)
                    }
                    // Only tablets have the text play button that needs a label.
                    if (checkTablet(context)) {
                        setTabButton()
                    }
                    val context = context
                    // The background comes from bgTab on tablets and bgPhone on phones; without a
                    // bgImage the thumbnail keeps whatever it showed before.
                    if ((this.homeShelfResponse.customShelf != null) && (this.homeShelfResponse.customShelf!!.bgImage != null)) {
                        val bgImage = this.homeShelfResponse.customShelf!!.bgImage
                        var posterImageUrl = ""
                        posterImageUrl = if (checkTablet(context)) {
                            bgImage!!.bgTab.toString()
                        } else {
                            bgImage!!.bgPhone.toString()
                        }
                        val imageLoader = Coil.imageLoader(promoThumbnail.context)
                        val request = ImageRequest.Builder(promoThumbnail.context)
                            .data(posterImageUrl)
                            .target(promoThumbnail)
                            .apply {
                                crossfade(true)
                                placeholder(R.drawable.no_thum_portrait)
                            }
                            .build()
                        imageLoader.enqueue(request)
                    }
                    // The phone row stays hidden until this point, so its buttons appear only once
                    // an entry is known.
                    promoDetailsLayout.visibility = View.VISIBLE
                    // genres and pubYear must be non-null here or the callback throws.
                    parseGenres(this.homeShelfResponse.genres!!,this.homeShelfResponse.duration,this.homeShelfResponse.pubYear!!)
                    if (this.homeShelfResponse.promoInfo != null) {
                        // A promo entry must carry a video URL
                        this.homeShelfResponse.promoInfo!!.promoVideoUrl!!
                    }
                }
            }
        }
    }
    /**
     * Needs non-null genres, duration and title. The thumbnail may be requested twice; both
     * requests target promoThumbnail.
     */
    fun setDataFromDetailsPage(assetDetailsModel: AssetDetailsModel = AssetDetailsModel()) {
        parseGenres(assetDetailsModel.genres!!,assetDetailsModel.duration!!,assetDetailsModel.pubYear.toString())
        if (assetDetailsModel.promoThumbnailPort != null) {
            val imageLoader = Coil.imageLoader(promoThumbnail.context)
            val request = ImageRequest.Builder(promoThumbnail.context)
                .data(assetDetailsModel.promoThumbnailPort)
                .target(promoThumbnail)
                .apply {
                    crossfade(true)
                    placeholder(R.drawable.no_thum_portrait)
                }
                .build()
            imageLoader.enqueue(request)
        }
        if (assetDetailsModel.titleImage != null) {
            assetTitleLayout.setResource(assetDetailsModel.title!!, assetDetailsModel.titleImage!!.url.toString(), assetDetailsModel.titleImage!!.width, assetDetailsModel.titleImage!!.height)
        } else {
            assetTitleLayout.setResource(assetDetailsModel.title!!)
        }

        // Orientation is read once per call; rotating later does not change the image unless this
        // method runs again.
        val isLandscape= resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Landscape tablets get thumbnailLand; every other case repeats promoThumbnailPort, this
        // time without crossfade.
        val imageUrl = if (isLandscape && checkTablet(context)) {
            assetDetailsModel.thumbnailLand.toString()
        } else {
            assetDetailsModel.promoThumbnailPort.toString()
        }

        val imageLoader = Coil.imageLoader(promoThumbnail.context)
        val request = ImageRequest.Builder(promoThumbnail.context)
            .data(imageUrl)
            .target(promoThumbnail)
            .apply {
                placeholder(R.drawable.no_thum_portrait)
            }
            .build()
        imageLoader.enqueue(request)

        if (assetDetailsModel.promoInfo != null) {
            if (assetDetailsModel.promoInfo!!.promoVideoUrl != null) {
                assetDetailsModel.promoInfo!!.promoVideoUrl!!
            }
        }
    }
}
