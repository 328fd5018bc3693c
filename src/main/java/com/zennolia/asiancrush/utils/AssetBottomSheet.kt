/*
 * Shows a bottom-sheet summary of one catalogue asset, described by a JSON string in the fragment
 * arguments, and routes the user's next step. setupDialog parses that JSON into fields and lets
 * series details override some of them for episodes. It then inflates and binds the views through
 * onInitViews, fills in badges and metadata, and sizes the sheet. The buttons start playback
 * through GetPlayVideoParser, hand the asset back to the host through the AssetMoreInfo callback,
 * toggle the watchlist through FavoriteUpdateParser, or open a share chooser. Watchlist membership
 * is read from, and written back to, the shared list held by AppUtils.
 */
package com.zennolia.asiancrush.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import coil.load

import com.zennolia.asiancrush.Analytics.CineAnalytics.Asset
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.parser.FavoriteUpdateParser
import com.zennolia.asiancrush.parser.GetPlayVideoParser
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.json.JSONObject

class AssetBottomSheet(
   private val assetMoreInfo: AssetMoreInfo? = null
) : BottomSheetDialogFragment() {

private lateinit var image: ImageView
private lateinit var shadowView: RelativeLayout
private lateinit var name: TextView
private lateinit var duration: TextView
private lateinit var description: TextView
private lateinit var year: TextView
private lateinit var rating: TextView
private lateinit var season: TextView
private lateinit var circle_year: ImageView
private lateinit var circle_duration: ImageView
private lateinit var circle_season: ImageView
/**
 * Parsed copy of the "jsonObject" argument; the same object is passed on to playback and to the
 * more-info callback.
 */
lateinit var jsonObj: JSONObject

private var item_id: String = ""
private var title: String = ""
private var thumbnail: String = ""
private var assetDescription: String = ""
private var assetDuration: String = ""
private var pub_year: String = ""
private var rating_code: String = ""
private var streamtype: String = ""
private var subscriber_type: String = ""
/**
 * Every entry of the "sub_channel" array joined with commas, e.g. ["row8","x"] becomes row8,x; it
 * is compared with "row8" to pick the rental badge.
 */
private var sub_channel: String = ""
/**
 * Only the first "sub_channel" entry, or the series' first entry for episodes; it is passed to the
 * Asset analytics config.
 */
private var subChannel: String = ""
private var isRent: Boolean = false
private var isOwn: Boolean = false
private var asset_season: Int = 0
private var asset_episode: Int = 0
private var asset_Duration: Long = 0
private var type: String = ""
private var series_id: String = ""
private var series_Title: String = ""
private var num_episodes: Int = 0
private var num_seasons: Int = 0
private var imgPremium: ImageView? = null
private var imgRent: ImageView? = null
private var imgRow8: ImageView? = null
private var img_play_icon: ImageView? = null
private var img_row8_icon: ImageView? = null
private var cardView: CardView? = null
private var cust: String = ""
private var favoriteUrl: String = ""
lateinit var tv_watchlist: TextView
private lateinit var rootView: View
lateinit var add_to_watchList: ImageView
lateinit var remove_to_watchList: ImageView
private lateinit var img_share: ImageView
private lateinit var more_info: ImageView
private var userName: String? = ""
private var userStatus: String = ""
private lateinit var asset_progress: LinearLayout
/**
 * Item ids already on the user's watchlist; filled only for a signed-in user, so it stays empty
 * otherwise.
 */
private var watchListData = arrayListOf<String>()
private lateinit var progressBar: ProgressBar
private lateinit var remainingTxt: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the sheet has no callback left.
        if (assetMoreInfo == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // A missing config value becomes the string "null" through Kotlin's nullable toString,
        // which is why the click handlers test favoriteUrl against "null" as well as empty.
        favoriteUrl = AppController.instance?.getDmsConfigData("favoritesUpdateURL").toString()
        userName = getUserEmail()
        userStatus = getUserStatus()
        // The watchlist is loaded only for a signed-in user; a blank name or the literal "null"
        // counts as signed out.
        if(userName != null && userName != "" && userName?.length!! > 0 && userName != "null"){
            watchListData = AppUtils.INSTANCE.getWatchListData()
        }
        // The arguments must carry a "jsonObject" string; without it the non-null assertion throws
        // before any view is built.
        jsonObj = arguments?.getString("jsonObject")?.let { JSONObject(it) }!!
        Log.d("jsonObj", jsonObj.toString())
        rootView = View.inflate(requireContext(), R.layout.asset_bottom_sheet_layout, null)
        dialog.setContentView(rootView)
        dialog.window?.setDimAmount(0.7f)
        if (jsonObj.has("item_id")) {
            this.item_id = jsonObj.getString("item_id")
        }
         if (jsonObj.has("cust")) {
            this.cust = jsonObj.getString("cust")
         }
        if (jsonObj.has("title")) {
            this.title = jsonObj.getString("title")
        }
        if (jsonObj.has("thumbnail")) {
            this.thumbnail = jsonObj.getString("thumbnail")
        }
        if (jsonObj.has("description")) {
            assetDescription = jsonObj.getString("description")
        }
        if (jsonObj.has("duration")) {
            this.assetDuration = jsonObj.getString("duration")
        }
        if (jsonObj.has("pub_year")) {
            pub_year = jsonObj.getString("pub_year")
        }
        if (jsonObj.has("rating_code")) {
            rating_code = jsonObj.getString("rating_code")
        }
        if (jsonObj.has("subscriber_type")) {
            this.subscriber_type = jsonObj.getString("subscriber_type")
        }
        // Duration is read twice: as text for the label and as a Long for analytics;
        // JSONObject.getLong also accepts a numeric string.
        if (jsonObj.has("duration")) {
            this.asset_Duration = jsonObj.getLong("duration")
        }
        if (jsonObj.has("streamtype")) {
            this.streamtype = jsonObj.getString("streamtype")
        }
        if (jsonObj.has("episode")) {
            this.asset_episode = jsonObj.getInt("episode")
        }
        if (jsonObj.has("season")) {
            this.asset_season = jsonObj.getInt("season")
        }
        // Both sub-channel fields are set only when the array is non-empty; otherwise they keep
        // their empty defaults.
        if (jsonObj.has("sub_channel") && jsonObj.getJSONArray("sub_channel").length() > 0) {
            subChannel = jsonObj.getJSONArray("sub_channel")[0].toString()
            sub_channel= jsonObj.getString("sub_channel").replace("[", "").replace("]","")
                .replace("\"","")
        }
        if (jsonObj.has("type")) {
            this.type = jsonObj.getString("type")
        }
        if (jsonObj.has("num_episodes")) {
            this.num_episodes = jsonObj.getInt("num_episodes")
        }
        if (jsonObj.has("num_seasons")) {
            this.num_seasons = jsonObj.getInt("num_seasons")
        }
        if (jsonObj.has("is_rented")) {
            this.isRent = jsonObj.getBoolean("is_rented")
        }
        if (jsonObj.has("is_own")) {
            this.isOwn = jsonObj.getBoolean("is_own")
        }
        // A series ("episodic") is its own series, so its id and title are reused. An "episode"
        // must contain "series_details", because getJSONObject throws without it. The series'
        // sub-channel, subscriber type and stream type then replace the episode's own values.
        if (type == "episodic") {
            series_id = item_id
            series_Title = title
        }else if (type == "episode") {
            val seriesRespObj = jsonObj.getJSONObject("series_details")
            if (seriesRespObj.has("item_id")) {
                series_id = seriesRespObj.getString("item_id")
                series_Title = seriesRespObj.getString("title")
            }
            if (seriesRespObj.has("sub_channel") && seriesRespObj.getJSONArray("sub_channel").length() > 0) {
                subChannel = seriesRespObj.getJSONArray("sub_channel")[0].toString()
            }
            if (seriesRespObj.has("subscriber_type")) {
                this.subscriber_type = seriesRespObj.getString("subscriber_type")
            }
            if(seriesRespObj.has("streamtype")){
                streamtype = seriesRespObj.getString("streamtype")
            }
        }
        // Views must be bound here, before any of the text, visibility or progress assignments
        // below.
        onInitViews()
            // Resume progress shows only for a positive pause time. For example, duration "3600"
            // and pause_time 900 set the bar from those two values and give convertTime("2700")
            // followed by " remaining".
            if(jsonObj.has("pause_time") && jsonObj.has("duration") && jsonObj.getInt("pause_time") > 0) {
                val total = jsonObj.getString("duration").toInt()
                val remaining = jsonObj.getInt("pause_time")
                setPauseTimeContent(total, remaining)
                asset_progress.visibility = View.VISIBLE
            }
        name.text = title
        description.text = assetDescription
        image.load(thumbnail) {
            crossfade(true)
            placeholder(R.drawable.no_thum_portrait)
        }
        if (pub_year != "" &&  pub_year != "null") {
            year.visibility = View.VISIBLE
            circle_year.visibility = View.VISIBLE
            year.text = pub_year
        }else{
            year.visibility = View.GONE
            circle_year.visibility = View.GONE
        }
        if (assetDuration != "" &&  assetDuration != "null") {
            duration.visibility = View.VISIBLE
            circle_duration.visibility = View.VISIBLE
            duration.text =convertTime(assetDuration)
        }else{
            duration.visibility = View.GONE
            circle_duration.visibility = View.GONE
        }
        if (rating_code != "" &&  rating_code != "null") {
            rating.visibility = View.VISIBLE
            rating.text = rating_code
        }else {
            rating.visibility = View.GONE
        }

        // The premium badge depends only on subscriber_type, so it can appear alongside the rental
        // badge.
        if (subscriber_type == "paid") {
            imgPremium?.visibility = View.VISIBLE

        }
            // Rental assets get the ordinary rent badge unless the joined sub-channel string is
            // exactly "row8". In that case the row8 badge and row8 play button replace the normal
            // play icon. An asset with several sub-channels, e.g. "row8,x", takes the ordinary
            // branch.
            if (sub_channel != "row8") {
                if (subscriber_type == "rental") {

                    imgRent?.visibility = View.VISIBLE

                }
            } else if (subscriber_type == "rental") {
                imgRow8?.visibility = View.VISIBLE
                img_row8_icon?.visibility = View.VISIBLE
                img_play_icon?.visibility = View.GONE
            }

        if(type == "episodic"){
                // Several seasons show the season count; otherwise the episode count is shown,
                // e.g. 3 seasons gives "3 Seasons", and 1 season with 8 episodes gives "8
                // Episodes".
                season.text = if (num_seasons > 1) "$num_seasons Seasons" else "$num_episodes Episodes"
                season.visibility = View.VISIBLE
                circle_season.visibility = View.VISIBLE
        }else{
            season.visibility = View.GONE
            circle_season.visibility = View.GONE
        }
        Asset.INSTANCE.config(item_id, title,series_id, series_Title, asset_Duration, type, subscriber_type, streamtype, subChannel,
            asset_season, asset_episode, false)
        // After setContentView, the content's parent is the sheet container, which sits in a
        // CoordinatorLayout and carries the BottomSheetBehavior.
        val parent = rootView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            val bottomSheetBehavior = behavior as BottomSheetBehavior<*>

                // The sheet opens half expanded and cannot be dragged by the user. Tablets get a
                // lower peek height of 400 px and a quarter-height half state; other devices get
                // 600 px and 0.37.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior.isDraggable = false
                if(requireContext().checkTablet()){
                    bottomSheetBehavior.setPeekHeight(400)
                    bottomSheetBehavior.halfExpandedRatio = 0.25f
                }else{
                    bottomSheetBehavior.setPeekHeight(600)
                    bottomSheetBehavior.halfExpandedRatio = 0.37f
                }
        }
        val mBottomSheetBehavior = BottomSheetBehavior.from(parent)
        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Intermediate states such as half-expanded fall into the else branch and return
                // without logging.
                val state: String = when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
                    BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
                    BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
                    BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
                    BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
                    else -> return
                }
                Log.e("Behavior", state)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                var logD: String? = null
                // Sliding past an offset of 0.42 treats the gesture as a request for details: the
                // host is called and the sheet closes. Offsets of exactly 0 or 0.42 log nothing.
                if (slideOffset > 0.42) {
                    assetMoreInfo?.onAssetMoreInfoClick(item_id, jsonObj)
                    dismiss()
                } else if (slideOffset > 0 && slideOffset < 0.42) {
                    logD = "dragging"
                } else if (slideOffset < 0) {
                    logD = "down"
                }
                if (logD != null) {
                    Log.e("slideOffset", logD)
                }
            }
        })


    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Tints the card's background and wraps the card in a new FrameLayout that draws a 1 px
     * rounded border. The frame takes over the card's original layout params and its position
     * among its siblings, and the card fills the frame. Each call adds another wrapper, so it is
     * called once, right after the views are bound.
     */
    private fun setStroke(){
        DrawableCompat.setTintList(
            cardView!!.background,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.channel_border
                )
            )
        )

        val borderDrawable = GradientDrawable().apply {
            // Inside apply this calls GradientDrawable.setStroke (width in pixels, colour), not
            // this method.
            setStroke(1, ContextCompat.getColor(requireContext(), R.color.channel_border))
// this is used for rounded background
            cornerRadius = 10f
            setColor(Color.TRANSPARENT)
        }

        val parent = cardView!!.parent as ViewGroup
        val index = parent.indexOfChild(cardView)

// remove child first
        parent.removeView(cardView)

        // The frame is built with the application context from AppController; if that is
        // unavailable, frame is null and the card stays removed from its parent.
        val frame = AppController.instance?.context?.let { FrameLayout(it) }
        frame?.apply {
            layoutParams = cardView!!.layoutParams
            background = borderDrawable

            cardView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(cardView)
        }
        parent.addView(frame, index)
    }

    private fun onInitViews() {
        image = rootView.findViewById(R.id.image)
        shadowView = rootView.findViewById(R.id.shadowView)
        circle_year = rootView.findViewById(R.id.circle_year)
        circle_duration = rootView.findViewById(R.id.circle_duration)
        circle_season = rootView.findViewById(R.id.circle_season)
        name = rootView.findViewById(R.id.name)
        duration = rootView.findViewById(R.id.duration)
        description = rootView.findViewById(R.id.description)
        year = rootView.findViewById(R.id.year)
        rating = rootView.findViewById(R.id.rating)
        season = rootView.findViewById(R.id.season)
        imgPremium = rootView.findViewById(R.id.imgPremium)
        imgRent = rootView.findViewById(R.id.imgRent)
        imgRow8 = rootView.findViewById(R.id.imgRow8)
        more_info = rootView.findViewById(R.id.more_info)
        add_to_watchList = rootView.findViewById(R.id.add_to_watchList)
        remove_to_watchList = rootView.findViewById(R.id.remove_to_watchList)
        img_share = rootView.findViewById(R.id.img_share)
        img_play_icon = rootView.findViewById(R.id.img_play_icon)
        img_row8_icon = rootView.findViewById(R.id.img_row8_icon)
        tv_watchlist = rootView.findViewById(R.id.tv_watchlist)
        cardView = rootView.findViewById(R.id.cardView)
        asset_progress = rootView.findViewById(R.id.asset_progress)
        progressBar = rootView.findViewById(R.id.progressBar)
        remainingTxt = rootView.findViewById(R.id.remainingTxt)
        setStroke()

        more_info.setOnClickListener {
            assetMoreInfo?.onAssetMoreInfoClick(item_id,jsonObj)
            dismiss()
        }

        // getButtonLabel decides the action: "PLAY" starts playback with the asset JSON, and any
        // other label sends the user to the host's details view. The shelf name is stored on
        // AppController before either path, and is empty when the JSON has none. The sheet closes
        // in both cases.
        img_play_icon?.setOnClickListener {
            val label: String = getButtonLabel(subscriber_type,isRent, isOwn, userStatus)
            var shelfName = ""
            if(jsonObj.has("shelfName")) {
                shelfName = jsonObj["shelfName"].toString()
            }
            AppController.instance!!.setShelfName(shelfName)

            if (label == "PLAY") {
                GetPlayVideoParser(requireContext()).callGetPlayVideoApi(
                    jsonObj, false
                )
            } else {
                assetMoreInfo?.onAssetMoreInfoClick(item_id,jsonObj)
            }
            dismiss()
        }

        // Same choice between playback and details as the normal play icon, but it does not record
        // a shelf name.
        img_row8_icon?.setOnClickListener {
            val label: String = getButtonLabel(subscriber_type,isRent, isOwn, userStatus)
            if (label == "PLAY") {
                GetPlayVideoParser(requireContext()).callGetPlayVideoApi(
                    jsonObj,false
                )
            } else {
                assetMoreInfo?.onAssetMoreInfoClick(item_id,jsonObj)
            }
            dismiss()
        }
        // With an empty list the layout's default button state is kept. Otherwise the add or
        // remove button and its label reflect whether this item is already saved.
        if(!watchListData.isNullOrEmpty()){
            if (watchListData.contains(item_id)) {
                add_to_watchList.visibility = View.GONE
                remove_to_watchList.visibility = View.VISIBLE
                tv_watchlist.text = "My List"
            } else {
                add_to_watchList.visibility = View.VISIBLE
                remove_to_watchList.visibility = View.GONE
                tv_watchlist.text = "Watchlist"
            }
        }
        // Signed-out users are sent to registration and the sheet closes. Signed-in users can add
        // only when a favorites URL is configured, and otherwise nothing happens.
        add_to_watchList.setOnClickListener {
            Log.d("userName", userName)
            if (userName != null && userName != "null" && userName != "") {
                if(favoriteUrl != "null" && favoriteUrl != "") {
                    addToWatchList(
                        false, item_id, cust
                    )
                }
            } else {
                startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
                dismiss()
            }
        }

        // Removal checks only the favorites URL, since the remove button is shown only for items
        // already in a signed-in user's list.
        remove_to_watchList.setOnClickListener {
            if(favoriteUrl != "null" && favoriteUrl != "") {
                addToWatchList(
                    true, item_id, cust
                )
            }
        }

        img_share.setOnClickListener {
            shareOnClick()
        }
    }

    /**
     * Delegates the request to FavoriteUpdateParser. The lambda runs when the parser invokes it,
     * and it updates the shared AppUtils list so other screens see the change. It then swaps the
     * add and remove buttons and the label. Only additions send an analytics event.
     */
    private fun addToWatchList(
        isRemove: Boolean,
        item_id: String,
        cust: String
    ) {
        FavoriteUpdateParser().addToWatchList(
            isRemove,
            item_id,
            cust
        ) {
            if (!isRemove) {
                AppUtils.INSTANCE.getWatchListData().add(item_id)
                add_to_watchList.visibility = View.GONE
                remove_to_watchList.visibility = View.VISIBLE
                tv_watchlist.text ="My List"
                JTVAnalytics.INSTANCE.sendAddToWatchListEvent()
            } else {
                AppUtils.INSTANCE.getWatchListData().remove(item_id)
                add_to_watchList.visibility = View.VISIBLE
                remove_to_watchList.visibility = View.GONE
                tv_watchlist.text = "Watchlist"
            }
        }

    }

    /**
     * Implemented by the host to open the full details for an asset; it receives the item id and
     * the same JSON the sheet was built from.
     */
    interface AssetMoreInfo{
        fun onAssetMoreInfoClick(item_id : String?, jsonObject: JSONObject)
    }

    /**
     * Returns the default display's size in pixels, or a (0, 0) point when the display is null.
     */
    private fun getScreenSize(): Point {
        val size = Point()
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        if (display != null) {
            display.getSize(size)
        }
        return size
    }
    /**
     * The second argument is the playback position, so the text shows the time left, total minus
     * position, while the bar's value comes from calculateProgress with both numbers.
     */
    private fun setPauseTimeContent(total: Int, remaining: Int) {
        progressBar.progress = calculateProgress(total.toDouble(),remaining.toDouble())
        val remainingTimeString = convertTime((total - remaining).toString())
        remainingTxt.text = "$remainingTimeString remaining"
    }

    /**
     * The shared text is the share base link followed by the item id, a slash and the title as-is,
     * e.g. id 42 and title Foo give SHARE_LINK + "42/Foo". The analytics event is sent before the
     * chooser opens, whether or not the user completes the share.
     */
    fun shareOnClick() {
        val shareLink =Constants.SHARE_LINK +item_id+ "/" + title
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, shareLink)
        share.type = "text/plain"
        JTVAnalytics.INSTANCE.sendShareAssetEvent()
        startActivity(Intent.createChooser(share,null))
    }
}
