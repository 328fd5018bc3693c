/*
 * Builds a details screen for one asset entirely in code, loads that asset's details from the
 * server, and handles play, purchase, rating, watchlist and share actions. onCreate reads the
 * stored user values, measures the screen, creates every view in initLayout and assembles them
 * through createParentLayout, which picks a tablet or a phone arrangement; onCreateView only
 * returns that prebuilt parentLayout. onResume calls callAssetDetailsApi, and its callback copies
 * the response into the analytics fields and assetDetailsModel, then sets the like, dislike,
 * watchlist and progress views and, through setAssetTypeAndLabel, the main button. currentrating,
 * dislikerating, isWatchListAdded, btnLabel and canPlayAsset are shared between that callback and
 * the click handlers, so each handler acts on whatever the last response or update left in them. A
 * fragment result under "__BUY_RENT_FRAGMENT__" forces a reload, and isShare stops the reload when
 * the screen comes back from the share chooser.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.Asset
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.adapter.ChannelListAdapter
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.EpisodeListAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.component.AssetTitleImageComponent.AssetTitleLayout
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithIconOnly
import com.zennolia.asiancrush.component.CustomGradientComponent.TopGradientComponent
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.component.ProgressBarComponent
import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.model.Episode
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.parser.FavoriteUpdateParser
import com.zennolia.asiancrush.parser.GetPlayVideoParser
import com.zennolia.asiancrush.parser.ItemDetailsParser
import com.zennolia.asiancrush.parser.RatingUpdateParser
import com.zennolia.asiancrush.utils.AlertDialogUtils
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.utils.calculateProgress
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.convertTime
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.frameLayoutAlign
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.linearLayoutCenterAlign
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.utils.topGradientBG
import com.zennolia.asiancrush.view.LayoutClasses.AssetDetailsBottomLayout
import com.zennolia.asiancrush.view.LayoutClasses.AssetGenresDetailsLayout
import com.zennolia.asiancrush.view.LayoutClasses.AssetInfoDetailsLayout
import com.zennolia.asiancrush.view.LayoutClasses.AssetInfoDetailsTabLayout
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayoutWithImage
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.zennolia.asiancrush.view.activity.SubscriptionActivity
import com.google.gson.Gson
import org.json.JSONObject

// DetailsFragment
class AssetDetailsFragment : Fragment(),
    StripViewShelfListAdapter.ShelfComponentClick,
    ChannelListAdapter.ChannelClick, EpisodeListAdapter.EpisodeClick,
    AppInterface, AssetBottomSheet.AssetMoreInfo,
    CustomShelfButtonAdapter.ActionButtonClick,
    StripViewContinueShelfListAdapter.ContinueShelfComponentClick{

    /**
     * These two buttons are attached to the screen only in the tablet row, but the details
     * callback sets their images on every device, so initLayout creates them on phones as well.
     */
    lateinit var addLikeButton: CustomButtonWithIconOnly
    lateinit var disLikeButton: CustomButtonWithIconOnly
    /**
     * Filled in the details callback from the asset itself or from its pausedEpisode; the progress
     * row is shown only when both values are above zero.
     */
    private var assetDuration=0
    private var assetPauseTime=0
    /**
     * Becomes 3 when the asset type contains neither "vod" nor "short", otherwise 2. It stays 0
     * until the first response, so the bottom layout built in onCreate receives 0.
     */
    private var totalTabs: Int = 0
    /**
     * Holds the user email; getLocalStorageValues turns an empty email into "NO_SUB". The login
     * checks test for both "NO_SUB" and empty, because the tablet like and dislike setup can write
     * a raw empty email back into it.
     */
    private var userId:String? = ""
    private var userStatus:String? = ""
    private var assetSubType: String = ""
    private var episode: Int = 0
    private var season: Int = 0
    /**
     * currentrating is 10 while the asset is liked and 0 otherwise; dislikerating is 1 while it is
     * disliked and 0 otherwise. The click handlers pick the rating to send by toggling from these
     * values.
     */
    var currentrating = 0
    var dislikerating = 0
    /**
     * Comes from the "item_id" argument. onResume and the result listener use it with !!, so it
     * must not be null before the first resume.
     */
    var itemId: String? = ""
    /**
     * setAssetTypeAndLabel sets this label, and assetButtonPurpose switches on the exact strings
     * "Subscribe", "Register" and "Get", so changing the label text also changes where the button
     * leads.
     */
    private var btnLabel = "Play"
    /**
     * Holds the shelf JSON from the arguments until the first details response replaces it. It is
     * the payload the main button sends to GetPlayVideoParser.
     */
    private var jsonObject = JSONObject()
    var assetDetailsModel = AssetDetailsModel()
    private var deviceWidth: Int = 0
    /**
     * setAssetTypeAndLabel sets this for the whole asset, and onEpisodeClick reuses it for a
     * chosen episode; assetButtonPurpose plays only while it is true.
     */
    private var canPlayAsset = false
    /**
     * Tracks whether itemId is in watchListData. It decides whether a watchlist click asks
     * addToWatchList to add or to remove.
     */
    var isWatchListAdded = false
    private var watchListData=java.util.ArrayList<String>()
    /**
     * Mirrors the rating as "like", "dislike" or "", and is rewritten after each response and
     * after each successful rating update.
     */
    private var activeValue: String = ""
    private var progressDuration: String = ""
    private var deviceHeight:Int = 0
    var assetType: String? = ""
    private var assetTrailerUrl:String=""
    private var hasTrailer = false
    /**
     * Read from "shelfName" in the shelf JSON. It is copied into every new assetDetailsModel,
     * because the parsed response does not carry it.
     */
    private var assetShelfName = ""
    private var progressBarValue = 0
    var assetCustType: String? = ""
    /**
     * True when the asset's subChannel list contains "row8"; it switches the play and trailer
     * buttons to the white-background style.
     */
    private var isSubchannelRow8 = false
    /**
     * isRented and isOwn are copied from the model in setAssetTypeAndLabel, and the "rental" and
     * "purchase" types can play only when one of them is true.
     */
    private var isRented = false
    private var isOwn = false
    private var isPurchaseType = false
    private var isPlaybackAvailable = true
    private var playbackErrorMsg = ""

    // Async API Response Values
    private var assetId = ""
    /**
     * These values are filled from the details map just before Asset.INSTANCE.config is called. A
     * key that is missing in a response leaves the value from the previous response in place.
     */
    private var asset_Title = ""
    private var asset_Type = ""
    private var subscriber_type = ""
    private var streamtype = ""
    private var sub_channel = ""
    private var series_id = ""
    private var series_Title = ""
    /**
     * Read from the map's "duration" entry, which must be stored as an Int for the cast in the
     * callback to succeed.
     */
    private var asset_Duration = 0L

    /**
     * All views below are lateinit and created in initLayout; parentLayout is the root that
     * onCreateView returns, and it is built once in onCreate.
     */
    private lateinit var parentLayout: RelativeLayout
    private lateinit var childLinearLayout: LinearLayout
    private lateinit var headerLayoutWithImage: HeaderLayoutWithImage
    private lateinit var headerGradientComponent: TopGradientComponent
    private lateinit var btnTopGradient: RelativeLayout
    private lateinit var btnBottomGradient: RelativeLayout
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var mainFrameLayout: FrameLayout
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    private lateinit var imageAndPromoLayout: RelativeLayout
    private lateinit var assetThumbImage: ImageView
    private lateinit var rValTxtComp: CustomXSmallTextView
    private lateinit var assetTopDetails: AssetGenresDetailsLayout
    private lateinit var assetTitle: AssetTitleLayout
    private lateinit var assetButtonWithTrailer: CustomButtonIconWithText
    private lateinit var assetTrailerButton: CustomButtonIconWithText
    private lateinit var assetSingleButtonLayout: LinearLayout
    private lateinit var assetDualButtonLayout: LinearLayout
    private lateinit var promoVideoLayoutComponent: PromoVideoLayoutComponent
    private lateinit var assetButton: CustomButtonIconWithText
    private lateinit var assetButtonDetailsLayout: LinearLayout
    /**
     * Nullable because callAssetDetailsApi replaces it with a new layout on each call, and onStop
     * removes the layout this field currently points to.
     */
    private var assetBottomDetails: AssetDetailsBottomLayout? = null
    lateinit var watchListButton: CustomButtonWithIconOnly
    private lateinit var assetInfoDetailsTab: AssetInfoDetailsTabLayout
    private lateinit var assetButtonLayout: LinearLayout
    /**
     * Replaced by a new text view each time setAssetTypeAndLabel shows a message instead of a play
     * button.
     */
    private lateinit var assetButtonText: CustomSmallTextView
    lateinit var assetInfoDetails: AssetInfoDetailsLayout
    private lateinit var assetProgressBar: ProgressBarComponent
    private lateinit var assetProgressLayout: LinearLayout
    private lateinit var assetProgressDuration: CustomXSmallTextView
    /**
     * Taken from the "favoritesUpdateURL" config entry through toString, so a missing entry
     * becomes the text "null". The watchlist handlers treat null, "null" and "" alike and then
     * send nothing.
     */
    var favoriteUrl: String? = ""
    /**
     * Set by the fragment result listener, which reloads the details itself; onResume then skips
     * its own reload once and clears the flag.
     */
    private var isChanged = false
    /**
     * Set by shareOnClick so that returning from the share chooser does not reload the details;
     * only onStop clears it.
     */
    private var isShare = false

    // App Interface Method
    override fun onItemClick(item_id: String, jsonObject: JSONObject, assetList: ArrayList<JSONObject>) {
    }

    /**
     * Required by ChannelListAdapter.ChannelClick; channel clicks have no effect on this screen.
     */
    override fun onClickChannel(id: String?, type: String?, name: String?) {
    }

    /**
     * Serializes the clicked continue-watching item with Gson and, on phones only, opens an
     * AssetBottomSheet with this fragment as its AssetMoreInfo listener, so a more-info tap in the
     * sheet comes back through onAssetMoreInfoClick. On tablets the click does nothing.
     */
    override fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        val jsonString = Gson().toJson(homeShelfResponse)
        if(!checkTablet(requireContext())) { // Only for Mobile
            val args = Bundle().apply {
                putString("jsonObject", jsonString.toString())
            }
            val bottomSheet = AssetBottomSheet(this)
            bottomSheet.arguments = args
            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
        }
    }

    /**
     * Starts a details load: it hides the progress row, appends a new bottom layout before data
     * arrives, and shows the spinner unless deep linking is active, then requests the item.
     * Everything else happens in the callback, and only when the map is not null.
     */
    private fun callAssetDetailsApi(itemId: String){
        assetProgressLayout.visibility = View.GONE
        // Each call appends a new AssetDetailsBottomLayout and repoints assetBottomDetails at it;
        // addNoOfTabs and updateBottomLayout later fill this new instance.
        addAssetBottomDetails()
        // While a deep link is being handled, no spinner is shown and the linking data is cleared
        // instead; the hideProgress call at the end of the callback is skipped in the same case,
        // so the two stay paired.
        if(!LinkingConfigUtils.INSTANCE.isDeepLinking) { // DEEP LINKING FEATURE
            showProgress(requireContext())
        }else{
            LinkingConfigUtils.INSTANCE.clearAllData()
        }

        val itemDetailsParser = ItemDetailsParser()
        itemDetailsParser.getItemDetails(itemId) { map, _ ->
            if(map!=null){
                // The whole response replaces jsonObject, so the main play button sends the
                // fetched details instead of the shelf entry.
                jsonObject = map.convertMapToJSON()
                Log.e("jsonObject______", ""+jsonObject.toString())

                // CUSTOM ALERT
                if(map.containsKey("code") && map.containsKey("result")) {
                    val code = map["code"]
                    val result = map["result"]
                    // The map value is compared with an Int, so the test matches only when the
                    // parser stored code as an Int and result as the exact string "failure".
                    if(code == 1001 && result == "failure") {
                        val alertDialogUtils = AlertDialogUtils.Builder(requireContext())
                            .setTitle("Sorry")
                            .setMessage("${map["message"]}")
                            .setCustomButtonText("Ok")
                            .setSingleBtnShow(true)
                            .setCancelableOnTouchOutside(false)
                        alertDialogUtils.OnPositiveClicked(
                            AlertDialogUtils.OnPositiveHandler {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        ).OnNegativeClicked(
                            AlertDialogUtils.OnNegativeHandler {
                            }
                        ).build()
                    }
                }

                // Values for the analytics call
                if (map.containsKey("item_id")) {
                    // String templates turn a null map value into the text "null", so a key that
                    // is present but null still overwrites the field.
                    assetId = "${map["item_id"]}"
                }
                if (map.containsKey("title")) {
                    asset_Title = "${map["title"]}"
                }
                if (map.containsKey("type")) {
                    asset_Type = "${map["type"]}"
                }
                Log.e("DURATION", "${map["duration"]}")
                if (map.containsKey("duration")) {
                    // The cast requires an Int; a Long, a Double or a null value under "duration"
                    // throws here.
                    asset_Duration = (map["duration"] as Int).toLong()
                }
                if (map.containsKey("subscriber_type")) {
                    subscriber_type = "${map["subscriber_type"]}"
                }
                if (map.containsKey("streamtype")) {
                    streamtype = "${map["streamtype"]}"
                }
                if (map.containsKey("sub_channel")) {
                    // Only the first sub channel is kept; an empty list leaves the previous value.
                    val array = map["sub_channel"] as List<*>
                    if(array.isNotEmpty()) {
                        sub_channel = "${array[0]}"
                    }
                }
                if (map.containsKey("episode")) {
                    // episode and season must also be stored as Int values for these casts to
                    // succeed.
                    episode = map["episode"] as Int
                }
                if (map.containsKey("season")) {
                    season = map["season"] as Int
                }
                // For an "episodic" asset the asset is its own series. For an "episode",
                // series_details supplies the series id and title and overrides sub_channel,
                // subscriber_type and streamtype; for example, series_details {item_id: "S1",
                // title: "Show"} gives series_id "S1". Other types keep the previous series
                // values, which start as "".
                if (asset_Type == "episodic") {
                    series_id = assetId
                    series_Title = asset_Title
                } else {
                    if (asset_Type == "episode") {
                        // For episodes the response must contain series_details as a map, or this
                        // cast throws.
                        val series_details = map["series_details"] as Map<*, *>
                        if (series_details.containsKey("item_id")) {
                            series_id = "${series_details["item_id"]}"
                            // The title is read only when the series item_id is present, so both
                            // fields change together.
                            series_Title = "${series_details["title"]}"
                        }
                        if (series_details.containsKey("sub_channel")) {
                            val array = series_details["sub_channel"] as List<*>
                            if(array.isNotEmpty()) {
                                sub_channel = "${array[0]}"
                            }
                        }
                        if (series_details.containsKey("subscriber_type")) {
                            subscriber_type = "${series_details["subscriber_type"]}"
                        }
                        if (series_details.containsKey("streamtype")) {
                            streamtype = "${series_details["streamtype"]}"
                        }
                    }
                }

                // Sending Analytics Call
                Asset.INSTANCE.config(assetId, asset_Title, series_id, series_Title, asset_Duration,asset_Type,subscriber_type, streamtype,
                    sub_channel, season, episode, false)
                // The model is rebuilt from the full response and replaces the one parsed from the
                // shelf JSON in onCreate; shelf name, type, tab count and custom type are then
                // taken from it.
                assetDetailsModel = Gson().fromJson(jsonObject.toString(), AssetDetailsModel::class.java)
                assetDetailsModel.assetShelfName = assetShelfName
                assetType = assetDetailsModel.type
                // For example, type "episodic" contains neither text and gives 3 tabs, while any
                // type containing "vod" gives 2; the result listener also uses totalTabs to decide
                // whether the episode list is refreshed.
                totalTabs = (if (!assetDetailsModel.type.contains("vod") && !assetDetailsModel.type.contains("short")) 3 else 2)
                // The bottom layout is told its tab count only now, after the type is known.
                assetBottomDetails?.addNoOfTabs(totalTabs,assetDetailsModel)
                assetCustType = assetDetailsModel.cust

                // Check if Trailer is Available
                if(assetDetailsModel.mediaTrailerUrl.isNotEmpty()){
                    hasTrailer = true
                    assetTrailerUrl = assetDetailsModel.mediaTrailerUrl
                }

                // Checking Resume Time Paused
                if (assetDetailsModel.pausedEpisode == null) {
                    assetDuration = assetDetailsModel.duration as Int
                    assetPauseTime = assetDetailsModel.pauseTime as Int
                }else{
                    assetDuration = assetDetailsModel.pausedEpisode?.duration as Int
                    assetPauseTime = assetDetailsModel.pausedEpisode?.pauseTime as Int
                }

                // Setting Asset ProgressBar Value
                if(assetDuration > 0 && assetPauseTime > 0) {
                    assetProgressLayout.visibility = View.VISIBLE
                    setAssetProgressValue()
                }

                // Share Click Handler
                headerLayoutWithImage.shareOnClick {
                    shareOnClick(itemId,asset_Type)
                }

                // Get WatchList Values
                val isTabletDevice = checkTablet(requireContext())
                // The list is reread from AppUtils on every response, replacing any copy loaded
                // earlier in getLocalStorageValues.
                watchListData = AppUtils.INSTANCE.watchListData
                if (watchListData.contains(itemId)) {
                    isWatchListAdded = true
                    if (!isTabletDevice) {
                        assetInfoDetails.setWatchlistLayoutDrawable(true)
                    }else {
                        watchListButton.setImageResource(R.drawable.watchlishted)
                    }
                } else {
                    isWatchListAdded = false
                    if (!isTabletDevice) {
                        assetInfoDetails.setWatchlistLayoutDrawable(false)
                    }else {
                        watchListButton.setImageResource(R.drawable.watchlist)
                    }
                }

                // Get Like And Dislike Values
                when (assetDetailsModel.ratingScore) {
                    null -> { // ratingScore is null
                        activeValue = ""
                        if (isTabletDevice) {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike)
                        }else{
                            assetInfoDetails.setDisLikeLayoutDrawable(false)
                            assetInfoDetails.setLikeLayoutDrawable(false)
                        }
                        currentrating = 0
                        dislikerating = 0
                    }
                    10 -> { // like
                        activeValue = "like"
                        assetInfoDetails.setLikeLayoutDrawable(true)
                        assetInfoDetails.setDisLikeLayoutDrawable(false)
                        addLikeButton.setImageResource(R.drawable.like_orange)
                        disLikeButton.setImageResource(R.drawable.unlike)
                        currentrating = 10
                        dislikerating = 0
                    }
                    1 -> { // dislike
                        activeValue = "dislike"
                        if (isTabletDevice) {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike_orange)
                        }else{
                            assetInfoDetails.setDisLikeLayoutDrawable(true)
                            assetInfoDetails.setLikeLayoutDrawable(false)
                        }
                        currentrating = 0
                        dislikerating = 1
                    }
                    else -> { // ratingScore contains an unexpected value
                        activeValue = ""
                        if (isTabletDevice) {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike)
                        }else{
                            assetInfoDetails.setDisLikeLayoutDrawable(false)
                            assetInfoDetails.setLikeLayoutDrawable(false)
                        }
                        currentrating = 0
                        dislikerating = 0
                    }
                }
                // The header is given the asset type only when the model carries one.
                if(assetDetailsModel.type != null) { headerLayoutWithImage.setResource(
                    assetDetailsModel.type!!, "", "", true, false, true
                ) }
                // The promo area and the phone info block were first filled from the shelf model
                // in onCreate and are refreshed here with the fetched model.
                promoVideoLayoutComponent.setDataFromDetailsPage(assetDetailsModel)
                assetInfoDetails.setResource(
                    assetDetailsModel.description.toString(),
                    assetDetailsModel.directors.toString(),
                    assetDetailsModel.cast.toString()
                )
                // Must run after assetDetailsModel is assigned, since it reads the subscriber
                // type, rental state, sub channels and playback message from it.
                setAssetTypeAndLabel()
                assetBottomDetails?.updateBottomLayout(itemId,assetDetailsModel)

                // Matches the showProgress at the start of the load, which was skipped under deep
                // linking.
                if(!LinkingConfigUtils.INSTANCE.isDeepLinking) { // DEEP LINKING FEATURE
                    hideProgress()
                }
            }
        }
    }

    /**
     * Sends the whole current model as JSON under "buyRentAsset" and replaces this screen with
     * BuyRentFragment. The back stack name is the same key this fragment listens on for results,
     * so that screen can request a reload of this one.
     */
    private fun navigateAssetTOBuyRent() {
        // Convert the asset to a JSON string
        val jsonString = Gson().toJson(assetDetailsModel)

        // Create a new Bundle and add the JSON string as an argument
        val args = Bundle().apply { putString("buyRentAsset", jsonString) }

        // Create a new instance of the BuyRentFragment and set the arguments
        val buyRentFragment = BuyRentFragment().apply { arguments = args }

        // Replace the current Fragment with the BuyRentFragment and add it to the back stack
        requireActivity().supportFragmentManager.commit {
            replace(R.id.nav_host_fragment_activity_main, buyRentFragment, "__BUY_RENT_FRAGMENT__")
            addToBackStack("__BUY_RENT_FRAGMENT__")
        }
    }

    /**
     * Required by AssetBottomSheet.AssetMoreInfo; item clicks from the sheet do nothing here, and
     * only onAssetMoreInfoClick opens a page.
     */
    override fun onAssetItemClickForBottomSheet(jsonObject: JSONObject) {
    }

    /**
     * Opens another details page for a shelf item, passing its id and its JSON as "shelfResponse";
     * an item without an id is ignored. The entry is named "__DETAILS_FRAGMENT__", which the
     * header back button pops inclusively.
     */
    private fun navigateToDetailsPage(response: HomeShelfResponse) {
        if (response.itemId != null) {
            val jsonString = Gson().toJson(response)
            val bundle = Bundle().apply { putString("item_id", response.itemId)
                putString("shelfResponse", jsonString)
            }
            val fragment = AssetDetailsFragment().apply { arguments = bundle }
            requireActivity().supportFragmentManager.commit {
                replace(R.id.nav_host_fragment_activity_main, fragment,"__DETAILS_FRAGMENT__")
                addToBackStack("__DETAILS_FRAGMENT__")
            }
        }
    }

    /**
     * Rejects a null id, the text "null" and an empty id. It marks the navigation category as
     * "JTV_RECOMMENDED" and opens a details page; this back stack entry has no name, so the header
     * back button pops it together with everything up to the nearest entry named
     * "__DETAILS_FRAGMENT__".
     */
    override fun onAssetMoreInfoClick(id: String?, jsonObject: JSONObject) {
        if(id != null && id != "null" && id != ""){
            AppController.instance!!.navCategory = "JTV_RECOMMENDED"
            val bundle = Bundle().apply { putString("item_id", id)
                putString("shelfResponse", jsonObject.toString())
            }
            val fragment = AssetDetailsFragment().apply { arguments = bundle }
            requireActivity().supportFragmentManager.commit {
                replace(R.id.nav_host_fragment_activity_main, fragment,"__DETAILS_FRAGMENT__")
                addToBackStack(null)
            }
        }
    }

    /**
     * The new layout is built with the current totalTabs and model, which are still 0 and the
     * shelf model when this runs from onCreate. This fragment is passed as each of its click
     * listeners.
     */
    private fun addAssetBottomDetails(){
        assetBottomDetails = AssetDetailsBottomLayout(requireContext(),totalTabs,assetDetailsModel,
            this,this,parentLayout,this,this,this)
        childLinearLayout.addView(requireContext().linearLayoutNoAlign(
                assetBottomDetails!!,MATCH_PARENT,MATCH_PARENT, 0, 0, 0, 0, 0, 0, 15, 0))
    }

    /**
     * A tap on a related shelf item opens another details page on top of this one.
     */
    override fun onShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        navigateToDetailsPage(homeShelfResponse)
    }

    override fun subShelfItemClick(url: String, name: String) {
    }

    override fun onClickAction(actionButtonModel: Btn) {
    }

    /**
     * Decides whether an episode can play: it can when it is rented or owned, when it is
     * "registered" and userId is not empty, or when it is "free". The !! on isRented and isOwn
     * require both to be set on the episode.
     */
    override fun onEpisodeClick(episode: Episode) {
        if(episode.isRented!! || episode.isOwn!!) { //Episode has been rented or owned
            canPlayAsset = true
        }else{
            if (!episode.isRented!! && !episode.isOwn!!) { //Episode hasn't been rented
                if (episode.subscriberType == "registered" && userId!!.isNotEmpty()) {
                    canPlayAsset = true
                } else  if(episode.subscriberType == "free") {
                    canPlayAsset = true
                }
            }
        }

        // The episode itself, converted to JSON, becomes the payload for playback, not the parent
        // asset.
        val jsonString = Gson().toJson(episode)

        val jsonObjectRef = JSONObject(jsonString)
        // External users play directly
        if (AppController.instance!!.externalUserStatus){
            val getPlayVideoParser = GetPlayVideoParser(requireContext())
            getPlayVideoParser.callGetPlayVideoApi(jsonObjectRef,false)
        }else {
            // Check if internal user wants to play or needs to take action
            if (userId != "NO_SUB" && userId!!.isNotEmpty()) { // logged in
                if (canPlayAsset) { // play
                    val getPlayVideoParser = GetPlayVideoParser(requireContext())
                    getPlayVideoParser.callGetPlayVideoApi(jsonObjectRef,false)
                } else {
                    // For example, a "paid" episode with userStatus other than "active" opens
                    // SubscriptionActivity, while a "rental" episode that is neither rented nor
                    // owned goes to the buy and rent screen.
                    if(userStatus != "active" && episode.subscriberType == "paid"){ // not subscribed to a paid episode
                        val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                        startActivity(intent)
                    }else{ // Buy Rent
                        // Uses the same "buyRentAsset" key and back stack name as
                        // navigateAssetTOBuyRent, but passes the episode instead of the asset.
                        val jsonString = Gson().toJson(episode)
                        // Create a new Bundle and add the jsonString as an argument
                        val args =  Bundle().apply { putString("buyRentAsset", jsonString) }
                        // Create a new instance of the BuyRentFragment and set the arguments
                        val buyRentFragment = BuyRentFragment().apply { arguments = args }
                        // Replace the current Fragment with the BuyRentFragment and add it to the back stack
                        requireActivity().supportFragmentManager.commit {
                            replace(R.id.nav_host_fragment_activity_main, buyRentFragment, "__BUY_RENT_FRAGMENT__")
                            addToBackStack("__BUY_RENT_FRAGMENT__")
                        }
                    }
                }
            } else {// not logged in
                // A user who is not logged in can still play free episodes; anything else sends
                // them to registration.
                if (canPlayAsset) {
                    val getPlayVideoParser = GetPlayVideoParser(requireContext())
                    getPlayVideoParser.callGetPlayVideoApi(jsonObjectRef,false)
                } else {
                    val intent = Intent(requireContext(), RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The views were built in onCreate, so this only registers the result listener and returns the
     * same parentLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Another screen can ask for a reload by posting "isChanged" = true under
        // "__BUY_RENT_FRAGMENT__". The episode list is also refreshed, but only when totalTabs
        // is above 2, meaning the asset type contains neither "vod" nor "short".
        setFragmentResultListener("__BUY_RENT_FRAGMENT__") { _, bundle ->
            // Get the refresh flag from the bundle
            isChanged = bundle.getBoolean("isChanged")
            // The listener reloads the details itself, and isChanged stays true so that the next
            // onResume does not load a second time.
            if(isChanged) {
                callAssetDetailsApi(itemId!!)
                if (totalTabs > 2) {
                    assetBottomDetails?.updateEpisode(itemId!!)
                }
            }
        }
        // This is the root created in createParentLayout, not an inflated layout.
        return parentLayout
    }

    /**
     * Adds three alternative phone rows, each deviceWidth wide and 56 high and all hidden: a
     * message row, a single play row and a play plus trailer row. setAssetTypeAndLabel makes
     * exactly one of them visible.
     */
    private fun addAssetButtonLayout(){
        childLinearLayout.addView(requireContext().linearLayoutCenterAlign(assetButtonLayout, deviceWidth, 56,
            0, 0, 0, 0, 0, 0, -180, 0))
        assetButtonLayout.visibility = View.GONE

        childLinearLayout.addView(requireContext().linearLayoutCenterAlign(
            assetSingleButtonLayout, deviceWidth,56, 0, 0, 0, 0, 0, 0, -180, 0))

        assetSingleButtonLayout.addView(requireContext().linearLayoutCenterAlign(assetButton, MATCH_PARENT,MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0))
        assetSingleButtonLayout.visibility = View.GONE

        assetDualButtonLayout.setOrientation(LinearLayout.HORIZONTAL)
        childLinearLayout.addView(requireContext().linearLayoutCenterAlign(
            assetDualButtonLayout, deviceWidth,56, 0, 0, 0, 0, 0, 0, -180, 0))
        // The two buttons share the row width; for example, with deviceWidth 1040 the play button
        // gets 520 and the trailer button 505, and the trailer button's 15 appears again in
        // another margin argument.
        assetDualButtonLayout.addView(requireContext().linearLayoutCenterAlign(assetButtonWithTrailer,(deviceWidth/2),MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0))

        assetDualButtonLayout.addView(requireContext().linearLayoutCenterAlign(assetTrailerButton,
            (deviceWidth/2)-15,MATCH_PARENT, 0, 0, 0, 0, 15, 0, 0, 0))
        assetDualButtonLayout.visibility = View.GONE
    }

    /**
     * Sets up the tablet like button; a click sends 10 when currentrating is 0, otherwise 0, and
     * zeroes dislikerating locally before the server answers. Without a usable user id it opens
     * registration instead.
     */
    private fun addLikeTabLayout() {
        addLikeButton.setImageResource(R.drawable.like)

        // On tablets this runs after getLocalStorageValues, so an empty email turns userId back to
        // "" instead of "NO_SUB"; the logged-in checks elsewhere test both values.
        userId = getUserEmail().toString()
        addLikeButton.setOnClickListener {
            if (userId != null && userId != "" && userId != "null") {
                val rating = if (currentrating == 0) 10 else 0 // Set rating to 10 if currently 0, otherwise 0
                callLikeRatingUpdateUrl(itemId.toString(), assetType.toString(), rating, assetCustType.toString())
                JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup") // for android analytics
                dislikerating=0
            } else {
                val i1 = Intent(requireContext(), RegistrationActivity::class.java)
                startActivity(i1)
            }
        }
        assetButtonDetailsLayout.addView(
            requireContext().relativeLayoutNoAlign(
                addLikeButton, 60, 60, 0, 0, 0, 0, 0, 20, 0, 0
            )
        )
    }

    /**
     * Sets up the tablet dislike button; a click sends 1 when dislikerating is 0, otherwise 0, and
     * zeroes currentrating locally before the server answers.
     */
    private fun addDislikeTabLayout() {
        disLikeButton.setImageResource(R.drawable.unlike)
        userId = getUserEmail().toString()
        disLikeButton.setOnClickListener {
            if (userId != null && userId != "" && userId != "null") {
                val rating = if (dislikerating == 0) 1 else 0
                callDisLikeRatingUpdateUrl(itemId.toString(),assetType.toString(),rating,assetCustType.toString())
                JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup") // for android analytics
                currentrating=0
            } else {
                val i1 = Intent(requireContext(), RegistrationActivity::class.java)
                startActivity(i1)
            }
        }
        assetButtonDetailsLayout.addView(
            requireContext().relativeLayoutNoAlign(
                disLikeButton, 60, 60, 0, 0, 0, 0, 0, 20, 0, 0
            )
        )
    }

    //DISLIKE UNLIKE WEB SERVICE
    internal fun callDisLikeRatingUpdateUrl(itemId:String, type: String, rating:Int, customType:String) {
        // Sends a dislike or its removal through RatingUpdateParser; the success callback updates
        // the model and redraws the icons, and the failure callback hides the spinner and may show
        // an alert.
        showProgress(requireContext())
        // Stored before the request, so a failed request still leaves dislikerating at the
        // requested value, and the next click toggles from there.
        dislikerating = rating
        val ratingUpdateParser = RatingUpdateParser()
        ratingUpdateParser.callRatingUpdate(itemId, type, rating, customType,
            object : RatingUpdateParser.RatingUpdateCallback {
                override fun onRatingUpdateSuccess() {
                    Log.e("onRatingUpdateSuccess", "onRatingUpdateSuccess")
                    assetDetailsModel.apply {
                        // Moves the model's score the same way the server now holds it: null
                        // becomes 1, 1 becomes null and 10 becomes 1; any other value stays as it
                        // is.
                        when (ratingScore) {
                            null -> { // is null, set to 1
                                ratingScore = 1
                            }
                            1 -> { // is 1, set to null
                                ratingScore = null
                            }
                            10 -> { // is 10, set to 1
                                ratingScore = 1
                            }
                            else -> {}
                        }
                    }
                    // The icons follow the requested rating, not the updated ratingScore; for
                    // example, rating 0 clears both the like and the dislike highlight.
                    if (rating == 1) activeValue = "dislike" else activeValue = ""
                    val isTabletDevice = checkTablet(requireContext())
                    if (isTabletDevice) { // TABLET LOGIC
                        if (rating == 1) {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike_orange)
                        } else {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike)
                        }
                    }else { // MOBILE LOGIC
                        if (rating == 1) {
                            assetInfoDetails.setDisLikeLayoutDrawable(true)
                            assetInfoDetails.setLikeLayoutDrawable(false)
                        } else {
                            assetInfoDetails.setDisLikeLayoutDrawable(false)
                            assetInfoDetails.setLikeLayoutDrawable(false)
                        }
                    }
                    hideProgress()
                }

                // On failure only the spinner is hidden and, when the reply says "failure", an
                // alert shows the message; no local rating value is rolled back.
                override fun onRatingUpdateFailure(message: String,jsonObjectRating:JSONObject) {
                    Log.e("onRatingUpdateFailure", "onRatingUpdateFailure")
                    hideProgress()
                    // Handle JSON string
                    if (jsonObjectRating.has("result")) {
                        val result = jsonObjectRating.getString("result")
                        if (result == "failure") {
                            val alertDialogUtils = AlertDialogUtils.Builder(requireContext())
                                .setTitle("Sorry")
                                .setMessage(message)
                                .setCustomButtonText("Ok")
                                .setSingleBtnShow(true)
                                .setCancelableOnTouchOutside(false)
                            alertDialogUtils.OnPositiveClicked(
                                AlertDialogUtils.OnPositiveHandler {
                                }
                            ).OnNegativeClicked(
                                AlertDialogUtils.OnNegativeHandler {
                                }
                            ).build()
                        }
                    }
                }
            })
    }

    /**
     * Same flow as the dislike update, for likes: currentrating is set first; on success null and
     * 1 become 10 and 10 becomes null. For example, a liked asset sends 0, its score goes from 10
     * to null, and both icons are reset.
     */
    internal  fun callLikeRatingUpdateUrl(itemId:String, type:String, rating:Int, customType:String) {
        showProgress(requireContext())
        currentrating = rating
        val ratingUpdateParser = RatingUpdateParser()
        ratingUpdateParser.callRatingUpdate(itemId, type, rating, customType,
            object : RatingUpdateParser.RatingUpdateCallback {
                override fun onRatingUpdateSuccess() {
                    Log.e("onRatingUpdateSuccess", "onRatingUpdateSuccess")
                    assetDetailsModel.apply {
                        when (ratingScore) {
                            null -> { // is null, set to 10
                                ratingScore = 10
                            }
                            1 -> { // is 1, set to 10
                                ratingScore = 10
                            }
                            10 -> { // is 10, set to null
                                ratingScore = null
                            }
                            else -> {}
                        }
                    }
                    if (rating == 10) activeValue = "like" else activeValue = ""
                    val isTabletDevice = checkTablet(requireContext())
                    if (isTabletDevice) { // TABLET LOGIC
                        if (rating == 10) {
                            addLikeButton.setImageResource(R.drawable.like_orange)
                            disLikeButton.setImageResource(R.drawable.unlike)
                        } else {
                            addLikeButton.setImageResource(R.drawable.like)
                            disLikeButton.setImageResource(R.drawable.unlike)
                        }
                    }else { // MOBILE LOGIC
                        if (rating == 10) {
                            assetInfoDetails.setLikeLayoutDrawable(true)
                            assetInfoDetails.setDisLikeLayoutDrawable(false)
                        } else {
                            assetInfoDetails.setLikeLayoutDrawable(false)
                            assetInfoDetails.setDisLikeLayoutDrawable(false)
                        }
                    }
                    hideProgress()
                }

                override fun onRatingUpdateFailure(message: String,jsonObjectRating:JSONObject) {
                    Log.e("onRatingUpdateFailure", "onRatingUpdateFailure")
                    hideProgress()
                    // Handle JSON string
                    if (jsonObjectRating.has("result")) {
                        val result = jsonObjectRating.getString("result")
                        if (result == "failure") {
                            val alertDialogUtils = AlertDialogUtils.Builder(requireContext())
                                .setTitle("Sorry")
                                .setMessage(message)
                                .setCustomButtonText("Ok")
                                .setSingleBtnShow(true)
                                .setCancelableOnTouchOutside(false)
                            alertDialogUtils.OnPositiveClicked(
                                AlertDialogUtils.OnPositiveHandler {
                                }
                            ).OnNegativeClicked(
                                AlertDialogUtils.OnNegativeHandler {
                                })
                                .build()
                        }
                    }

                }
            })
    }

    /**
     * isAdded is the current state: false asks the server to add the item, true asks it to remove.
     * On success the flag flips, the icon changes for the device, and itemId is added to or
     * removed from watchListData. Failure only logs and hides the spinner.
     */
    internal fun addToWatchList(isAdded: Boolean, itemId: String, customType: String) {
        showProgress(requireContext())
        val favoriteUpdateParser = FavoriteUpdateParser()
        favoriteUpdateParser.addToWatchList(isAdded, itemId, customType, object : FavoriteUpdateParser.WatchListUpdateCallback {
            override fun onWatchListUpdateSuccess(watchListdataParser: FavoriteUpdateParser.WatchListUpdateParser) {
                isWatchListAdded = !isAdded
                if (isWatchListAdded) {
                    val isTabletDevice = checkTablet(requireContext())
                    if(!isTabletDevice) {
                        assetInfoDetails.setWatchlistLayoutDrawable(true)
                    } else {
                        watchListButton.setImageResource(R.drawable.watchlishted)
                    }
                    watchListData.add(itemId)
                } else {
                    val isTabletDevice = checkTablet(requireContext())
                    if(!isTabletDevice) {
                        assetInfoDetails.setWatchlistLayoutDrawable(false)
                    } else {
                        watchListButton.setImageResource(R.drawable.watchlist)
                    }
                    watchListData.remove(itemId)
                }
                hideProgress()
            }

            override fun onWatchListUpdateFailure(message: String) {
                Log.e("onWatchListUpdateFailure", "onWatchListUpdateFailure")
                hideProgress()
            }
        })
    }

    /**
     * Builds the phone info block holding description, directors, cast and the like, dislike and
     * watchlist controls. The email is read once here, and all three click handlers keep that
     * value.
     */
    private fun addAssetInfoDetailsLayout() {
        assetInfoDetails.id = View.generateViewId()
        assetInfoDetails.setLikeLayoutDrawable(false)
        assetInfoDetails.setDisLikeLayoutDrawable(false)
        assetInfoDetails.setWatchlistLayoutDrawable(false)
        val email = getUserEmail()
        // Handle like button click
        assetInfoDetails.onLikeClick {
            if (email != "" && email != "null") {
                // Same toggle as the tablet like button: an unrated asset sends 10, a liked one
                // sends 0.
                val rating = if (currentrating == 0) 10 else 0
                callLikeRatingUpdateUrl(itemId.toString(), assetType.toString(), rating, assetCustType.toString())
                JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup")
                dislikerating = 0
            } else {
                startActivity(Intent(requireContext(), RegistrationActivity::class.java))
            }
        }

        // Handle Dislike button click
        assetInfoDetails.onDislikeClick {
            if (email != "" && email != "null") {
                // Same toggle as the tablet dislike button: 1 to dislike, 0 to clear an existing
                // dislike.
                val rating = if (dislikerating == 0) 1 else 0
                callDisLikeRatingUpdateUrl(itemId.toString(), assetType.toString(), rating, assetCustType.toString())
                JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup")
                currentrating = 0
            } else {
                startActivity(Intent(requireContext(), RegistrationActivity::class.java))
            }
        }

        // Handle Add Watchlist button click
        assetInfoDetails.onAddWatchlistClick {
            if (email != "" && email != "null") {
                // Without a configured favorites URL the click does nothing; otherwise the current
                // isWatchListAdded decides between adding and removing.
                if (favoriteUrl != null && favoriteUrl != "null" && favoriteUrl != "") {
                    addToWatchList(isWatchListAdded, itemId.toString(), assetCustType.toString())
                }
            } else {
                startActivity(Intent(requireContext(), RegistrationActivity::class.java))
            }
        }

        //add Data to Views
        assetInfoDetails.setResource(
            assetDetailsModel.description.toString(),
            assetDetailsModel.directors.toString(),
            assetDetailsModel.cast.toString()
        )
        // In the phone order this block comes after the progress row.
        childLinearLayout.addView(requireContext().linearLayoutNoAlign(assetInfoDetails,
            MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 20, 10))
    }

    /**
     * The tablet info block shows only directors and cast, taken from the model at build time;
     * callAssetDetailsApi refreshes assetInfoDetails but not this layout.
     */
    private fun addAssetInfoTabDetailsLayout() {
        assetInfoDetailsTab.setResource(assetDetailsModel.directors.toString(),
            assetDetailsModel.cast.toString())
        childLinearLayout.addView(requireContext().linearLayoutNoAlign(
            assetInfoDetailsTab,MATCH_PARENT,WRAP_CONTENT, 0, 0, 0, 0, 0, 0, -250, 10))
    }

    /**
     * Builds the progress row: an 8 pixel high bar, 240 dp wide with a maximum of 100, and next to
     * it the remaining-time text that setAssetProgressValue fills. The row starts visible, and
     * each details load hides it first.
     */
    private fun addAssetProgressBar() {
        val progressBarParams = relativeLayoutMatchWrap()
        progressBarParams.height = 8 // set the desired height in pixels here
        progressBarParams.width = requireContext().dpToPx(240) // set the desired width in pixels here
        progressBarParams.setMargins(0, 25, 0, 0) // set the desired margins
        assetProgressBar.max = 100 // set the maximum value of the progress bar
        assetProgressBar.id = View.generateViewId()
        assetProgressBar.layoutParams = progressBarParams
        assetProgressLayout.addView(assetProgressBar)
        val layoutParams = relativeLayoutMatchWrap()
        layoutParams.addRule(RelativeLayout.RIGHT_OF, assetProgressBar.id)
        layoutParams.setMargins(15, 0, 15, 0) // set margins (left, top, right, bottom) in pixels
        rValTxtComp.id = View.generateViewId()
        rValTxtComp.layoutParams = layoutParams // set the layout params to the TextView
        assetProgressLayout.addView(rValTxtComp)
        childLinearLayout.addView(requireContext().linearLayoutCenterAlign(
            assetProgressLayout, MATCH_PARENT, WRAP_CONTENT,
            0, 0, 0, 0, 20, 10, 20, 10
        ))
    }

    /**
     * Tablet watchlist button; unlike the phone handler, it reads the email at click time, so a
     * login made after the screen was built is seen.
     */
    private fun addWatchListTabLayout() {
        watchListButton.setImageResource()
        watchListButton.setOnClickListener {
            userId = getUserEmail().toString()
            if (userId != null && userId != "" && userId != "null") {
                // Both branches pass the current watchlist state to addToWatchList, which asks for
                // a remove when it is true and an add when it is false.
                if(!isWatchListAdded) {
                    if (favoriteUrl != null && favoriteUrl != "null" && favoriteUrl != "") {
                        addToWatchList(false, itemId.toString(), assetCustType.toString())
                    }
                }else{
                    if (favoriteUrl != null && favoriteUrl != "null" && favoriteUrl != "") {
                        addToWatchList(true, itemId.toString(), assetCustType.toString())
                    }
                }
            }else{
                val i = Intent(requireContext(), RegistrationActivity::class.java)
                startActivity(i)
            }
        }
        assetButtonDetailsLayout.addView(
            requireContext().relativeLayoutNoAlign(watchListButton,60,60,0,0,0,0,0,20,0,0))
    }

    /**
     * On tablets assetButton and assetTrailerButton sit side by side, 200 wide each; the trailer
     * button stays hidden until setAssetTypeAndLabel finds a trailer.
     */
    private fun addAssetTabButton() {
        assetButtonDetailsLayout.addView(requireContext().linearLayoutCenterAlign(assetButton,200,60,0,0,0,0,0,20,0,0))
        assetButtonDetailsLayout.addView(requireContext().linearLayoutCenterAlign(assetTrailerButton,200,60,0,0,0,0,0,20,0,0))
        assetTrailerButton.visibility = View.GONE
    }

    /**
     * The tablet button row is created here and not in initLayout, so it exists only on tablets.
     * The four add calls below append into it, and their order sets the left-to-right order: play,
     * trailer, watchlist, like, dislike.
     */
    private fun addAssetTabButtonDetails() {
        assetButtonDetailsLayout = LinearLayout(requireContext())
        assetButtonDetailsLayout.setOrientation(LinearLayout.HORIZONTAL)
        childLinearLayout.addView(requireContext().linearLayoutNoAlign(assetButtonDetailsLayout,WRAP_CONTENT,
            WRAP_CONTENT,0,0,0,10,20,0,0,0))
        addAssetTabButton()
        addWatchListTabLayout()
        addLikeTabLayout()
        addDislikeTabLayout()
    }

    /**
     * Adds a strip with the top gradient background under the promo area;
     * createChildRelativelayout passes 250 for tablets and 180 for phones.
     */
    private fun addGradientDesign(height: Int = 0) {
        btnBottomGradient.id = View.generateViewId()
        btnBottomGradient.background = requireContext().topGradientBG()
        childLinearLayout.addView(
            requireContext().linearLayoutNoAlign(
                btnBottomGradient, MATCH_PARENT, height, 0, 0, 0, 0, 0, 0, 0, 0))
    }

    /**
     * The order of these addView calls is the vertical order on screen. Tablets get promo,
     * gradient, info, button row and progress; phones get promo, gradient, button rows, progress
     * and info. Both end with the bottom details.
     */
    private fun createChildRelativelayout() {
        childLinearLayout.orientation = LinearLayout.VERTICAL
        nestedScrollView.addView(
            requireContext().relativeLayoutNoAlign(
                childLinearLayout, MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        // TABLET PAGE
        val checkDBTabletComponent = checkTablet(requireContext())
        if(checkDBTabletComponent){
            createImageAndPromoLayout()
            addGradientDesign(height=250)
            addAssetInfoTabDetailsLayout()
            addAssetTabButtonDetails()
            addAssetProgressBar()
        }else{ // MOBILE RESPONSIVE
            createImageAndPromoLayout()
            addGradientDesign(height=180)
            addAssetButtonLayout()
            addAssetProgressBar()
            addAssetInfoDetailsLayout()
        }
        addAssetBottomDetails()
    }

    /**
     * Loads values used by every later check: the favorites URL, the user email and the user
     * status. An empty email becomes "NO_SUB", and only then is the watchlist loaded here.
     */
    private fun getLocalStorageValues(){
        favoriteUrl = AppController.instance?.getDmsConfigData("favoritesUpdateURL").toString()
        userId = getUserEmail()
        Log.d("userId", userId.toString())
        userStatus = getUserStatus()
        if(userId != null && userId!!.isEmpty()){
            userId = "NO_SUB"
            watchListData = AppUtils.INSTANCE.watchListData
        }
        Log.e("userId___", " $userId")
    }

    /**
     * Gives "Play" for an asset without a paused episode, otherwise the season and episode label
     * from pausedLabel.
     */
    private fun playLabel(): String {
        return if (assetDetailsModel.pausedEpisode == null) {
            "Play"
        } else {
            pausedLabel()
        }
    }

    /**
     * For example, a paused episode with season 2 and episode 5 gives "Play S2E5".
     */
    private fun pausedLabel(): String {
        val pausedEpisode = assetDetailsModel.pausedEpisode
        return "Play S${pausedEpisode!!.season}E${assetDetailsModel.pausedEpisode!!.episode}"
    }

    /**
     * Turns the model into the main button state. The casts require subscriberType, isRented,
     * isOwn and playbackErrMsg to be present. Subscriber types other than the four listed keep the
     * previous btnLabel and canPlayAsset, which start as "Play" and false.
     */
    private fun setAssetTypeAndLabel() {
        assetSubType = assetDetailsModel.subscriberType as String
        isRented = assetDetailsModel.isRented as Boolean
        isOwn = assetDetailsModel.isOwn as Boolean
        val assetSubChannels = assetDetailsModel.subChannel
        if(assetSubChannels!=null) {
            if (assetSubChannels.isNotEmpty()) {
                val containsRow8 = assetSubChannels.contains("row8")
                isSubchannelRow8 = containsRow8
            }
        }
        // More than one purchase type marks the asset as a purchase type; the flag is never reset
        // to false here.
        if(assetDetailsModel.purchaseType.size > 1){
            isPurchaseType = true
        }
        if(assetDetailsModel.isPlaybackAvailable == true){
            isPlaybackAvailable = true
        }
        playbackErrorMsg = assetDetailsModel.playbackErrMsg as String
        // Logged in here means a non-empty email, not the userId check used by the click handlers.
        val isLoggedIn = getUserEmail().length > 0
        when (assetSubType) {
            "registered" -> {
                // For example, a "registered" asset viewed without an email gets "Register" and
                // cannot play, while with an email it gets the play label.
                if (isLoggedIn) {
                    val pausedEpisode = assetDetailsModel.pausedEpisode
                    Log.e("btnLabel", "${pausedEpisode?.season}")
                    btnLabel = playLabel()
                    canPlayAsset = true
                } else {
                    btnLabel = "Register"
                    canPlayAsset = false
                }
            }
            "free" -> {
                btnLabel = playLabel()
                canPlayAsset = true
            }
            "paid" -> {
                // "paid" needs both an email and userStatus "active"; anything else shows
                // "Subscribe".
                if (isLoggedIn && userStatus == "active") {
                    btnLabel = playLabel()
                    canPlayAsset = true
                } else {
                    btnLabel = "Subscribe"
                    canPlayAsset = false
                }
            }
            "rental","purchase" -> {
                // "rental" and "purchase" play only when the asset is already rented or owned,
                // otherwise the label is "Get", which leads to the buy and rent screen.
                if(isRented || isOwn){
                    btnLabel = playLabel()
                    canPlayAsset = true
                }else {
                    btnLabel = "Get"
                    canPlayAsset = false
                }
            }
        }

        // An empty playback error message means a button is shown; a non-empty one replaces the
        // buttons with that message.
        if(playbackErrorMsg.isEmpty()) {
            if(assetSubType == "purchase" || assetSubType == "rental" || assetSubType == "row8"){
                // External users cannot get purchase, rental or "row8" assets, so a fixed message
                // is shown and the method returns before any play button is wired.
                if(AppController.instance!!.externalUserStatus) {  // ONLY FOR EXTERNAL USERS
                    assetButtonLayout.visibility = View.VISIBLE
                    assetButtonText = CustomSmallTextView(requireContext())
                    assetButtonText.text = resources.getString(R.string.asset_not_available_for_external_user)
                    assetButtonText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    assetButtonText.setTextColor(Color.YELLOW)
                    assetButtonLayout.addView(requireContext().linearLayoutCenterAlign(
                        assetButtonText, deviceWidth, MATCH_PARENT, 0, 0, 0, 0, 0, 0, 0, 0))
                    return
                }
            }
            // Without a trailer only the single play button is used. On tablets
            // assetSingleButtonLayout is never attached, and assetButton in the tablet row is what
            // the user sees.
            if (!hasTrailer) {
                assetButton.setText(btnLabel)
                // "row8" assets use the white play icon with the white background style.
                if (isSubchannelRow8) {
                    assetButton.setResourceForSolidButton(
                        fontId = R.font.open_sans_bold,
                        textSize = 22f,
                        iconResId = R.drawable.play_white,
                        isWhiteBG = isSubchannelRow8
                    )
                }else{
                    assetButton.setResourceForSolidButton(
                        fontId = R.font.open_sans_bold,
                        textSize = 22f,
                        iconResId = R.drawable.play_black
                    )
                }
                assetSingleButtonLayout.visibility = View.VISIBLE

                assetButton.onButtonClick {
                    assetButtonPurpose() // Asset Button Click
                }
            } else {
                // With a trailer, phones switch to the two-button row and tablets reveal the
                // trailer button that addAssetTabButton left hidden.
                val isTabletDevice = checkTablet(requireContext())
                if(!isTabletDevice) {
                    assetButtonWithTrailer.setText(btnLabel)
                    if (isSubchannelRow8) {
                        assetButtonWithTrailer.setResourceForSolidButton(
                            fontId = R.font.open_sans_bold,
                            textSize = 22f,
                            iconResId = R.drawable.play_white,
                            isWhiteBG = isSubchannelRow8
                        )
                    }else{
                        assetButtonWithTrailer.setResourceForSolidButton(
                            fontId = R.font.open_sans_bold,
                            textSize = 22f,
                            iconResId = R.drawable.play_black
                        )
                    }
                    assetDualButtonLayout.visibility = View.VISIBLE
                    assetTrailerButton.setText("Trailer")
                    assetTrailerButton.setResourceForSolidButton(
                        fontId = R.font.open_sans_semibold,
                        textSize = 18f,
                        iconResId = R.drawable.trailer,
                        isWhiteBG = isSubchannelRow8,
                        hasTrailer = hasTrailer
                    )

                    assetButtonWithTrailer.onButtonClick {
                        assetButtonPurpose() // Asset Button Click
                    }
                } else {
                    if (isSubchannelRow8) {
                        assetButton.setResourceForSolidButton(
                            fontId = R.font.open_sans_bold,
                            textSize = 22f,
                            iconResId = R.drawable.play_white,
                            isWhiteBG = isSubchannelRow8
                        )
                    }else{
                        assetButton.setResourceForSolidButton(
                            fontId = R.font.open_sans_bold,
                            textSize = 22f,
                            iconResId = R.drawable.play_black
                        )
                    }
                    assetButton.setText(btnLabel)
                    assetTrailerButton.visibility = View.VISIBLE
                    assetTrailerButton.setText("Trailer")
                    assetTrailerButton.setResourceForSolidButton(
                        fontId = R.font.open_sans_semibold,
                        textSize = 18f,
                        iconResId = R.drawable.trailer,
                        isWhiteBG = isSubchannelRow8,
                        hasTrailer = hasTrailer
                    )
                    assetButton.onButtonClick {
                        assetButtonPurpose() // Asset Button Click
                    }
                }
                // The trailer click sends only the item id, with the trailer flag set to true, to
                // GetPlayVideoParser.
                assetTrailerButton.onButtonClick {
                    val trailerJsonObj = JSONObject().apply { put("item_id", itemId) }
                    val getPlayVideoParser = GetPlayVideoParser(requireContext())
                    getPlayVideoParser.callGetPlayVideoApi(trailerJsonObj,true)
                }
            }
        }else{  // PLAYBACK ERROR MESSAGE
            // The same external-user message takes priority over the server's playback error.
            if(assetSubType == "purchase" || assetSubType == "rental" || assetSubType == "row8"){
                if(AppController.instance!!.externalUserStatus) {  // ONLY FOR EXTERNAL USERS
                    assetButtonLayout.visibility = View.VISIBLE
                    assetButtonText = CustomSmallTextView(requireContext())
                    assetButtonText.text = resources.getString(R.string.asset_not_available_for_external_user)
                    assetButtonText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    assetButtonText.setTextColor(Color.YELLOW)
                    assetButtonLayout.addView(requireContext().linearLayoutCenterAlign(
                        assetButtonText, deviceWidth, MATCH_PARENT, 0, 0, 0, 0, 0, 0, 0, 0))
                    return
                }
            }
            // The server's playback error text is shown in yellow in the message row, and no play
            // button is wired.
            assetButtonLayout.visibility = View.VISIBLE
            assetButtonText = CustomSmallTextView(requireContext())
            assetButtonText.text = playbackErrorMsg // Asset playback error message
            assetButtonText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            assetButtonText.setTextColor(Color.YELLOW)
            assetButtonLayout.addView(requireContext().linearLayoutCenterAlign(
                assetButtonText, deviceWidth, MATCH_PARENT, 0, 0, 0, 0, 0, 0, 0, 0))
        }
    }

    /**
     * Plays when canPlayAsset is true; in that case btnLabel is a play label, so none of the cases
     * below match. Otherwise the label decides: "Subscribe" opens subscription or registration,
     * "Register" opens registration only for users who are not logged in, and "Get" opens buy and
     * rent for logged-in users.
     */
    private fun assetButtonPurpose(){
        if (canPlayAsset) {
            val getPlayVideoParser = GetPlayVideoParser(requireContext())
            getPlayVideoParser.callGetPlayVideoApi(jsonObject,false)
        }
        when (btnLabel) {
            "Subscribe" -> {
                if (userId != "NO_SUB" && userId!!.isNotEmpty()) {
                    val intent = Intent(requireActivity(), SubscriptionActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }
            "Register" -> {
                if (userId != "NO_SUB" && userId!!.isNotEmpty()) {
                    // Already logged in
                } else {
                    val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }
            "Get" -> {
                if (userId != "NO_SUB" && userId!!.isNotEmpty()) {
                    navigateAssetTOBuyRent()
                } else {
                    val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The promo component takes deviceHeight as its height and is first filled with the shelf
     * model; callAssetDetailsApi later refreshes it with the fetched model.
     */
    private fun createImageAndPromoLayout() {
        promoVideoLayoutComponent = PromoVideoLayoutComponent(requireContext(),true)
        promoVideoLayoutComponent.id = View.generateViewId()
        childLinearLayout.addView(
            requireContext().linearLayoutNoAlign(
                promoVideoLayoutComponent, MATCH_PARENT, deviceHeight, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        promoVideoLayoutComponent.setDataFromDetailsPage(assetDetailsModel)
    }

    /**
     * The bar value comes from calculateProgress, and the text is convertTime of duration minus
     * pause time followed by " remaining"; for example, 3600 and 900 pass "2700" to convertTime.
     */
    private fun setAssetProgressValue() {
        Log.e("setAssetProgressValue", "$assetDuration")
        Log.e("setAssetProgressValue", "$assetPauseTime")
        if(assetDuration != 0 && assetPauseTime != 0) {
            progressBarValue = calculateProgress(assetDuration.toDouble(), assetPauseTime.toDouble())
            assetProgressBar.setProgress(progressBarValue)
            progressDuration = "${convertTime("${(assetDuration) - (assetPauseTime)}")} remaining"
            rValTxtComp.setResource(progressDuration)
        }
    }

    /**
     * Back pops every entry up to and including the most recent "__DETAILS_FRAGMENT__" and clears
     * the navigation category and shelf name. The gradient is added before the header so that the
     * header draws above it.
     */
    private fun createHeaderLayout() {
        headerLayoutWithImage.id = View.generateViewId()
        headerLayoutWithImage.backBtnClick { // backBtnClick
            requireActivity().supportFragmentManager.popBackStack("__DETAILS_FRAGMENT__", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            AppController.instance!!.navCategory = ""
            AppController.instance!!.shelfName = ""
        }
        parentLayout.addView(headerGradientComponent)
        parentLayout.addView(headerLayoutWithImage)
    }

    /**
     * Over-scroll effects are turned off, then the scrolling content is built.
     */
    private fun createNestedScrollview() {
        nestedScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        mainFrameLayout.addView(requireContext().frameLayoutAlign(nestedScrollView, MATCH_PARENT, MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0))
        createChildRelativelayout()
    }

    /**
     * The scrolling frame is added to parentLayout before the header, so the header and its
     * gradient draw over the content.
     */
    private fun createMainFrameLayout() {
        parentLayout.addView(requireContext().relativeLayoutNoAlign(mainFrameLayout, MATCH_PARENT, MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0))
        createHeaderLayout() // add Header Layout
        createNestedScrollview()
    }

    /**
     * The same params object is kept in the layoutParams field.
     */
    private fun createParentLayout() {
        parentLayout.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).also { layoutParams = it }
        parentLayout.setBackgroundResource(R.drawable.mobile_background_gradient)
        createMainFrameLayout()
    }

    /**
     * Creates every lateinit view; it must run before createParentLayout and before any callback
     * touches the views. assetButtonDetailsLayout is the exception and is created only in the
     * tablet path.
     */
    private fun initLayout(){
        parentLayout = RelativeLayout(requireContext())
        childLinearLayout = LinearLayout(requireContext())
        headerLayoutWithImage = HeaderLayoutWithImage(requireContext(),false)
        headerGradientComponent = TopGradientComponent(requireContext(),Color.WHITE,100)
        btnTopGradient = RelativeLayout(requireContext())
        btnBottomGradient = RelativeLayout(requireContext())
        nestedScrollView = NestedScrollView(requireContext(), null)
        imageAndPromoLayout =  RelativeLayout(requireContext())
        mainFrameLayout = FrameLayout(requireContext())
        assetThumbImage = ImageView(requireContext())
        assetButton = CustomButtonIconWithText(requireContext())
        assetButtonWithTrailer = CustomButtonIconWithText(requireContext())
        assetTrailerButton = CustomButtonIconWithText(requireContext())
        assetButtonLayout = LinearLayout(requireContext())
        assetSingleButtonLayout = LinearLayout(requireContext())
        assetDualButtonLayout = LinearLayout(requireContext())
        assetTopDetails = AssetGenresDetailsLayout(requireContext())
        assetTitle = AssetTitleLayout(requireContext())
        assetInfoDetails = AssetInfoDetailsLayout(requireContext())
        assetInfoDetailsTab = AssetInfoDetailsTabLayout(requireContext())
        assetProgressBar = ProgressBarComponent(requireContext())
        rValTxtComp = CustomXSmallTextView(requireContext())
        assetProgressDuration = CustomXSmallTextView(requireContext())
        assetProgressLayout = LinearLayout(requireContext())
        watchListButton = CustomButtonWithIconOnly(requireContext())
        addLikeButton = CustomButtonWithIconOnly(requireContext())
        disLikeButton = CustomButtonWithIconOnly(requireContext())
    }

    /**
     * Order matters: user values, then screen size, then views, then arguments, then layout,
     * because the layout reads deviceWidth, deviceHeight and the model parsed from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set Drawer Lock mode
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        getLocalStorageValues()

        // Get Device Width And Height
        deviceWidth = getScreenResolution(requireContext())["width"]!!.toInt() - 40
        deviceHeight = when(checkTablet(requireContext())){ // TABLET RESPONSIVE
        true -> {getScreenResolution(requireContext())["height"]!!.toInt() / 2 + 60}
        else -> {getScreenResolution(requireContext())["height"]!!.toInt() / 2 + 40}
        }

        // Initialize Layout
        initLayout()

        // Get Item Id And JSONObject
        arguments?.let { arg ->
            itemId = arg.getString("item_id").toString()
            // itemId above becomes the text "null" when the "item_id" argument is missing, since
            // toString on a null String returns that text.
            if (arg.getString("shelfResponse") != null) {
                try {
                    // Invalid shelf JSON is caught and printed; the model then keeps its default
                    // and the shelf name stays "".
                    jsonObject = JSONObject(arg.getString("shelfResponse")!!)
                    assetShelfName = if(jsonObject.has("shelfName")) jsonObject.get("shelfName").toString() else ""
                    // Coming from the related shelf also sets the navigation category to
                    // "related_shelf".
                    if(assetShelfName == "related_shelf"){
                        AppController.instance!!.navCategory = "related_shelf"
                    }
                    AppController.instance!!.shelfName = assetShelfName
                    assetDetailsModel = Gson().fromJson(jsonObject.toString(), AssetDetailsModel::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Create Parent Layout
        createParentLayout()
    }


    /**
     * Registers this fragment as current in NavigationSingleton and hides the bottom navigation.
     * It then reloads the details unless the result listener has just done so or the user is
     * coming back from sharing, and clears isChanged so that the next resume reloads.
     */
    override fun onResume() {
        super.onResume()
        NavigationSingleton.currentFragmentTag= "__DETAILS_FRAGMENT__"
        NavigationSingleton.currentFragment= this
        NavigationSingleton.navView.visibility = View.GONE
        if(!isChanged && !isShare) {
            callAssetDetailsApi(itemId!!)
        }
        isChanged = false
    }

    override fun onItemLongClick(
        item_id: String,
        televisionShow: Boolean,
        assetList: java.util.ArrayList<JSONObject>
    ) {
    }

    override fun onLiveItemClick(jsonObject: JSONObject) {
    }

    /**
     * Restores the bottom navigation on phones only; tablets keep it hidden. It also clears
     * isShare and removes the current bottom layout, so the next resume's reload appends a fresh
     * one.
     */
    override fun onStop() {
        super.onStop()
        if (NavigationSingleton.navView.visibility == View.GONE) {
            if(checkTablet(requireContext())){
                // No need
            }else {
                NavigationSingleton.navView.visibility = View.VISIBLE
            }
        }
        isShare = false
        // Remove bottom details from childLinearLayout
        assetBottomDetails?.let { childLinearLayout.removeView(it) }
    }

    /**
     * A dropdown choice, such as a season, is passed on to the bottom layout's episode list.
     */
    override fun onDropDownItemClick(selStr: Int, name: String) {
        assetBottomDetails?.episodeListUpdate(selStr, name)
    }

    /**
     * Builds the link as SHARE_LINK + showId + "/" + showName and opens a chooser without a title.
     * isShare is set first so that the resume after the chooser does not reload the details.
     */
    internal fun shareOnClick(showId: String, showName: String) {
        isShare= true
        val link = Constants.SHARE_LINK+showId+"/"+showName
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link )
            type = "text/plain"
        }
        JTVAnalytics.INSTANCE.sendShareAssetEvent()
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

}
