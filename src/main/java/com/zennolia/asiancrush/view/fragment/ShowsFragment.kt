/*
 * Builds the Shows tab screen in code and routes its taps. onCreate reads the stored user values
 * and nests the views: parentLayout holds childRelativeLayout, then a NestedScrollView, then
 * subChildRelativeLayout, which holds promoLayout with the strip list below it, and the header is
 * drawn over all of them; onCreateView only returns that root. One navigation request fills the
 * model list and passes it to the strip list, and its callback picks which of the two stacked
 * promo components shows the first promo entry. Taps from adapters, bottom sheet, promos and
 * action buttons lead to details, shelves, live TV, playback, account screens or an external
 * viewer.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomGradientComponent.TopGradientComponent
import com.zennolia.asiancrush.component.PromoLayoutComponent.ExternalPromoVideoComponent
import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.parser.FavoriteUpdateParser
import com.zennolia.asiancrush.parser.GetPlayVideoParser
import com.zennolia.asiancrush.parser.PixelTrackingParser
import com.zennolia.asiancrush.parser.ShowsNavigationParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.checkVideoPlayable
import com.zennolia.asiancrush.utils.getDeviceType
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayoutWithImage
import com.zennolia.asiancrush.view.LayoutClasses.StripViewListLayout
import com.zennolia.asiancrush.view.activity.LoginActivity
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.zennolia.asiancrush.view.activity.SubscriptionActivity
import com.google.gson.Gson
import org.json.JSONObject
import java.util.ArrayList

/**
 * StripViewListLayout and AssetBottomSheet receive this fragment as their listener, so their
 * clicks come back through the overrides below.
 */
class ShowsFragment : Fragment(), StripViewShelfListAdapter.ShelfComponentClick, AssetBottomSheet.AssetMoreInfo,
    CustomShelfButtonAdapter.ActionButtonClick, StripViewContinueShelfListAdapter.ContinueShelfComponentClick {
    // view variables
    private lateinit var parentLayout: RelativeLayout
    /**
     * Added to parentLayout before the header views, so the header is drawn above the scrolling
     * content.
     */
    private lateinit var childRelativeLayout: RelativeLayout
    private lateinit var headerGradientComponent: TopGradientComponent
    private lateinit var headerLayoutWithImage: HeaderLayoutWithImage
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var subChildRelativeLayout: RelativeLayout
    /**
     * Hosts both promo components at the same spot with no alignment; the API callback hides
     * whichever one does not apply.
     */
    private lateinit var promoLayout: RelativeLayout
    /**
     * Assigned in initLayout and again in createStripViewLayout; the second instance is the one
     * added to the screen and filled by getApiResponse.
     */
    private lateinit var stripViewListLayout: StripViewListLayout
    private lateinit var externalPromoVideoLayout: ExternalPromoVideoComponent
    /**
     * Public lateinit set in addPromoViewLayout during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var promoVideoLayoutComponent: PromoVideoLayoutComponent

    private var promoShelfData = HomeShowsMovieResponseModel()
    /**
     * Empty means no stored email, which is the only case where the login and signup deep links
     * open their screens.
     */
    private var userName = ""
    /**
     * Empty is treated as a guest by the promo play button; any value but "active" lets the plans
     * deep link open.
     */
    private var userStatus = ""
    private var favoriteUrl = ""
    private var deviceType = ""

    /**
     * Replaced by a new list on each successful fetch; both the promo choice and the strip list
     * come from it.
     */
    private var homeShowsMovieResponseModelList: ArrayList<HomeShowsMovieResponseModel> = arrayListOf()
    /**
     * Either every JTV_PROMO entry or, with none, a one-item list holding the first entry;
     * onResume reuses its first element.
     */
    private var subCat: List<HomeShowsMovieResponseModel> = ArrayList()

    // pixel tracking val
    var playTrailerURL: String? = null
    /**
     * This and playTrailerURL come from the external promo's setData callback; both stay null
     * until then, and a null URL skips its pixel call.
     */
    var pageLoadURL: String? = null
    /**
     * Set true once the external promo is shown and never set back here; it gates the pixel in
     * onHiddenChanged and keeps onResume off the internal promo.
     */
    private var isExternalPromo = false

    /**
     * Only creates the view objects; createParentLayout wires them together, so this must run
     * first or the lateinit fields are unset.
     */
    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        headerGradientComponent = TopGradientComponent(requireContext(), -1, 100)
        stripViewListLayout =
            StripViewListLayout(requireContext(), this, this, this)
        headerLayoutWithImage = HeaderLayoutWithImage(requireContext(), true)
        nestedScrollView = NestedScrollView(requireContext())
        childRelativeLayout = RelativeLayout(requireContext())
        subChildRelativeLayout = RelativeLayout(requireContext())
        promoLayout = RelativeLayout(requireContext())
    }

    /**
     * Takes the segment after "streamapp.example/" and splits on "/":
     * "streamapp.example/details/abc12" gives ["details","abc12"] and item_id "ABC12". With no
     * second segment the original URL opens through ACTION_VIEW; a path without the marker throws
     * on index 1 and the catch only prints it. Uses add, so this fragment stays in the container
     * beneath the details screen.
     */
    private fun navigateToDetails(tempPath: String, deepLinkUrl: String) {
        try {
            val arr1 = tempPath.split("streamapp.example/")[1].split("/")

            if (arr1.size >= 2) {
                val itemID = arr1[1].uppercase()
                val bundle = Bundle()
                bundle.putString("item_id", itemID)
                AppController.getInstance()!!.navCategory = "shows"

                val detailsFragment = AssetDetailsFragment()
                detailsFragment.arguments = bundle
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.nav_host_fragment_activity_main, detailsFragment, "__DETAILS_FRAGMENT__")
                fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__")
                fragmentTransaction.commit()
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
                requireContext().startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Does nothing when itemId is null. Besides the id it passes the whole item as Gson JSON under
     * "shelfResponse", and uses replace rather than add, so fragments in the container are swapped
     * out until the back stack is popped.
     */
    private fun navigateToDetailsPage(response: HomeShelfResponse) {
        if (response.itemId != null) {
            val gson = Gson()
            val shelfResponse = gson.toJson(response)
            val bundle = Bundle()
            bundle.putString("item_id", response.itemId)
            bundle.putString("shelfResponse", shelfResponse)
            AppController.getInstance()!!.navCategory = "shows"

            val detailsFragment = AssetDetailsFragment()
            detailsFragment.arguments = bundle
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.nav_host_fragment_activity_main, detailsFragment, "__DETAILS_FRAGMENT__")
            fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__")
            fragmentTransaction.commit()
        }
    }

    /**
     * "streamapp.example/livetv?channel=news" splits at "?" into two parts and then at "=", giving
     * "news" as channel_name. Without exactly one "?" the live TV screen opens with no arguments;
     * a query with no "=" throws on index 1 and is only printed.
     */
    private fun navigateToLiveTv(tempPath: String) {
        try {
            val arr1 = tempPath.split("streamapp.example/")[1].split("?")

            if (arr1.size == 2) {
                val arr2 = arr1[1].split("=")
                val channelName = arr2[1]

                val bundle = Bundle()
                bundle.putString("channel_name", channelName)

                val liveTvFragment = LiveTvFragment()
                liveTvFragment.arguments = bundle
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.nav_host_fragment_activity_main, liveTvFragment, "__LIVE_TV_FRAGMENT__")
                fragmentTransaction.addToBackStack("__LIVE_TV_FRAGMENT__")
                fragmentTransaction.commit()
            } else {
                val liveTvFragment = LiveTvFragment()
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.nav_host_fragment_activity_main, liveTvFragment, "__LIVE_TV_FRAGMENT__")
                fragmentTransaction.addToBackStack("__LIVE_TV_FRAGMENT__")
                fragmentTransaction.commit()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same split as navigateToDetails but the second segment is passed lower-cased as "path":
     * "streamapp.example/shelf/drama" gives "drama". A bare "shelf" path opens the URL externally.
     */
    private fun navigateToShelf(tempPath: String, deepLinkUrl: String) {
        try {
            val arr1 = tempPath.split("streamapp.example/")[1].split("/")

            if (arr1.size >= 2) {
                val shelfUrl = arr1[1].lowercase()
                val bundle = Bundle()
                bundle.putString("path", shelfUrl)

                val shelfDetailsFragment = ShelfDetailsFragment()
                shelfDetailsFragment.arguments = bundle
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(
                    R.id.nav_host_fragment_activity_main,
                    shelfDetailsFragment,
                    "__SHELF_DETAILS_FRAGMENT__"
                )
                fragmentTransaction.addToBackStack("__SHELF_DETAILS_FRAGMENT__")
                fragmentTransaction.commit()
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
                requireContext().startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rejects null, the literal text "null" and empty ids; otherwise opens details with the bottom
     * sheet's JSON as "shelfResponse", using replace.
     */
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        if (itemId != null && itemId != "null" && itemId != "") {
            val bundle = bundleOf("item_id" to itemId)
            bundle.putString("shelfResponse", jsonObject.toString())
            AppController.getInstance()!!.navCategory = "shows"

            val detailsFragment = AssetDetailsFragment()
            detailsFragment.arguments = bundle
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.nav_host_fragment_activity_main, detailsFragment, "__DETAILS_FRAGMENT__")
            fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__")
            fragmentTransaction.commit()
        }
    }

    /**
     * An http(s) link is checked against the live or stage web prefix, chosen by Constants.state,
     * followed by one of six section names. Only a "deepLink" action that matches and whose host's
     * second label is "streamapp" is routed in-app; a matching deep link on another host does
     * nothing, and other http(s) links go to ACTION_VIEW. Any other link text is used as an item
     * id, with "video" and "trailer" both requesting playback, the second flagged true.
     */
    override fun onClickAction(actionButtonModel: Btn) {
        val url = actionButtonModel.actionLink
        Log.e("onClickAction___", " ${actionButtonModel.actionLink}")
        Log.e("onClickAction___", " ${actionButtonModel.actionType}")

        if (url != null) {
            if (url.contains("https://") || url.contains("http://")) {
                val uri = Uri.parse(url)

                //check deepLink URL or normal URL
                val myString = Constants.WEB_URL_LIVE + "((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                val stagUrl = Constants.WEB_URL_STAGE + "((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                val regex = if (Constants.state) {
                    myString.toRegex()
                } else {
                    stagUrl.toRegex()
                }
                val appName = regex.containsMatchIn(url)
                Log.e("MainActivity", "appName: $appName")

                val scheme = uri.scheme           //scheme
                val host = uri.host!!             //host
                val domain = host.split(".")
                val assetId = domain[1]
                val path = uri.path                         //path
                val lastSegment = uri.lastPathSegment       //lastSegment
                var tempPath: String? = null
                if (lastSegment != null && lastSegment.contains(" ")) {
                    tempPath = lastSegment.replace(" ", "")
                }
                val query = uri.query                       //query
                val fragment = uri.fragment                 //fragment
                val schemeSpecificPart = uri.schemeSpecificPart

                if (actionButtonModel.actionType == "deepLink") {
                    if (appName) {
                        if (assetId == "streamapp") {
                            val tempUrl = url.split("https://")
                            val domainPath = if (tempUrl.size == 2) {
                                tempUrl[1]
                            } else {
                                tempUrl[0]
                            }

                            val path = if (Constants.state) {
                                domainPath.split("www.")
                            } else {
                                domainPath.split("stage-13.")
                            }
                            val homeUrl = if (path.size == 2) {
                                path[1]
                            } else {
                                path[0]
                            }
                            Log.e("tempPath___", " $homeUrl")

                            val pathString = homeUrl.lowercase()
                            Log.e("tempPath", " $pathString")

                            // The checks run in this order and the first keyword found anywhere in
                            // the path wins, so a path holding both "details" and "shelf" goes to
                            // details.
                            if (pathString.contains("details")) {
                                navigateToDetails(pathString, url)
                            } else if (pathString.contains("livetv")) {
                                navigateToLiveTv(pathString)
                            } else if (pathString.contains("shelf")) {
                                navigateToShelf(pathString, url)
                            } else if (pathString.contains("login")) {
                                // Login and signup open only when no email is stored, and plans
                                // only when the status is not "active"; otherwise the tap does
                                // nothing.
                                if (userName == "") {
                                    val intent = Intent(requireContext(), LoginActivity::class.java)
                                    startActivity(intent)
                                }
                            } else if (pathString.contains("signup")) {
                                if (userName == "") {
                                    val intent = Intent(requireContext(), RegistrationActivity::class.java)
                                    startActivity(intent)
                                }
                            } else if (pathString.contains("plans")) {
                                if (userStatus != "active") {
                                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        requireContext().startActivity(intent)
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    requireContext().startActivity(intent)
                }
            } else {
                // The category and shelf name are stored on AppController even when the action
                // type is neither video nor trailer and nothing else happens.
                AppController.getInstance()!!.navCategory = "shows"
                AppController.getInstance()!!.shelfName = actionButtonModel.actionShelfName

                if (actionButtonModel.actionType == "video") {
                    val jsonData = JSONObject()
                    jsonData.put("item_id", url)
                    val getPlayVideoParser = GetPlayVideoParser(requireContext())
                    getPlayVideoParser.callGetPlayVideoApi(jsonData, false)
                } else if (actionButtonModel.actionType == "trailer") {
                    val jsonData = JSONObject()
                    jsonData.put("item_id", url)
                    val getPlayVideoParser = GetPlayVideoParser(requireContext())
                    getPlayVideoParser.callGetPlayVideoApi(jsonData, true)
                }
            }
        }
    }

    /**
     * Height is half the screen height plus 40 with integer division: 1920 gives 1000, and 1921
     * also gives 1000. On play it sends the trailer pixel if playTrailerURL has been set, then
     * requests playback with the position JSON and a third argument of true.
     */
    private fun addExternalPromoLayout() {
        val resolution = getScreenResolution(requireContext())
        val screenHeight = resolution["height"]
        val promoNavHeight = screenHeight!! / 2 + 40

        externalPromoVideoLayout = ExternalPromoVideoComponent(requireContext(), false)
        externalPromoVideoLayout.id = View.generateViewId()
        promoLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                externalPromoVideoLayout,
                MATCH_PARENT,
                promoNavHeight,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        externalPromoVideoLayout.onExternalPromoPlayClick { promoPlayIcon: HomeShelfResponse, promoPlayPosition: JSONObject ->
            if (playTrailerURL != null) {
                PixelTrackingParser().getPlayTrailerFun(playTrailerURL!!)
            }
            val getPlayVideoParser = GetPlayVideoParser(requireContext())
            getPlayVideoParser.callGetPlayVideoApi(promoPlayPosition, false, true)
        }
    }

    /**
     * Same size and placement as the external promo. Watchlist needs non-empty userData on
     * AppController, else registration opens. Play asks checkVideoPlayable with the asset's
     * subscriber, rental and ownership flags plus the user status; when not playable, an empty
     * status goes to registration and any other status to the details page.
     */
    private fun addPromoViewLayout() {
        promoVideoLayoutComponent = PromoVideoLayoutComponent(requireContext(), false)
        promoVideoLayoutComponent.id = View.generateViewId()
        val resolution = getScreenResolution(requireContext())
        val screenHeight = resolution["height"]
        val promoNavHeight = screenHeight!! / 2 + 40
        promoLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                promoVideoLayoutComponent,
                MATCH_PARENT,
                promoNavHeight,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        promoVideoLayoutComponent.onInfoClick { promoShelfAsset ->
            AppController.getInstance()!!.navCategory = "shows"
            navigateToDetailsPage(promoShelfAsset)
        }

        promoVideoLayoutComponent.onWatchlistClick { promoShelfAsset: HomeShelfResponse, isWatchList: Boolean ->
            val userData = AppController.getInstance()!!.userData!!
            if (userData.length() != 0) {
                addToWatchList(isWatchList, promoShelfAsset.itemId.toString(), promoShelfAsset.cust.toString())
            } else {
                val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                startActivity(intent)
            }
        }

        promoVideoLayoutComponent.onPlayClick { promoShelfAsset: HomeShelfResponse, promoPlayIcon: JSONObject ->
            val isPlayable = checkVideoPlayable(
                promoShelfAsset.subscriberType!!, promoShelfAsset.isRental!!,
                promoShelfAsset.isOwn!!, userStatus
            )
            if (isPlayable) {
                val getPlayVideoParser = GetPlayVideoParser(requireContext())
                getPlayVideoParser.callGetPlayVideoApi(promoPlayIcon, false)
            } else {
                if (userStatus == "") {
                    val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                    startActivity(intent)
                } else {
                    AppController.getInstance()!!.navCategory = "shows"
                    navigateToDetailsPage(promoShelfAsset)
                }
            }
        }
    }

    /**
     * The progress indicator shown here is hidden in the callback whatever the result, then the
     * shared AppUtils watch-list data and the promo icon are updated together.
     */
    private fun addToWatchList(isAdd: Boolean, itemId: String, cust: String) {
        showProgress(requireContext())

        val favoriteUpdate = FavoriteUpdateParser()
        favoriteUpdate.addToWatchList(isAdd, itemId, cust) { isSuccess ->
            hideProgress()
            if (isSuccess) {
                AppUtils.INSTANCE.watchListData.remove(itemId)
                promoVideoLayoutComponent.setWatchListIcon(false)
            } else {
                AppUtils.INSTANCE.watchListData.add(itemId)
                promoVideoLayoutComponent.setWatchListIcon(true)
            }
        }
    }

    /**
     * Adds the content container before the header, then continues the chain down to the promo and
     * the strip list.
     */
    private fun createChildRelativeLayout() {
        parentLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                childRelativeLayout,
                MATCH_PARENT,
                MATCH_PARENT,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        createMovieHeaderLayout()
        createNestedScrollViewLayout()
    }

    private fun createMovieHeaderLayout() {
        parentLayout.addView(headerGradientComponent)
        headerLayoutWithImage.setResource("episodic", "", "", true, true, false)
        parentLayout.addView(headerLayoutWithImage)
        // Header buttons change the bottom navigation selection rather than pushing fragments:
        // back selects home, the others profile and search.
        headerLayoutWithImage.backBtnClick {
            NavigationSingleton.navView.selectedItemId = R.id.navigation_home
        }
        headerLayoutWithImage.profileOnClick {
            NavigationSingleton.navView.selectedItemId = R.id.navigation_profile
        }
        headerLayoutWithImage.searchOnClick {
            NavigationSingleton.navView.selectedItemId = R.id.navigation_search
        }
    }

    private fun createNestedScrollViewLayout() {
        // 2 is View.OVER_SCROLL_NEVER, so no overscroll effect shows at either end.
        nestedScrollView.overScrollMode = 2
        childRelativeLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                nestedScrollView,
                MATCH_PARENT,
                WRAP_CONTENT,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        createSubChildLayout()
    }

    /**
     * Entry point of the view build, called from onCreate after initLayout; gives the root full
     * size and a black background before adding everything beneath it.
     */
    private fun createParentLayout() {
        val params = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        parentLayout.layoutParams = params
        parentLayout.setBackgroundResource(R.color.black)
        createChildRelativeLayout()
    }

    private fun createPromoLayout() {
        // The id has to exist before createStripViewLayout aligns the strip list below
        // promoLayout, and createSubChildLayout calls this first.
        promoLayout.id = View.generateViewId()
        subChildRelativeLayout.addView(
            relativeLayoutNoAlign(requireContext(), promoLayout, MATCH_PARENT, WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0)
        )
    }

    /**
     * Starts the fetch and places the strip list below promoLayout. On a positive count the first
     * JTV_PROMO entry is shown: with a non-null subShelf and subtype JTV_EXTERNAL_PROMO it goes to
     * the external component, which also supplies the pixel URLs and sends the page-load pixel,
     * and the internal one is hidden; otherwise the internal one shows it. With no JTV_PROMO entry
     * the first entry overall is used. hideProgress runs on every callback, including null.
     */
    private fun createStripViewLayout() {
        stripViewListLayout = StripViewListLayout(requireContext(), this, this, this)
        getApiResponse { response ->
            hideProgress()
            if (response != null && response > 0) {
                this.subCat =
                    homeShowsMovieResponseModelList.filter { data -> data.type == "JTV_PROMO" }

                if (subCat.isNotEmpty()) {
                    this.promoShelfData = subCat[0]

                    if (promoShelfData.subShelf != null && promoShelfData.subType == "JTV_EXTERNAL_PROMO") {
                        isExternalPromo = true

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
                } else {
                    // If the list were empty, subCat[0] would throw and the catch only prints it,
                    // leaving both promos as they are.
                    try {
                        if (homeShowsMovieResponseModelList.isNotEmpty()) {
                            this.subCat = listOf(homeShowsMovieResponseModelList[0])
                        }
                        this.promoShelfData = subCat[0]
                        promoVideoLayoutComponent.setData(promoShelfData)
                        externalPromoVideoLayout.hideExternalPromoView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        subChildRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                promoLayout.id,
                stripViewListLayout,
                MATCH_PARENT,
                WRAP_CONTENT,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )
    }

    /**
     * Order matters: promoLayout gets its id and both promo components are added before
     * createStripViewLayout starts the fetch whose callback uses them.
     */
    private fun createSubChildLayout() {
        nestedScrollView.addView(
            relativeLayoutNoAlign(
                requireContext(),
                subChildRelativeLayout,
                MATCH_PARENT,
                WRAP_CONTENT,
                0, 0, 0, 0, 0
            )
        )
        createPromoLayout()
        addPromoViewLayout()
        addExternalPromoLayout()
        createStripViewLayout()
    }

    /**
     * Each raw subCategories map is turned into HomeShowsMovieResponseModel by writing it to JSON
     * with Gson and reading it back into a new list. The callback gets the entry count before the
     * strip list receives the data, so the promo choice runs first. A null response or a missing
     * or empty list calls back with null instead; the last check only fires in those cases, so
     * each response produces one callback.
     */
    private fun getApiResponse(callback: (response: Int?) -> Unit) {
        val showsNavigationParser = ShowsNavigationParser()
        showsNavigationParser.callShowsNavigation { jsonObj: Map<*, *>? ->
            if (jsonObj != null) {
                if (jsonObj.containsKey("subCategories")) {
                    val subCategories = jsonObj["subCategories"] as List<*>
                    if (subCategories.isNotEmpty()) {
                        val gson = Gson()
                        homeShowsMovieResponseModelList = ArrayList()

                        for (data in subCategories) {
                            val dataString = gson.toJson(data)
                            val homeShowsMovieResponse =
                                gson.fromJson(dataString, HomeShowsMovieResponseModel::class.java)

                            homeShowsMovieResponseModelList.add(homeShowsMovieResponse)
                        }
                        callback(subCategories.size)

                        stripViewListLayout.setResource(homeShowsMovieResponseModelList)
                    }
                }
            }
            if (jsonObj == null || (jsonObj["subCategories"] as? List<*>).isNullOrEmpty()) callback(null)
        }
    }

    /**
     * Runs in onCreate and again in onResume, so a sign-in or plan change made elsewhere is picked
     * up when the tab returns. favoriteUrl becomes the text "null" when the config value or
     * AppController is missing, since Kotlin's toString on a null receiver returns that.
     */
    private fun getLocalStorageValues() {
        favoriteUrl = AppController.getInstance()?.getDmsConfigData("favoritesUpdateURL").toString()
        userName = getUserEmail()
        userStatus = getUserStatus()
        deviceType = getDeviceType()
    }

    /**
     * Tablets go straight to the details page. Phones get an AssetBottomSheet holding the item as
     * JSON under "jsonObject", with this fragment, which implements
     * AssetBottomSheet.AssetMoreInfo, passed in.
     */
    override fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        val gson = Gson()
        val shelfResponse = gson.toJson(homeShelfResponse)

        val isDeviceTablet = checkTablet(requireContext())
        if (isDeviceTablet) {
            navigateToDetailsPage(homeShelfResponse)
        } else {
            val bundle = Bundle()
            AppController.getInstance()!!.navCategory = "shows"
            bundle.putString("jsonObject", shelfResponse.toString())
            val fragment = AssetBottomSheet(this)
            fragment.arguments = bundle
            fragment.show(parentFragmentManager, fragment.tag)
        }
    }

    /**
     * Builds the whole view tree here rather than in onCreateView, so it is made once per fragment
     * instance and onCreateView hands back the same root. User values are read first, then view
     * objects are created, then assembled; the progress indicator shown last stays until the
     * navigation callback hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        getLocalStorageValues()

        initLayout()
        createParentLayout()
        showProgress(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return parentLayout
    }

    /**
     * Called when the fragment manager shows or hides this fragment; showing it again with the
     * external promo active resends the page-load pixel if its URL is known.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("onHiddenChanged____", "Shows $hidden")

        if (!hidden && isExternalPromo) {
            if (pageLoadURL != null) {
                PixelTrackingParser().getPageLoadFun(pageLoadURL!!)
            }
        }
    }

    /**
     * The promo player lives on PromoVideoLayoutComponent's companion and is shared by every
     * instance; it is released and set to null so the next check finds no player.
     */
    override fun onPause() {
        super.onPause()

        val promoVideoLayoutStatic = PromoVideoLayoutComponent
        if (promoVideoLayoutStatic.promoExoPlayer != null) {
            promoVideoLayoutStatic.promoExoPlayer!!.release()
            promoVideoLayoutStatic.promoExoPlayer?.release()
            promoVideoLayoutStatic.promoExoPlayer = null
        }
    }

    /**
     * With the internal promo in use, gives it the first entry again after onPause released the
     * shared player; before the first fetch completes subCat is empty and this is skipped.
     */
    override fun onResume() {
        super.onResume()

        if (subCat.isNotEmpty() && !isExternalPromo) {
            promoVideoLayoutComponent.setData(subCat[0])
        }

        getLocalStorageValues()
    }

    /**
     * JTV_SHELVE items open the sub-shelf tab with their url and name unless the url is the text
     * "null". Every other item behaves like a continue-shelf tap: details on tablets, the bottom
     * sheet on phones.
     */
    override fun onShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        if (homeShelfResponse.shelfType == "JTV_SHELVE") {
            if (homeShelfResponse.url != "null") {
                AppController.getInstance()!!.navCategory = "shows"
                val bundle = bundleOf("url" to homeShelfResponse.url)
                bundle.putString("name", homeShelfResponse.name)

                NavigationSingleton.showTabFragment(
                    "__SUB_SHELF_FRAGMENT__",
                    requireActivity().supportFragmentManager,
                    bundle
                )
            }
        } else {
            val gson = Gson()
            val shelfResponse = gson.toJson(homeShelfResponse)

            val isDeviceTablet = checkTablet(requireContext())
            if (isDeviceTablet) {
                navigateToDetailsPage(homeShelfResponse)
            } else {
                AppController.getInstance()!!.navCategory = "shows"
                val bundle = Bundle()
                bundle.putString("jsonObject", shelfResponse.toString())
                val fragment = AssetBottomSheet(this)
                fragment.arguments = bundle
                fragment.show(parentFragmentManager, fragment.tag)
            }
        }
    }
}
