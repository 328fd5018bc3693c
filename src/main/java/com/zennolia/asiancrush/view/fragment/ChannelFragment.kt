/*
 * Builds a channel page entirely in code and routes every tap on it to another screen. In onCreate
 * it assembles a parent RelativeLayout holding a child layout with a header, then fetches the
 * channel's navigation URL through ChannelNavigationParser. It converts the returned subcategories
 * into HomeShowsMovieResponseModel items for a strip list, which is attached below the header only
 * when items arrived. The fragment is the listener for shelf items, continue-watching items,
 * action buttons and the asset bottom sheet. It sends each tap to a details, live TV, shelf,
 * login, registration or subscription screen, to an external ACTION_VIEW intent, or to a
 * play-video request, and before most detail navigations it writes the channel name and a category
 * into AppController's shared instance.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.parser.ChannelNavigationParser
import com.zennolia.asiancrush.parser.GetPlayVideoParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.ChannelHeaderLayout
import com.zennolia.asiancrush.view.LayoutClasses.StripViewListLayout
import com.zennolia.asiancrush.view.activity.LoginActivity
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.zennolia.asiancrush.view.activity.SubscriptionActivity
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

/**
 * The same instance is passed as all three listeners to StripViewListLayout in initLayout, and as
 * the AssetMoreInfo callback to every AssetBottomSheet it opens.
 */
class ChannelFragment : Fragment(), AssetBottomSheet.AssetMoreInfo,
    StripViewShelfListAdapter.ShelfComponentClick, CustomShelfButtonAdapter.ActionButtonClick,
    StripViewContinueShelfListAdapter.ContinueShelfComponentClick {

    /**
     * These views are created in initLayout and must exist before initialize and
     * createParentLayout touch them.
     */
    private lateinit var parentLayout: RelativeLayout
    private lateinit var childRelativeLayout: RelativeLayout
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    private lateinit var stripViewListLayout: StripViewListLayout
    private lateinit var channelHeaderLayout: ChannelHeaderLayout

    /**
     * Filled from the fragment arguments in initialize; an empty nav_url makes
     * createStripViewLayout skip the network fetch entirely.
     */
    var logo_url = ""
    var nav_url = ""
    var channel_name = ""

    /**
     * Read once in onCreate; an empty userName lets the login and signup deep links open, and any
     * status other than "active" lets the plans deep link open.
     */
    private var userName: String = ""
    private var userStatus: String = ""

    /**
     * Replaced with a fresh list on every successful fetch rather than appended to, so repeated
     * fetches do not duplicate rows.
     */
    private var homeShowsMovieResponseModelList = ArrayList<HomeShowsMovieResponseModel>()

    private fun navigateToDetails(pageUrl: String?, actionLink: String?) {
        try {
            val part = pageUrl!!.split("asiancrush.com/")
            val pagePairs = part[1].split("/")
            if (pagePairs.size >= 2) {
                // The caller lowercased the whole path, so the id is uppercased again here before
                // being passed on.
                val itemId = pagePairs[1].uppercase()
                val b = Bundle()
                b.putString("item_id", itemId)
                AppController.instance!!.channelName = channel_name
                AppController.instance!!.navCategory = "channel"
                val fragment = AssetDetailsFragment()
                fragment.arguments = b
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                // Uses add rather than replace, so this channel fragment stays in the container
                // underneath the details screen.
                fragmentManager.commit {
                    add(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
                    addToBackStack("__DETAILS_FRAGMENT__")
                }
            } else {
                // A path with fewer than two segments, e.g. "asiancrush.com/details", falls back
                // to opening the full original link outside the app.
                val openIntent = Intent(Intent.ACTION_VIEW, actionLink!!.toUri())
                requireContext().startActivity(openIntent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serializes the whole shelf item with Gson so the details screen receives it alongside the
     * id; a null itemId makes the call do nothing.
     */
    private fun navigateToDetailsPage(response : HomeShelfResponse) {
        if(response.itemId != null) {
            val shelfObjectString = Gson().toJson(response)
            val b = Bundle()
            b.putString("item_id", response.itemId)
            b.putString("shelfResponse", shelfObjectString)
            AppController.instance!!.channelName = channel_name
            AppController.instance!!.navCategory = "channel"
            val assetDetailsFragment = AssetDetailsFragment()
            assetDetailsFragment.arguments = b
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            // Unlike navigateToDetails this replaces the container content, though the back-stack
            // entry still lets Back return here.
            fragmentManager.commit {
                replace(
                    R.id.nav_host_fragment_activity_main,
                    assetDetailsFragment,
                    "__DETAILS_FRAGMENT__"
                )
                addToBackStack("__DETAILS_FRAGMENT__")
            }
        }
    }

    /**
     * For "asiancrush.com/livetv?channel=abc" the split on "?" gives two parts and the split on
     * "=" yields "abc" as the channel; a path without a query opens live TV with no arguments.
     */
    private fun navigateToLiveTv(pageUrl: String?) {
        try {
            val part = pageUrl!!.split("asiancrush.com/")
            val pagePairs = part[1].split("?")
            if (pagePairs.size == 2) {
                // Only the text between the first and second "=" is used, so a query with several
                // parameters passes more than the channel value.
                val part = pagePairs[1].split("=")
                val mChannel = part[1]
                val b = Bundle()
                b.putString("channel_name", mChannel)
                val fragment = LiveTvFragment()
                fragment.arguments = b
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                fragmentManager.commit {
                    add(R.id.nav_host_fragment_activity_main, fragment, "__LIVE_TV_FRAGMENT__")
                    addToBackStack("__LIVE_TV_FRAGMENT__")
                }
            } else {
                val liveTvFragment = LiveTvFragment()
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                fragmentManager.commit {
                    add(
                        R.id.nav_host_fragment_activity_main,
                        liveTvFragment,
                        "__LIVE_TV_FRAGMENT__"
                    )
                    addToBackStack("__LIVE_TV_FRAGMENT__")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For "asiancrush.com/shelf/Drama" the second segment becomes the path "drama", lowercased
     * with Locale.ROOT so the result does not depend on the device language.
     */
    private fun navigateToShelf(pageUrl: String?, actionLink: String?) {
        try {
            val part = pageUrl!!.split("asiancrush.com/")
            val pagePairs = part[1].split("/")
            if (pagePairs.size >= 2) {
                val pathString = pagePairs[1].lowercase(Locale.ROOT)
                val b = Bundle()
                b.putString("path", pathString)
                val fragment = ShelfDetailsFragment()
                fragment.arguments = b
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                fragmentManager.commit {
                    add(
                        R.id.nav_host_fragment_activity_main,
                        fragment,
                        "__SHELF_DETAILS_FRAGMENT__"
                    )
                    addToBackStack("__SHELF_DETAILS_FRAGMENT__")
                }
            } else {
                // With no second segment the original action link is opened through an external
                // ACTION_VIEW intent instead.
                val openIntent = Intent(Intent.ACTION_VIEW, actionLink!!.toUri())
                requireContext().startActivity(openIntent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called back from AssetBottomSheet; the literal text "null" is rejected alongside null and
     * empty, since ids that went through JSON can arrive as that string.
     */
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        if (itemId != null && itemId != "null" && itemId != "") {
            val b = Bundle().apply { putString("item_id", itemId) }
            b.putString("shelfResponse", jsonObject.toString())
            AppController.instance!!.channelName = channel_name
            AppController.instance!!.navCategory = "channel"
            val fragment: Fragment = AssetDetailsFragment()
            fragment.arguments = b
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            fragmentManager.commit {
                replace(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
                addToBackStack("__DETAILS_FRAGMENT__")
            }
        }
    }

    override fun onClickAction(actionButtonModel: Btn) {
        val actionLink=actionButtonModel.actionLink
        Log.e("onClickAction___"," "+actionButtonModel.actionLink)
        Log.e("onClickAction___"," "+actionButtonModel.actionType)
        if(actionLink!=null) {
            if(actionLink.contains("https://")||actionLink.contains("http://")){
                val url = actionLink.toUri()

                val appName: Boolean
                // The pattern is the configured base URL followed by one of the six route words
                // and a word boundary; containsMatchIn needs it to appear anywhere in the link,
                // not to match the whole link.
                val appUrl = Constants.WEB_URL_LIVE + "((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                val pattern1 = Regex(appUrl)
                val stageUrl = Constants.WEB_URL_STAGE + "((livetv)|(details)|(login)|(signup)|(plans)|(shelf))\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
                val pattern2 = Regex(stageUrl)
                // Constants.state chooses whether links are checked against the live base URL or
                // the stage one.
                appName = if (Constants.state) {
                    pattern1.containsMatchIn(input = actionLink)
                } else {
                    pattern2.containsMatchIn(input = actionLink)
                }

                Log.e("MainActivity", "appName: $appName")
                val scheme = url.scheme
                val host: String = url.host!!
                val subDomainCheck = host.split(".")
                val subDomainCheckURL = subDomainCheck[1]
                val path = url.path
                var slug = url.lastPathSegment
                if (slug != null && slug.contains(" ")) {
                    slug = slug.replace(" ", "")
                }

                val parameter = url.query
                val fragment = url.fragment
                val url1 = url.schemeSpecificPart

                // Only a deepLink that also matched the app pattern is routed inside the app; a
                // matching link with another host label does nothing at all.
                if (actionButtonModel.actionType == "deepLink") {
                    if (appName) {
                        if (subDomainCheckURL == "asiancrush") {
                            val schemeParts = actionLink.split("https://")
                            var tempPath = if (schemeParts.size == 2) {
                                schemeParts[1]
                            } else {
                                schemeParts[0]
                            }
                            val webUrl = if (Constants.state) "www." else "stage-13."
                            val webUrlParts = tempPath.split(webUrl)
                            tempPath = if (webUrlParts.size == 2) {
                                webUrlParts[1]
                            } else {
                                webUrlParts[0]
                            }
                            Log.e("tempPath___"," "+tempPath)
                            tempPath   = tempPath.lowercase()
                            Log.e("tempPath"," "+tempPath)
                            // The checks run in this order and the first substring found wins, so
                            // a path containing both "details" and "shelf" goes to details.
                            if (tempPath.contains("details")) {
                                navigateToDetails(pageUrl = tempPath, actionLink)
                            } else if (tempPath.contains("livetv")) {
                                navigateToLiveTv(pageUrl = tempPath)
                            } else if (tempPath.contains("shelf")) {
                                navigateToShelf(pageUrl = tempPath, actionLink)
                            } else if (tempPath.contains("login")) {
                                // The login and signup screens open only for a user with no stored
                                // email; otherwise the tap is ignored.
                                if (userName == "") {
                                    val intent = Intent(requireContext(), LoginActivity::class.java)
                                    startActivity(intent)
                                }
                            } else if (tempPath.contains("signup")) {
                                if (userName == "") {
                                    val intent = Intent(requireContext(), RegistrationActivity::class.java)
                                    startActivity(intent)
                                }
                            } else if (tempPath.contains("plans")) {
                                // The subscription screen opens only when the stored status is not
                                // "active".
                                if (userStatus != "active") {
                                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        }

                    } else {
                        // A deepLink that does not match the app pattern is opened externally.
                        val openIntent = Intent(Intent.ACTION_VIEW, actionLink.toUri())
                        requireContext().startActivity(openIntent)
                    }
                } else {
                    // Any other action type with an http(s) link is likewise handed to an external
                    // viewer.
                    val openIntent = Intent(Intent.ACTION_VIEW, actionLink.toUri())
                    requireContext().startActivity(openIntent)
                }

            } else {
                // Here the category is the channel name itself, while the detail navigations store
                // the fixed word "channel".
                AppController.instance!!.navCategory = channel_name
                AppController.instance!!.shelfName = actionButtonModel.actionShelfName
                // The action link is sent as the item id; "video" requests the full video and
                // "trailer" passes true for the trailer, and any other type does nothing.
                if (actionButtonModel.actionType == "video") {
                    val jsonObject = JSONObject()
                    jsonObject.put("item_id", actionLink)
                    GetPlayVideoParser(requireContext()).callGetPlayVideoApi(jsonObject, false)
                } else if (actionButtonModel.actionType == "trailer") {
                    val jsonObject = JSONObject()
                    jsonObject.put("item_id", actionLink)
                    GetPlayVideoParser(requireContext()).callGetPlayVideoApi(jsonObject, true)
                }
            }
        }
    }

    //create Header Layout for the Channel Page
    private fun createChannelHeaderLayout() {
        // The generated id is what relativeLayoutBelowAlign anchors the strip list to, so it must
        // be set before the strip is attached.
        channelHeaderLayout.id = View.generateViewId()
        childRelativeLayout.addView(channelHeaderLayout)
        // Pops back-stack entries down to and including the one named "__CHANNEL_FRAGMENT__".
        channelHeaderLayout.backBtnClick{
            requireActivity().supportFragmentManager.popBackStack("__CHANNEL_FRAGMENT__",FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    //create Child Parent Layout for the Channel Page
    private fun createChildRelativeLayout() {
        // Adds the child layout filling the parent with zero margins, then the header, then starts
        // the strip fetch that positions below that header.
        parentLayout.addView(
            relativeLayoutNoAlign(requireContext(),
                childRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0, 0, 0, 0, 0, 0, 0))
        createChannelHeaderLayout()
        createStripViewLayout()
    }

    // create layout for the NoDataFound Layout
    private fun createNoDataFoundLayout() {
        childRelativeLayout.addView(
            relativeLayoutBelowAlign(requireContext(),
                channelHeaderLayout.id, stripViewListLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0,
                0, 0, 0, 0, 0))
    }

    //create parent relative layout for the channel page
    private fun createParentLayout() {
        // The parent fills its container and carries the gradient background; all child views are
        // built from here.
        layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        parentLayout.layoutParams = layoutParams
        parentLayout.setBackgroundResource(R.drawable.mobile_background_gradient)
        createChildRelativeLayout()
    }

    //create strip layout for the channel page
    private fun createStripViewLayout() {
        // Progress is shown before the request and hidden in the callback whether or not data came
        // back.
        if (nav_url != "") {
            showProgress(requireContext())
            getApiResponse(nav_url){size ->
                hideProgress()
                if (size != null) {
                    // The strip is attached only when subcategories came
                    // back.
                    if(size > 0) {
                        childRelativeLayout.addView(
                            relativeLayoutBelowAlign(childRelativeLayout.context,
                                channelHeaderLayout.id, stripViewListLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
                                0, 0, 0, 0, 0, 0))
                    }
                }
            }
        }
    }

    private fun getApiResponse(mUrl:String, callback: (Int?) -> Unit) {
        // Gson round-trips each untyped entry into HomeShowsMovieResponseModel. The callback gets
        // the list size, or null when no subcategories came back, and the list is rebuilt on each call.
        ChannelNavigationParser().callChannelNavigationParser(mUrl){ result ->
            if(result!=null) {
                if (result.containsKey("subCategories")) {
                    val subCategories = result["subCategories"]
                    // The parsed response is an untyped map, so the subcategory value is cast to a
                    // list before conversion.
                    val subCategoriesList = subCategories as List<*>
                    if (subCategoriesList.isNotEmpty()) {
                        val gson = Gson()
                        homeShowsMovieResponseModelList = ArrayList()
                        for (obj in subCategoriesList) {
                            val subCategoriesObj = gson.toJson(obj)
                            val mObj = gson.fromJson(subCategoriesObj, HomeShowsMovieResponseModel::class.java)
                            homeShowsMovieResponseModelList.add(mObj)
                        }
                        // The callback runs before setResource, so the strip view is attached to
                        // the layout first and then filled with the new list.
                        callback(subCategoriesList.size)
                        stripViewListLayout.setResource(homeShowsMovieResponseModelList)
                        // Returning here skips the null callback below, which otherwise covers a
                        // null result, a missing key and an empty list alike.
                        return@callChannelNavigationParser
                    }
                }
            }
            callback(null)
        }
    }

    /**
     * Views are built with the fragment's context during onCreate, before any view is requested.
     */
    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        childRelativeLayout = RelativeLayout(requireContext())
        channelHeaderLayout = ChannelHeaderLayout(requireContext())
        stripViewListLayout = StripViewListLayout(requireContext(),this,this,this)
    }

    private fun initialize() {
        if (arguments != null) {
            // String templates turn a missing key into the text "null", so once arguments exist
            // these fields are never empty and the fetch always runs.
            logo_url = "${requireArguments().getString("logo_url")}"
            nav_url = "${requireArguments().getString("nav_url")}"
            channel_name = "${requireArguments().getString("channel_name")}"
        }
        // Runs even without arguments, in which case the header gets the empty default logo URL.
        channelHeaderLayout.setResource(logo_url)
    }

    /**
     * Tablets go straight to the full details page; phones get a bottom sheet carrying the item as
     * JSON, whose more-info tap returns through onAssetMoreInfoClick.
     */
    override fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        val json = Gson().toJson(homeShelfResponse)
        if(checkTablet(requireContext())){
            navigateToDetailsPage(homeShelfResponse)
        }else{
            val b = Bundle().apply { putString("jsonObject", json.toString()) }
            val detailBottomSheet = AssetBottomSheet(this).also { it.arguments = b }
            detailBottomSheet.show(parentFragmentManager, detailBottomSheet.tag)
        }
    }

    /**
     * The whole view tree is built here rather than in onCreateView, and the order matters: views
     * must exist before initialize sets the logo, and arguments must be read before
     * createParentLayout uses nav_url.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation drawer is locked closed while this page is created.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        userName = getUserEmail()
        userStatus = getUserStatus()
        initLayout()
        initialize()
        createParentLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // Returns the layout built in onCreate, so the view is created once per fragment instance.
        return parentLayout
    }

    override fun onShelfItemClick(homeShelfResponse: HomeShelfResponse) {
        // Shelves of type "JTV_SHELVE" open a sub-shelf tab with their URL and name, and are
        // ignored when the URL is null or empty.
        if(homeShelfResponse.shelfType == "JTV_SHELVE") {
            if(homeShelfResponse.url!=null && homeShelfResponse.url!="") {
                val bundle = Bundle()
                bundle.putString("url", homeShelfResponse.url)
                bundle.putString("name", homeShelfResponse.name)
                NavigationSingleton.showTabFragment("__SUB_SHELF_FRAGMENT__", fragmentManager = requireActivity().supportFragmentManager, bundle)
            }
        }else {
            val json = Gson().toJson(homeShelfResponse)
            // Other items follow the same tablet or phone split as continue-watching items, but
            // set the channel context in AppController before showing the bottom sheet.
            if(checkTablet(requireContext())){
                navigateToDetailsPage(homeShelfResponse)
            }else{
                AppController.instance!!.channelName = channel_name
                AppController.instance!!.navCategory = "channel"
                val b = Bundle().apply { putString("jsonObject", json.toString()) }
                val detailBottomSheet = AssetBottomSheet(this).also { it.arguments = b }
                detailBottomSheet.show(parentFragmentManager, detailBottomSheet.tag)
            }
        }
    }

}
