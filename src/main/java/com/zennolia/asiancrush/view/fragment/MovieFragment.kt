/*
 * Builds a movies screen entirely in code: a black root layout holds a header and gradient over a
 * NestedScrollView, and the scroll view's inner layout stacks a promo area above a list of
 * shelves. onCreate builds the whole view tree once, shows a progress indicator and starts a movie
 * navigation request. Its asynchronous response fills homeShowsMovieResponseModelList, which feeds
 * the shelf list and decides whether the regular or the external promo component stays visible.
 * The fragment is also the click listener for shelves, continue shelves, action buttons and the
 * asset bottom sheet. It routes each click to a details, live TV or shelf fragment, to login,
 * registration or subscription activities, to a browser, or to a play-video request. userName and
 * userStatus are reloaded from local storage on create and on resume, and they decide several of
 * those routes.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.RelativeLayout.LayoutParams

import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zennolia.asiancrush.R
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
import com.zennolia.asiancrush.parser.MovieNavigationParser
import com.zennolia.asiancrush.parser.PixelTrackingParser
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

import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

/**
 * Passed as all three listeners to StripViewListLayout and as the listener of every
 * AssetBottomSheet it opens, so shelf, continue-shelf, action-button and more-info clicks all come
 * back to this fragment.
 */
class MovieFragment : Fragment(), StripViewShelfListAdapter.ShelfComponentClick,
    AssetBottomSheet.AssetMoreInfo, CustomShelfButtonAdapter.ActionButtonClick,
    StripViewContinueShelfListAdapter.ContinueShelfComponentClick {

    /**
     * Root view returned by onCreateView; it holds childRelativeLayout, then the gradient and the
     * header, in that order.
     */
    private lateinit var parentLayout: RelativeLayout
    /**
     * Fills the root and holds only the NestedScrollView.
     */
    private lateinit var childRelativeLayout: RelativeLayout
    /**
     * Sits inside the scroll view and holds promoLayout with the strip list placed below it, so
     * both scroll together.
     */
    private lateinit var subChildRelativeLayout: RelativeLayout

    private lateinit var headerLayoutWithImage: HeaderLayoutWithImage
    private lateinit var headerGradientComponent: TopGradientComponent
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var stripViewListLayout: StripViewListLayout
    /**
     * The regular and external promo components are both always added to promoLayout; once data
     * arrives, createStripViewLayout hides one of them.
     */
    private lateinit var promoVideoLayoutComponent: PromoVideoLayoutComponent

    private lateinit var externalPromoVideoLayout: ExternalPromoVideoComponent
    private lateinit var promoLayout: RelativeLayout

    /**
     * The promo entry: the first "JTV_PROMO" item of the response, or the first item when there is
     * none.
     */
    private var promoShelfData = HomeShowsMovieResponseModel()

    private var favoriteUrl = ""
    /**
     * An empty value means no stored user email; login and signup deep links open their activities
     * only in that case.
     */
    private var userName = ""
    /**
     * "active" suppresses the plans deep link, and an empty value sends a blocked promo play to
     * registration.
     */
    private var userStatus = ""
    private var deviceType = ""
    /**
     * Set to true only in createStripViewLayout and never reset here; onResume and onHiddenChanged
     * use it to tell which promo component is in use.
     */
    private var isExternalPromo = false

    /**
     * Tracking URLs delivered by the external promo's setData callback; both stay null until that
     * callback runs.
     */
    private var pageLoadURL: String? = null
    private var playTrailerURL: String? = null

    /**
     * Replaced with a fresh list on each response that has a non-empty "subCategories" list.
     */
    private var homeShowsMovieResponseModelList = ArrayList<HomeShowsMovieResponseModel>()
    /**
     * Holds the chosen promo entry at index 0; onResume reapplies it to the regular promo
     * component.
     */
    private var subCat: List<HomeShowsMovieResponseModel> = ArrayList()

    /**
     * Creates every view object, so it must run before createParentLayout touches these lateinit
     * fields; the StripViewListLayout made here is replaced in createStripViewLayout before it is
     * ever added to a parent.
     */
    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        headerGradientComponent = TopGradientComponent(requireContext(), Color.WHITE, 100)
        stripViewListLayout = StripViewListLayout(requireContext(), this, this, this)
        headerLayoutWithImage = HeaderLayoutWithImage(requireContext(), true)
        nestedScrollView = NestedScrollView(requireContext(), null)
        childRelativeLayout = RelativeLayout(requireContext())
        subChildRelativeLayout = RelativeLayout(requireContext())
        promoLayout = RelativeLayout(requireContext())
    }

    /**
     * Takes the text after the "asiancrush.com/" marker and splits it on "/": "details/ab12" gives
     * ["details", "ab12"], so "AB12" becomes item_id. With fewer than two pieces it opens the full
     * url in a browser instead. A path without the marker throws on index 1, the exception is
     * caught, and nothing opens.
     */
    private fun navigateToDetails(path: String, url: String) {
        try {
            val listArr = path.split("asiancrush.com/")[1].split("/")
            if (listArr.size >= 2) {
                val id = listArr[1]
                val bundle = Bundle()
                bundle.putString("item_id", id.uppercase(Locale.ROOT))
                AppController.getInstance()!!.navCategory = "home"
                val assetsDetailsFragment = AssetDetailsFragment()
                assetsDetailsFragment.arguments = bundle
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                // Uses add, not replace, so this fragment stays in the container underneath;
                // navigateToDetailsPage uses replace.
                ft.add(R.id.nav_host_fragment_activity_main, assetsDetailsFragment, "__DETAILS_FRAGMENT__")
                ft.addToBackStack("__DETAILS_FRAGMENT__")
                ft.commit()
            } else {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                requireContext().startActivity(browserIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the asset has no itemId; otherwise the whole asset is serialized with Gson
     * into "shelfResponse" alongside item_id.
     */
    private fun navigateToDetailsPage(asset: HomeShelfResponse) {
        val homeShelfResponse = asset.itemId
        if (homeShelfResponse != null) {
            val gson = Gson()
            val strObj = gson.toJson(asset)
            val bundle = Bundle()
            bundle.putString("item_id", homeShelfResponse)
            bundle.putString("shelfResponse", strObj)
            AppController.getInstance()!!.navCategory = "movies"
            val fragment = AssetDetailsFragment()
            fragment.arguments = bundle
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.replace(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
            ft.addToBackStack("__DETAILS_FRAGMENT__")
            ft.commit()
        }
    }

    /**
     * Splits the text after the marker on "?": "livetv?channel=abc" gives ["livetv",
     * "channel=abc"], so "abc" becomes channel_name. Without a query, LiveTvFragment opens with no
     * arguments. A query with no "=" throws on index 1 and is caught, so nothing opens.
     */
    private fun navigateToLiveTv(path: String) {
        try {
            val listArr = path.split("asiancrush.com/")[1].split("?")
            var liveTvFragment: Fragment
            val ft: FragmentTransaction
            if (listArr.size == 2) {
                val bundle = Bundle()
                val value = listArr[1].split("=")[1]
                bundle.putString("channel_name", value)
                liveTvFragment = LiveTvFragment()
                liveTvFragment.arguments = bundle
                ft = requireActivity().supportFragmentManager.beginTransaction()
                ft.add(R.id.nav_host_fragment_activity_main, liveTvFragment, "__LIVE_TV_FRAGMENT__")
            } else {
                liveTvFragment = LiveTvFragment()
                ft = requireActivity().supportFragmentManager.beginTransaction()
                ft.add(R.id.nav_host_fragment_activity_main, liveTvFragment, "__LIVE_TV_FRAGMENT__")
            }
            ft.addToBackStack("__LIVE_TV_FRAGMENT__")
            ft.commit()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same splitting as navigateToDetails: "shelf/Drama" opens ShelfDetailsFragment with path
     * "drama"; a single piece opens the url in a browser.
     */
    private fun navigateToShelf(path: String, url: String) {
        try {
            val listArr = path.split("asiancrush.com/")[1].split("/")
            if (listArr.size >= 2) {
                val shelfName = listArr[1].lowercase()
                val bundle = Bundle()
                bundle.putString("path", shelfName)
                val shelfDetailsFragment = ShelfDetailsFragment()
                shelfDetailsFragment.arguments = bundle
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                ft.add(R.id.nav_host_fragment_activity_main, shelfDetailsFragment, "__SHELF_DETAILS_FRAGMENT__")
                ft.addToBackStack("__SHELF_DETAILS_FRAGMENT__")
                ft.commit()
            } else {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                requireContext().startActivity(browserIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // On Shelf Item Click
    override fun onShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        // "JTV_SHELVE" items open a sub-shelf tab through NavigationSingleton, and only when their
        // url is non-empty. Every other type goes to the details page on tablets and to an
        // AssetBottomSheet on phones; that sheet reports back through onAssetMoreInfoClick.
        if (homeShelfResponse.shelfType == "JTV_SHELVE") {
            if (homeShelfResponse.url != null && homeShelfResponse.url != "") {
                AppController.getInstance()!!.navCategory = "movies"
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
            val gson = Gson()
            val strObj = gson.toJson(homeShelfResponse)
            val deviceType = checkTablet(requireContext())
            if (deviceType) {
                navigateToDetailsPage(homeShelfResponse)
            } else {
                AppController.getInstance()!!.navCategory = "movies"
                val bundle = Bundle()
                bundle.putString("jsonObject", strObj.toString())
                val assetBottomSheet = AssetBottomSheet(this)
                assetBottomSheet.arguments = bundle
                assetBottomSheet.show(
                    parentFragmentManager,
                    assetBottomSheet.tag
                )
            }
        }
    }

    // On Action Button Click
    override fun onClickAction(actionButtonModel: Btn) {
        // actionLink decides the route: a link with an http or https scheme is handled as a web or
        // deep link, and any other text is used as an item id for playback. A null link does
        // nothing.
        val url = actionButtonModel.actionLink
        Log.e("onClickAction___", " ${actionButtonModel.actionLink}")
        Log.e("onClickAction___", " ${actionButtonModel.actionType}")
        if (url != null) {
            if (url.contains("https://") || url.contains("http://")) {
                val uri = url.toUri()
                // The live or stage base URL is chosen by Constants.state and followed by one of
                // six route words, so a link such as base + "details/ab12" matches while base +
                // "about" does not.
                val aS: String = if (Constants.state) {
                    Constants.WEB_URL_LIVE+"((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                } else {
                    Constants.WEB_URL_STAGE+"((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                }
                val pattern =(aS).toRegex()
                val appName = pattern.containsMatchIn(input = url)
                Log.e("MainActivity", "appName: $appName",)
                val scheme = uri.scheme
                val host = uri.host
                val domain = host!!.split(".")[1]
                val path = uri.path
                val segment = uri.lastPathSegment
                val tempSegment = if (segment != null && segment.contains(" ")) {
                    segment.replace(" ", "")
                } else {
                    segment
                }
                val query = uri.query
                val fragment = uri.fragment
                val ssp = uri.schemeSpecificPart
                // Only a "deepLink" link that matches the pattern and has the expected domain is
                // handled in the app. A non-matching deepLink, or any other action type with a web
                // link, opens the browser. A matching link on another domain does nothing.
                if (actionButtonModel.actionType == "deepLink") {
                    if (appName) {
                        if (domain == "asiancrush") {
                            /*
                            * domain = asiancrush
                            * */
                            val tempPath = if (url.split("https://").size == 2) {
                                url.split("https://")[1]
                            } else {
                                url.split("https://")[0]
                            }

                            // Strips the host prefix chosen by Constants.state, leaving text such
                            // as "asiancrush.com/shelf/drama" that the navigate helpers split on
                            // their marker.
                            val test = if (Constants.state){
                                if (tempPath.split("www.").size == 2) {
                                    tempPath.split("www.")[1]
                                } else {
                                    tempPath.split("www.")[0]
                                }
                            }else {
                                if (tempPath.split("stage-13.").size == 2) {
                                    tempPath.split("stage-13.")[1]
                                } else {
                                    tempPath.split("stage-13.")[0]
                                }
                            }
                            // Lowercasing means navigateToDetails uppercases an already lowercased
                            // id: "AB12" in the link ends up as "AB12" again.
                            val newPath = test.lowercase()

                            Log.e("tempPath___", " $test")
                            Log.e("tempPath", " $newPath")

                            /*
                            * path = details, livetv, shelf, login, signup, plans
                            * */
                            when {
                                // Branch order matters because each check looks at the whole path,
                                // query included: "shelf/login-picks" goes to the shelf, not to
                                // login, since "shelf" is tested first.
                                newPath.contains("details") -> {
                                    navigateToDetails(newPath, url)
                                }
                                newPath.contains("livetv") -> {
                                    navigateToLiveTv(newPath)
                                }
                                newPath.contains("shelf") -> {
                                    navigateToShelf(newPath, url)
                                }
                                newPath.contains("login") -> {
                                    if (userName == "") {
                                        val intent = Intent(requireContext(), LoginActivity::class.java)
                                        startActivity(intent)
                                    }
                                }
                                newPath.contains("signup") -> {
                                    if (userName == "") {
                                        val intent = Intent(requireContext(), RegistrationActivity::class.java)
                                        startActivity(intent)
                                    }
                                }
                                newPath.contains("plans") -> {
                                    if (userStatus != "active") {
                                        val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }else {
                        val webIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                url
                            )
                        )
                        requireContext().startActivity(webIntent)
                    }
                } else {
                    val webIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            url
                        )
                    )
                    requireContext().startActivity(webIntent)
                }
            } else {
                // Item-id actions record navCategory and the button's shelf name on AppController
                // before the request; "video" plays the item, "trailer" passes true as the second
                // flag, and any other type only sets those two fields.
                AppController.getInstance()!!.navCategory = "movies"
                AppController.getInstance()!!.shelfName = actionButtonModel.actionShelfName
                if (actionButtonModel.actionType == "video") {
                    val params = JSONObject()
                    params.put("item_id", url)
                    val userData = GetPlayVideoParser(requireContext())
                    userData.callGetPlayVideoApi(params, false)
                } else if (actionButtonModel.actionType == "trailer") {
                    val params = JSONObject()
                    params.put("item_id", url)
                    val userData = GetPlayVideoParser(requireContext())
                    userData.callGetPlayVideoApi(params, true)
                }
            }
        }
    }

    // Add External Promo View
    private fun addExternalPromoLayout() {
        // The height is half the screen height plus 40, so a reported height of 1920 gives 1000;
        // addPromoViewLayout uses the same formula, so both promo components are the same size.
        val screenResolution = getScreenResolution(requireContext())
        val viewHeight = (screenResolution["height"] as Number).toInt()
        val viewWidth = RelativeLayout.LayoutParams.MATCH_PARENT
        val height = ((viewHeight / 2) + 40)
        externalPromoVideoLayout = ExternalPromoVideoComponent(requireContext(), false)
        externalPromoVideoLayout.id = View.generateViewId()
        val externalPromoViewCenter = relativeLayoutNoAlign(
            requireContext(),
            externalPromoVideoLayout,
            viewWidth,
            height,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        promoLayout.addView(externalPromoViewCenter)

        // Fires the trailer tracking pixel first, but only once setData has supplied its URL. It
        // then passes the callback's second argument as the play parameters, with a third flag of
        // true.
        externalPromoVideoLayout.onExternalPromoPlayClick { asset, watchListStatus ->
            if (playTrailerURL != null) {
                PixelTrackingParser().getPlayTrailerFun(playTrailerURL!!)
            }
            val contentPlayListData = watchListStatus
            val userData = GetPlayVideoParser(requireContext())
            userData.callGetPlayVideoApi(contentPlayListData, false, true)
        }
    }

    // Add Promo View
    private fun addPromoViewLayout() {
        // Wires three callbacks: info opens the details page, the watchlist button toggles the
        // item for logged-in users, and play checks whether the asset is playable for the current
        // userStatus.
        promoVideoLayoutComponent = PromoVideoLayoutComponent(requireContext(), false)
        promoVideoLayoutComponent.id = View.generateViewId()
        val screenResolution = getScreenResolution(requireContext())
        val viewHeight = (screenResolution["height"] as Number).toInt()
        val viewWidth = RelativeLayout.LayoutParams.MATCH_PARENT
        val height = ((viewHeight / 2) + 40)

        val promoVideoView = relativeLayoutNoAlign(
            requireContext(),
            promoVideoLayoutComponent,
            viewWidth,
            height,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        promoLayout.addView(promoVideoView)

        promoVideoLayoutComponent.onInfoClick { asset ->
            AppController.getInstance()!!.navCategory = "movies"
            navigateToDetailsPage(asset)
        }

        // Add item to watchlist
        promoVideoLayoutComponent.onWatchlistClick { asset, isInWatchList ->
            val userData = AppController.getInstance()!!.userData
            // A non-empty userData object counts as logged in; otherwise the registration screen
            // opens and the watchlist is left unchanged.
            if (userData!!.length() != 0) {
                addToWatchList(isInWatchList, asset.itemId.toString(), asset.cust.toString())
            } else {
                // Open Register page
                val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                startActivity(intent)
            }
        }

        // On Play Click
        promoVideoLayoutComponent.onPlayClick { asset, params ->
            val type = asset.subscriberType!!
            val isRental = asset.isRental!!
            val isOwn = asset.isOwn!!
            // checkVideoPlayable combines the asset's subscriber type, rental and ownership flags
            // with userStatus. When it returns false, a user with no status goes to registration
            // and a user with any status goes to the details page.
            val isActiveTVOD = checkVideoPlayable(type, isRental, isOwn, userStatus)

            if (isActiveTVOD) {
                val userData = GetPlayVideoParser(requireContext())
                userData.callGetPlayVideoApi(params, false)
            } else if (userStatus == "") {
                // Open signup page
                val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                startActivity(intent)
            } else {
                // Open Details page
                AppController.getInstance()!!.navCategory = "movies"
                navigateToDetailsPage(asset)
            }
        }
    }

    /**
     * Shows progress before the request and hides it in the callback. A true result means the item
     * was removed, so the local watchListData set drops the id and the icon turns off. A false
     * result adds the id and turns the icon on, keeping the shared set and the icon in step.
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

    // Create child relative layout
    private fun createChildRelativeLayout() {
        // Adds the child layout before createMovieHeaderLayout adds the gradient and header, so
        // those later children are drawn on top of the scrolling content.
        val childView = relativeLayoutNoAlign(
            requireContext(),
            childRelativeLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        parentLayout.addView(childView)
        createMovieHeaderLayout()
        createNestedScrollViewLayout()
    }

    // Create Header Layout
    private fun createMovieHeaderLayout() {
        // The gradient goes in before the header so the header draws above it.
        parentLayout.addView(headerGradientComponent)
        headerLayoutWithImage.setResource("vod", "", "", true, true, false)
        parentLayout.addView(headerLayoutWithImage)

        // Header buttons change the selected bottom navigation item instead of running fragment
        // transactions; back always selects the home tab.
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

    // Create Nested scroll view
    private fun createNestedScrollViewLayout() {
        // Turns off the overscroll glow at the ends of the list.
        nestedScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        val view = relativeLayoutNoAlign(
            requireContext(),
            nestedScrollView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        childRelativeLayout.addView(view)
        createSubChildLayout()
    }

    // Create Parent Layout
    private fun createParentLayout() {
        // Start of the build chain: parent, then child and header, then scroll view, then
        // sub-child, promo layout, both promo components and the strip list.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        parentLayout.layoutParams = params
        parentLayout.setBackgroundResource(R.color.black)
        createChildRelativeLayout()
    }

    // Create Promo layout
    private fun createPromoLayout() {
        // Promo Layout
        promoLayout.id = View.generateViewId()
        val promoView = relativeLayoutNoAlign(
            requireContext(),
            promoLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        subChildRelativeLayout.addView(promoView)
    }

    // Create StripView List
    private fun createStripViewLayout() {
        // The list view is added below promoLayout right away and filled later, when
        // getApiResponse's callback runs.
        stripViewListLayout = StripViewListLayout(requireContext(), this, this, this)
        getApiResponse { value ->
            if (value != null) {
                // The listener is only called with the size of a non-empty list, so this branch
                // runs whenever the response had data.
                if (value > 0) {
                    hideProgress()
                    subCat =
                        homeShowsMovieResponseModelList.filter { data -> data.type == "JTV_PROMO" }

                    if (subCat.isNotEmpty()) {
                        // The first "JTV_PROMO" entry becomes the promo. For example, with types
                        // [shelf, JTV_PROMO, JTV_PROMO], index 1 of the full list is used. It goes
                        // to the external component only when it has a subShelf and its subType is
                        // "JTV_EXTERNAL_PROMO".
                        promoShelfData = subCat[0]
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
                        try {
                            // With no "JTV_PROMO" entry, the first item of the response, whatever
                            // its type, fills the regular promo component.
                            if (homeShowsMovieResponseModelList.isNotEmpty()) {
                                subCat = listOf(homeShowsMovieResponseModelList[0])
                            }
                            promoShelfData = subCat[0]
                            promoVideoLayoutComponent.setData(promoShelfData)
                            externalPromoVideoLayout.hideExternalPromoView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        val promoId = promoLayout.id
        val promoView = relativeLayoutBelowAlign(
            requireContext(),
            promoId, stripViewListLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            0, 0, 0, 0, 0, 0, 0, 0
        )
        subChildRelativeLayout.addView(promoView)
    }

    // Create Sub child Layout
    private fun createSubChildLayout() {
        // Passes fewer margin values than the other relativeLayoutNoAlign calls here, so this call
        // relies on that helper's own handling of the rest.
        val view = relativeLayoutNoAlign(
            requireContext(),
            subChildRelativeLayout,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            0, 0, 0, 0, 0
        )
        nestedScrollView.addView(view)
        // Order is required: promoLayout must exist and have its id before the promo components
        // are added to it and before the strip list is aligned below it.
        createPromoLayout()
        addPromoViewLayout()
        addExternalPromoLayout()
        createStripViewLayout()
    }

    // Get API Response
    private fun getApiResponse(onResponseListener: (Int?) -> Unit) {
        // The listener runs only for a non-null response with a non-empty "subCategories" list.
        // Otherwise it never runs, so the progress is hidden here instead.
        MovieNavigationParser().callMovieNavigation { response ->
            if (response != null && response.containsKey("subCategories")) {
                // Each entry is re-serialized to JSON and parsed back with Gson to turn the
                // generic map into a HomeShowsMovieResponseModel.
                val tempData = response["subCategories"] as List<*>
                if (tempData.isNotEmpty()) {
                    val gson = Gson()
                    homeShowsMovieResponseModelList = ArrayList()
                    for (item in tempData) {
                        val jsonTemp: String = gson.toJson(item)
                        val model: HomeShowsMovieResponseModel = gson.fromJson(jsonTemp, HomeShowsMovieResponseModel::class.java)
                        homeShowsMovieResponseModelList.add(model)
                    }
                    // The listener runs before the strip list receives its data, so the promo is
                    // chosen from the new list first.
                    onResponseListener(tempData.size)
                    stripViewListLayout.setResource(homeShowsMovieResponseModelList)
                } else {
                    hideProgress()
                }
            } else {
                hideProgress()
            }
        }
    }

    // Get Local Storage values
    private fun getLocalStorageValues() {
        // Calling toString on the nullable result turns a missing AppController or config value
        // into the text "null".
        favoriteUrl = AppController.getInstance()?.getDmsConfigData("favoritesUpdateURL").toString()
        userName = getUserEmail()
        userStatus = getUserStatus()
        deviceType = getDeviceType()
    }

    // On Asset More Info Click
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        // Also rejects the literal text "null", which a toString on a null id produces.
        if (itemId != null && itemId != "null" && itemId != "") {
            val bundle = Bundle()
            bundle.putString("item_id", itemId)
            bundle.putString("shelfResponse", jsonObject.toString())
            AppController.getInstance()!!.navCategory = "movies"
            val fragment = AssetDetailsFragment()
            fragment.arguments = bundle
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.replace(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
            ft.addToBackStack("__DETAILS_FRAGMENT__")
            ft.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the navigation drawer closed and unopenable while this fragment exists.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        getLocalStorageValues()  // Load user login details
        initLayout() // Init Layout
        // The whole view tree is built here rather than in onCreateView, so each onCreateView call
        // returns this same parentLayout.
        createParentLayout() // Create Parent Layout
        // Hidden again by the response callback: in createStripViewLayout when data arrived, in
        // getApiResponse otherwise.
        showProgress(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return parentLayout
    }

    override fun onResume() {
        super.onResume()
        // onPause releases the shared promo player, so the regular promo is given its data again
        // on resume; the external promo is left as it was.
        if (subCat.isNotEmpty() && !isExternalPromo) {
            promoVideoLayoutComponent.setData(subCat[0])
        }
        // Reloads login details so a login, signup or plan change made in another activity affects
        // the next click.
        getLocalStorageValues()  // Load user login details
    }

    override fun onPause() {
        super.onPause()
        // The player is a static field on PromoVideoLayoutComponent and is set to null after
        // release.
        if (PromoVideoLayoutComponent.promoExoPlayer != null) {
            PromoVideoLayoutComponent.promoExoPlayer!!.release()
            PromoVideoLayoutComponent.promoExoPlayer?.release()
            PromoVideoLayoutComponent.promoExoPlayer = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("onHiddenChanged____", "Movie $hidden")
        // Each time the fragment is shown again with an external promo, the page-load pixel fires
        // again using the URL saved from setData.
        if (!hidden && isExternalPromo && pageLoadURL != null) {
            PixelTrackingParser().getPageLoadFun(pageLoadURL!!)
        }
    }

    /**
     * Same routing as the non-"JTV_SHELVE" branch of onShelfItemClick: the details page on
     * tablets, an AssetBottomSheet carrying the item's JSON on phones.
     */
    override fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        val gson = Gson()
        val strObj = gson.toJson(homeShelfResponse)
        val deviceType = checkTablet(requireContext())
        if (deviceType) {
            navigateToDetailsPage(homeShelfResponse)
        } else {
            val bundle = Bundle()
            AppController.getInstance()!!.navCategory = "movies"
            bundle.putString("jsonObject", strObj.toString())
            val assetBottomSheet = AssetBottomSheet(this)
            assetBottomSheet.arguments = bundle
            assetBottomSheet.show(
                parentFragmentManager,
                assetBottomSheet.tag
            )
        }
    }

}
