/*
 * Builds the home tab's view tree in code during onCreate, fills it from the home navigation tree,
 * and routes taps on its shelves, promo, channels and action buttons to another screen, a player
 * call or the browser. onCreate creates the views (initLayout), lays them out (createParentLayout)
 * and starts loading. getApiResponse takes the tree from shared preferences or the network,
 * setShelves turns its subCategories into models for the strip list, and the callback in
 * createStripViewLayout picks the promo shelf and which of the two promo components shows it. Taps
 * lead to openDetails, navigateToPath, NavigationSingleton tab fragments or started activities.
 * userName, userStatus, isExternalPromo and the tracking URLs are shared state that the lifecycle
 * callbacks read again.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.RelativeLayout.LayoutParams

import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.ChannelListAdapter
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.component.CustomGradientComponent.TopGradientComponent
import com.zennolia.asiancrush.component.PromoLayoutComponent.ExternalPromoVideoComponent
import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.parser.FavoriteUpdateParser
import com.zennolia.asiancrush.parser.GetPlayVideoParser
import com.zennolia.asiancrush.parser.HomeNavigationParser
import com.zennolia.asiancrush.parser.PixelTrackingParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.checkVideoPlayable
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.ChannelListLayout
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayoutWithImage
import com.zennolia.asiancrush.view.LayoutClasses.StripViewListLayout
import com.zennolia.asiancrush.view.activity.LoginActivity
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.zennolia.asiancrush.view.activity.SubscriptionActivity
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

/**
 * Home tab screen, built in code like the Movies and Shows tabs: a header over a scroll view that
 * holds the promo area and the shelf strips of the home navigation tree.
 */
class HomeFragment : Fragment(), StripViewShelfListAdapter.ShelfComponentClick,
    AssetBottomSheet.AssetMoreInfo, CustomShelfButtonAdapter.ActionButtonClick,
    StripViewContinueShelfListAdapter.ContinueShelfComponentClick, ChannelListAdapter.ChannelClick {

    /**
     * Root returned by onCreateView; it holds childRelativeLayout first and the header gradient
     * and header after it, so the header is drawn over the scrolling content.
     */
    private lateinit var parentLayout: RelativeLayout
    /**
     * Full-size container whose only child is nestedScrollView.
     */
    private lateinit var childRelativeLayout: RelativeLayout
    /**
     * The scroll view's content: promoLayout at the top, channelListLayout below it, then
     * stripViewListLayout below that.
     */
    private lateinit var subChildRelativeLayout: RelativeLayout

    private lateinit var headerLayoutWithImage: HeaderLayoutWithImage
    private lateinit var headerGradientComponent: TopGradientComponent
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var stripViewListLayout: StripViewListLayout
    private lateinit var channelListLayout: ChannelListLayout
    /**
     * Regular promo; it and externalPromoVideoLayout both sit at the top of promoLayout, and
     * createStripViewLayout hides whichever one the promo shelf does not use.
     */
    private lateinit var promoVideoLayoutComponent: PromoVideoLayoutComponent

    private lateinit var externalPromoVideoLayout: ExternalPromoVideoComponent
    /**
     * Holds both promo components; its generated id anchors channelListLayout below it.
     */
    private lateinit var promoLayout: RelativeLayout

    /**
     * The promo shelf chosen in createStripViewLayout; an empty model until the home tree arrives.
     */
    private var promoShelfData = HomeShowsMovieResponseModel()

    /**
     * Signed-in email, read in onCreate and again in onResume; empty means no user, which is what
     * lets the login and signup links open their screens.
     */
    private var userName = ""
    /**
     * Compared with "active" for the plans link, and with "" in the promo play click, where it
     * stands for a guest.
     */
    private var userStatus = ""
    /**
     * Set once the promo shelf is an external promo; onResume then leaves the regular promo alone
     * and onHiddenChanged fires the page-load pixel.
     */
    private var isExternalPromo = false

    /**
     * Tracking URLs handed over by the external promo's setData callback; each stays null until
     * that callback runs, and its pixel call is skipped while null.
     */
    private var pageLoadURL: String? = null
    private var playTrailerURL: String? = null

    /**
     * Each entry of the tree's subCategories as a model, replaced as a whole on each setShelves.
     */
    private var homeShowsMovieResponseModelList = ArrayList<HomeShowsMovieResponseModel>()
    /**
     * Promo shelves of the last load: the JTV_PROMO entries, or just the first shelf when there
     * are none.
     */
    private var subCat: List<HomeShowsMovieResponseModel> = ArrayList()

    /**
     * Only creates the views; createParentLayout must run after it because the views it places are
     * assigned here, while the two promo components are created later in addPromoViewLayout and
     * addExternalPromoLayout.
     */
    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        headerGradientComponent = TopGradientComponent(requireContext(), Color.WHITE, 100)
        stripViewListLayout = StripViewListLayout(requireContext(), this, this, this)
        channelListLayout = ChannelListLayout(requireContext(), this)
        headerLayoutWithImage = HeaderLayoutWithImage(requireContext(), true)
        nestedScrollView = NestedScrollView(requireContext(), null)
        childRelativeLayout = RelativeLayout(requireContext())
        subChildRelativeLayout = RelativeLayout(requireContext())
        promoLayout = RelativeLayout(requireContext())
    }

    /**
     * Sets navCategory to "home" on each call. replace takes home's view out of the container and
     * the back stack brings it back on return; add keeps home underneath. Both push the same
     * back-stack name.
     */
    private fun openDetails(bundle: Bundle, replace: Boolean) {
        AppController.getInstance()!!.navCategory = "home"
        val fragment = AssetDetailsFragment()
        fragment.arguments = bundle
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        if (replace) {
            ft.replace(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
        } else {
            ft.add(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
        }
        ft.addToBackStack("__DETAILS_FRAGMENT__")
        ft.commit()
    }

    /**
     * Assets without itemId are ignored; the whole asset also travels as JSON under shelfResponse,
     * and the page opens by replace.
     */
    private fun navigateToDetailsPage(asset: HomeShelfResponse) {
        if (asset.itemId != null) {
            val bundle = Bundle()
            bundle.putString("item_id", asset.itemId)
            bundle.putString("shelfResponse", Gson().toJson(asset))
            openDetails(bundle, true)
        }
    }

    /**
     * path is the part of an in-app link after the web URL, e.g. "details/abc1", "shelf/drama" or
     * "livetv?channel=xyz". A details or shelf link without its second segment opens url in the
     * browser.
     */
    private fun navigateToPath(path: String, url: String) {
        try {
            // Segments come from the part before any "?": "details/abc1" gives ["details",
            // "abc1"], "livetv?channel=xyz" gives ["livetv"].
            val segments = path.split("?")[0].split("/")
            when {
                path.startsWith("details") || path.startsWith("shelf") -> {
                    // A bare "details" or "shelf" with no second segment falls back to the browser
                    // with the full url.
                    if (segments.size < 2) {
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else if (path.startsWith("details")) {
                        val bundle = Bundle()
                        // Item ids go in upper case and shelf paths in lower case; onClickAction
                        // lowercases the whole path first, so "details/ab12" opens item "AB12".
                        bundle.putString("item_id", segments[1].uppercase(Locale.ROOT))
                        openDetails(bundle, false)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("path", segments[1].lowercase(Locale.ROOT))
                        val shelfDetailsFragment = ShelfDetailsFragment()
                        shelfDetailsFragment.arguments = bundle
                        val ft = requireActivity().supportFragmentManager.beginTransaction()
                        ft.add(R.id.nav_host_fragment_activity_main, shelfDetailsFragment, "__SHELF_DETAILS_FRAGMENT__")
                        ft.addToBackStack("__SHELF_DETAILS_FRAGMENT__")
                        ft.commit()
                    }
                }
                path.startsWith("livetv") -> {
                    val liveTvFragment = LiveTvFragment()
                    // query[1] is the text after the "?" and the channel name is what follows its
                    // first "=", so "livetv?channel=xyz" passes "xyz"; with no "?", or with more
                    // than one, live TV opens without arguments.
                    val query = path.split("?")
                    if (query.size == 2) {
                        val bundle = Bundle()
                        bundle.putString("channel_name", query[1].split("=")[1])
                        liveTvFragment.arguments = bundle
                    }
                    val ft = requireActivity().supportFragmentManager.beginTransaction()
                    ft.add(R.id.nav_host_fragment_activity_main, liveTvFragment, "__LIVE_TV_FRAGMENT__")
                    ft.addToBackStack("__LIVE_TV_FRAGMENT__")
                    ft.commit()
                }
                path.startsWith("login") -> {
                    // Login and signup open only for a guest (empty userName); plans open for
                    // anyone whose status is not "active". Other prefixes do nothing.
                    if (userName == "") {
                        startActivity(Intent(requireContext(), LoginActivity::class.java))
                    }
                }
                path.startsWith("signup") -> {
                    if (userName == "") {
                        startActivity(Intent(requireContext(), RegistrationActivity::class.java))
                    }
                }
                path.startsWith("plans") -> {
                    if (userStatus != "active") {
                        startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception raised while parsing the path or starting a screen is printed, and the
            // tap does nothing more.
            e.printStackTrace()
        }
    }

    // On Shelf Item Click
    override fun onShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        // Only a JTV_SHELVE with a non-empty url opens a sub-shelf tab, with url and name in its
        // bundle; such a shelf without url does nothing, and other types are handled as a title
        // tap.
        if (homeShelfResponse.shelfType == "JTV_SHELVE") {
            if (homeShelfResponse.url != null && homeShelfResponse.url != "") {
                AppController.getInstance()!!.navCategory = "home"
                val bundle = Bundle()
                bundle.putString("url", homeShelfResponse.url)
                bundle.putString("name", homeShelfResponse.name)
                NavigationSingleton.showTabFragment(
                    "__SUB_SHELF_FRAGMENT__",
                    requireActivity().supportFragmentManager,
                    bundle
                )
            }
        } else {
            onContinueShelfItemClick(homeShelfResponse)
        }
    }

    override fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        // Tablets go straight to the details page; phones get the AssetBottomSheet preview, which
        // reports "more info" back through onAssetMoreInfoClick because this fragment is passed in
        // as its listener.
        if (checkTablet(requireContext())) {
            navigateToDetailsPage(homeShelfResponse)
        } else {
            AppController.getInstance()!!.navCategory = "home"
            val bundle = Bundle()
            bundle.putString("jsonObject", Gson().toJson(homeShelfResponse))
            val assetBottomSheet = AssetBottomSheet(this)
            assetBottomSheet.arguments = bundle
            assetBottomSheet.show(parentFragmentManager, assetBottomSheet.tag)
        }
    }

    // On Channel Click: the channel's id is the URL of its page's navigation tree
    override fun onClickChannel(id: String?, type: String?, name: String?) {
        // navCategory is "channel" here, unlike the "home" set by the other taps.
        AppController.getInstance()!!.navCategory = "channel"
        val bundle = Bundle()
        bundle.putString("nav_url", id)
        bundle.putString("channel_name", name)
        NavigationSingleton.showTabFragment("__CHANNEL_FRAGMENT__", requireActivity().supportFragmentManager, bundle)
    }

    // On Action Button Click
    override fun onClickAction(actionButtonModel: Btn) {
        val url = actionButtonModel.actionLink ?: return
        if (url.contains("https://") || url.contains("http://")) {
            val webUrl = if (Constants.state) Constants.WEB_URL_LIVE else Constants.WEB_URL_STAGE
            // Matches the configured web URL (live or stage, by Constants.state), then one of the
            // in-app sections, then URL characters; \b keeps a section name from matching as the
            // start of a longer word such as "detailsx".
            val appLink = (webUrl + "((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)").toRegex()
            val match = appLink.find(url)
            if (actionButtonModel.actionType == "deepLink" && match != null) {
                // Cuts the url after the web URL at the match start and lowercases it, e.g. webUrl
                // + "Details/AB12" becomes "details/ab12". Non-deepLink types and links that do
                // not match open in the browser.
                navigateToPath(url.substring(match.range.first + webUrl.length).lowercase(), url)
            } else {
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } else {
            // A link without a scheme is an item id to play, as a trailer for "trailer".
            AppController.getInstance()!!.navCategory = "home"
            AppController.getInstance()!!.shelfName = actionButtonModel.actionShelfName
            // Only "video" and "trailer" start playback, the boolean marking a trailer; other
            // scheme-less types only set navCategory and shelfName.
            if (actionButtonModel.actionType == "video" || actionButtonModel.actionType == "trailer") {
                val params = JSONObject()
                params.put("item_id", url)
                GetPlayVideoParser(requireContext()).callGetPlayVideoApi(params, actionButtonModel.actionType == "trailer")
            }
        }
    }

    // Add External Promo View
    private fun addExternalPromoLayout() {
        // Half the screen height plus 40, e.g. a screen 1920 high gives 1000; the regular promo
        // uses the same height, so both fill the same area of promoLayout.
        val viewHeight = (getScreenResolution(requireContext())["height"] as Number).toInt()
        externalPromoVideoLayout = ExternalPromoVideoComponent(requireContext(), false)
        externalPromoVideoLayout.id = View.generateViewId()
        promoLayout.addView(
            relativeLayoutNoAlign(
                requireContext(), externalPromoVideoLayout, LayoutParams.MATCH_PARENT,
                (viewHeight / 2) + 40, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        // Fires the play-trailer pixel only if the data callback in createStripViewLayout has
        // already delivered a URL, then starts playback with the second value the component hands
        // over.
        externalPromoVideoLayout.onExternalPromoPlayClick { asset, watchListStatus ->
            if (playTrailerURL != null) {
                PixelTrackingParser().getPlayTrailerFun(playTrailerURL!!)
            }
            GetPlayVideoParser(requireContext()).callGetPlayVideoApi(watchListStatus, false, true)
        }
    }

    // Add Promo View
    private fun addPromoViewLayout() {
        promoVideoLayoutComponent = PromoVideoLayoutComponent(requireContext(), false)
        promoVideoLayoutComponent.id = View.generateViewId()
        val viewHeight = (getScreenResolution(requireContext())["height"] as Number).toInt()
        promoLayout.addView(
            relativeLayoutNoAlign(
                requireContext(), promoVideoLayoutComponent, LayoutParams.MATCH_PARENT,
                (viewHeight / 2) + 40, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        promoVideoLayoutComponent.onInfoClick { asset ->
            navigateToDetailsPage(asset)
        }

        // A non-empty userData counts as signed in; without it the tap opens registration instead
        // of changing the watchlist.
        promoVideoLayoutComponent.onWatchlistClick { asset, isInWatchList ->
            if (AppController.getInstance()!!.userData!!.length() != 0) {
                addToWatchList(isInWatchList, asset.itemId.toString(), asset.cust.toString())
            } else {
                startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
            }
        }

        promoVideoLayoutComponent.onPlayClick { asset, params ->
            // Plays when checkVideoPlayable allows it; a guest goes to signup, anyone else to
            // details.
            if (checkVideoPlayable(asset.subscriberType!!, asset.isRental!!, asset.isOwn!!, userStatus)) {
                GetPlayVideoParser(requireContext()).callGetPlayVideoApi(params, false)
            } else if (userStatus == "") {
                startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
            } else {
                navigateToDetailsPage(asset)
            }
        }
    }

    /**
     * Shows progress until FavoriteUpdateParser answers. A true favType is handled as a removal
     * (id dropped from AppUtils' watchListData, icon off), false as an addition. Only the regular
     * promo's icon is updated.
     */
    private fun addToWatchList(isInWatchList: Boolean, itemId: String, cust: String) {
        showProgress(requireContext())
        FavoriteUpdateParser().addToWatchList(isInWatchList, itemId, cust) { favType ->
            hideProgress()
            if (favType) {
                AppUtils.INSTANCE.watchListData.remove(itemId)
                promoVideoLayoutComponent.setWatchListIcon(false)
            } else {
                AppUtils.INSTANCE.watchListData.add(itemId)
                promoVideoLayoutComponent.setWatchListIcon(true)
            }
        }
    }

    // Create Parent, header, scroll view and sub child layouts
    private fun createParentLayout() {
        parentLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        parentLayout.setBackgroundResource(R.color.black)
        parentLayout.addView(
            relativeLayoutNoAlign(
                requireContext(), childRelativeLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        // Added after childRelativeLayout so the gradient and the header are drawn over the scroll
        // content.
        parentLayout.addView(headerGradientComponent)
        headerLayoutWithImage.setResource("", "", "", false, true, false)
        parentLayout.addView(headerLayoutWithImage)
        // Profile and search switch the bottom navigation's selected item rather than opening
        // screens here.
        headerLayoutWithImage.profileOnClick {
            NavigationSingleton.navView.selectedItemId = R.id.navigation_profile
        }
        headerLayoutWithImage.searchOnClick {
            NavigationSingleton.navView.selectedItemId = R.id.navigation_search
        }

        nestedScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        childRelativeLayout.addView(
            relativeLayoutNoAlign(
                requireContext(), nestedScrollView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        nestedScrollView.addView(
            relativeLayoutNoAlign(
                requireContext(), subChildRelativeLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0
            )
        )

        // The promo container needs its id before the strip list is placed below it.
        promoLayout.id = View.generateViewId()
        subChildRelativeLayout.addView(
            relativeLayoutNoAlign(
                requireContext(), promoLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        // Both promo components must exist before createStripViewLayout: with a cached home tree
        // its callback runs at once and touches both.
        addPromoViewLayout()
        addExternalPromoLayout()
        createStripViewLayout()
    }

    // Create StripView List
    private fun createStripViewLayout() {
        getApiResponse { value ->
            if (value > 0) {
                hideProgress()
                // For shelf types [JTV_SHELVE, JTV_PROMO, JTV_PROMO] subCat holds the last two and
                // the first of them becomes the promo; with no JTV_PROMO the first shelf is used.
                subCat = homeShowsMovieResponseModelList.filter { data -> data.type == "JTV_PROMO" }
                if (subCat.isEmpty() && homeShowsMovieResponseModelList.isNotEmpty()) {
                    subCat = listOf(homeShowsMovieResponseModelList[0])
                }
                // setShelves calls this callback only with a non-empty list, so subCat has an
                // element here.
                promoShelfData = subCat[0]
                // The external promo is used only for a promo shelf with a subShelf and subType
                // "JTV_EXTERNAL_PROMO"; each branch hides the other component.
                if (promoShelfData.subShelf != null && promoShelfData.subType == "JTV_EXTERNAL_PROMO") {
                    isExternalPromo = true
                    // The callback stores both tracking URLs and fires the page-load pixel for
                    // this load; onHiddenChanged fires it again whenever home is shown.
                    externalPromoVideoLayout.setData(promoShelfData) { data ->
                        pageLoadURL = data.pageLoad
                        playTrailerURL = data.playTrailer
                        if (pageLoadURL != null) {
                            PixelTrackingParser().getPageLoadFun(pageLoadURL!!)
                        }
                    }
                    promoVideoLayoutComponent.hidePromoPromoView()
                } else {
                    promoVideoLayoutComponent.setData(promoShelfData)
                    externalPromoVideoLayout.hideExternalPromoView()
                }
            }
        }
        // Needs an id so stripViewListLayout can be placed below it, with the promo area above
        // both.
        channelListLayout.id = View.generateViewId()
        subChildRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(), promoLayout.id, channelListLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        // Loads from the value kept under "channelListURL" in the app's config data.
        channelListLayout.setData(AppController.getInstance()!!.getDmsConfigData("channelListURL").toString())
        subChildRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(), channelListLayout.id, stripViewListLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
    }

    // Get API Response: the home navigation tree, whose subCategories are the shelves
    private fun getApiResponse(onResponseListener: (Int) -> Unit) {
        val gson = Gson()
        val prefs = SharedPreferencesUtil()
        val cached = prefs.getHomeResponseList(requireContext())
        // MainActivity drops the cached response on each create; until then it is reused.
        if (prefs.getLoaded(requireContext()) && !cached.isNullOrEmpty()) {
            // The cached JSON is read back as a generic Map, the same type the network reply has,
            // so setShelves handles both paths alike.
            setShelves(gson.fromJson(cached, Map::class.java) as Map<String, Any?>, onResponseListener)
            return
        }
        HomeNavigationParser().callHomeNavigation { response ->
            hideProgress()
            // hideProgress runs for any reply, even null; the reply is used only while the
            // fragment is attached, since requireContext throws otherwise. A used reply is cached
            // and flagged as loaded.
            if (response != null && isAdded) {
                prefs.setHomeResponseList(gson.toJson(response), requireContext())
                prefs.setLoaded(true, requireContext())
                setShelves(response, onResponseListener)
            }
        }
    }

    private fun setShelves(response: Map<String, Any?>, onResponseListener: (Int) -> Unit) {
        if (response.containsKey("subCategories")) {
            // Each entry is written back to JSON and read as a HomeShowsMovieResponseModel.
            // Without subCategories, or with an empty list, the model list and the strip view stay
            // unchanged and the listener is never called.
            val tempData = response["subCategories"] as List<*>
            if (tempData.isNotEmpty()) {
                val gson = Gson()
                homeShowsMovieResponseModelList = ArrayList()
                for (item in tempData) {
                    homeShowsMovieResponseModelList.add(
                        gson.fromJson(gson.toJson(item), HomeShowsMovieResponseModel::class.java)
                    )
                }
                // The listener runs before the strip view gets its data, so the promo is set up
                // first.
                onResponseListener(tempData.size)
                stripViewListLayout.setResource(homeShowsMovieResponseModelList)
            }
        }
    }

    // On Asset More Info Click
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        // Rejects null, empty and the literal text "null"; opens details by replace with the
        // preview's JSON as shelfResponse.
        if (itemId != null && itemId != "null" && itemId != "") {
            val bundle = Bundle()
            bundle.putString("item_id", itemId)
            bundle.putString("shelfResponse", jsonObject.toString())
            openDetails(bundle, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole view tree is built and loading starts here, before onCreateView; the progress
        // shown here is hidden by getApiResponse or the shelves callback.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        userName = getUserEmail()
        userStatus = getUserStatus()
        initLayout()
        showProgress(requireContext())
        createParentLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the same tree built in onCreate each time a view is requested.
        return parentLayout
    }

    override fun onResume() {
        super.onResume()
        // A return through the back stack (details replaced home) calls neither onCreate nor
        // onHiddenChanged, so home unlocks the drawer here too whenever it is shown.
        if (!isHidden) {
            NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        // onPause releases the shared promo player, so the regular promo gets its shelf again
        // here; the external promo is not set again.
        if (subCat.isNotEmpty() && !isExternalPromo) {
            promoVideoLayoutComponent.setData(subCat[0])
        }
        // Login, signup and subscription run as separate activities, so the email and status are
        // read again on each return.
        userName = getUserEmail()
        userStatus = getUserStatus()
    }

    override fun onPause() {
        super.onPause()
        // The player is a static field of PromoVideoLayoutComponent; home releases and clears it
        // whenever it pauses.
        if (PromoVideoLayoutComponent.promoExoPlayer != null) {
            PromoVideoLayoutComponent.promoExoPlayer?.release()
            PromoVideoLayoutComponent.promoExoPlayer = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The other screens lock the drawer closed; home opens it again whenever it is shown.
        if (!hidden) {
            NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        // Each time home is shown again with an external promo, the page-load pixel fires again.
        if (!hidden && isExternalPromo && pageLoadURL != null) {
            PixelTrackingParser().getPageLoadFun(pageLoadURL!!)
        }
    }
}
