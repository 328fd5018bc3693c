/*
 * Builds the whole watchlist screen in code and drives it from server fetches, a two-tab switch
 * and a multi-select delete flow. onCreateView reads the list URLs from AppController, creates the
 * root layouts and calls initLayout. initLayout shows either a Watchlist/Continue tab area with a
 * no-data panel and a Remove/Cancel bar, or a sign-up prompt when userEmail is empty. Fetch
 * callbacks replace watchListArr or continueListArr and bind them to grids whose adapters and
 * GridLayoutManagers are created in onResume, after the view exists. Long presses and taps collect
 * item ids into watchListId or continueListId, which are joined into comma strings for the delete
 * parsers; a successful delete refetches the list.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.adapter.CustomGridLayoutAdapter
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithoutGradient
import com.zennolia.asiancrush.component.CustomTabComponent.CustomTabComponentLayout
import com.zennolia.asiancrush.component.CustomTabComponent.OnTabSelectedCallback
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.ContinueWatchListParser
import com.zennolia.asiancrush.parser.DeleteContinueWatchParser
import com.zennolia.asiancrush.parser.DeleteWatchListParser
import com.zennolia.asiancrush.parser.WatchListParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.calculateSpanCount
import com.zennolia.asiancrush.utils.calculateWidthHeight
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.linearLayoutMatchWrap
import com.zennolia.asiancrush.utils.parseToListOfCustomModel
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.utils.userEmail
import com.zennolia.asiancrush.view.LayoutClasses.HeaderGridLayout
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.google.android.material.tabs.TabLayout

import org.json.JSONObject

class WatchListFragment : Fragment(), View.OnClickListener, AppInterface,
    AssetBottomSheet.AssetMoreInfo {

    /**
     * True while tab 0 (Watchlist) is selected. It decides which id list, adapter, delete parser
     * and "shelfName" value each handler uses, and the fetch callbacks read it when they run, not
     * when the request starts.
     */
    private var isWatchListTabSelected = true

    /**
     * Both grid managers are built in onResume with itemCount spans. They stay null until then,
     * and onConfigurationChanged dereferences them with !!.
     */
    private var watchListGrid: GridLayoutManager? = null
    private var continueGrid: GridLayoutManager? = null
    private var itemCount = 0

    /**
     * Created in onResume, so the fetch callbacks and click handlers need onResume to have run.
     * The two adapters differ only in the third constructor argument, false here and true for
     * continueListAdapter.
     */
    private lateinit var watchListAdapter: CustomGridLayoutAdapter
    private lateinit var continueListAdapter: CustomGridLayoutAdapter
    /**
     * One text view is shared by both tabs; each fetch callback writes its own no-data message
     * into it.
     */
    private lateinit var noDataTextComp: CustomSmallTextView

    /**
     * Rows from the last non-empty fetch of each list. Tab switches and deletes clear them, and
     * the fetch callbacks replace them.
     */
    private var watchListArr: ArrayList<CustomGridLayoutModel> = ArrayList()
    private var continueListArr: ArrayList<CustomGridLayoutModel> = ArrayList()

    /**
     * Item sizing handed to the adapters through setScreenDimensions. It is recomputed from the
     * current orientation in onCreateView, on each tab selection and on configuration change.
     */
    private var _mWidth: Int = 0
    private var _mHeight: Int = 0
    private var rootView: View? = null

    /**
     * Filled by getDataFromLocalStore. Because toString() is applied after a safe call, a null
     * instance or a null value gives the text "null".
     */
    private var personalNavUrl: String = ""
    /**
     * Either URL may be null, empty or the literal text "null"; each case is checked before a
     * fetch is started.
     */
    private var watchListUrl: String? = ""
    private var continueWatchUrl: String?  = ""
    private var userName = ""

    /**
     * Ids selected on the Watchlist tab. watchListString is their comma join sent to
     * DeleteWatchListParser, e.g. ["12","40"] becomes "12,40". watchListAssetList holds the asset
     * list last handed in by the adapter and is sent to analytics after a delete.
     */
    private var watchListId = arrayListOf<String>()
    private var watchListAssetList = arrayListOf<JSONObject>()
    private var watchListString = ""

    /**
     * Ids selected on the Continue tab. For an episodic item, the id of each entry in its
     * "selected_list" is stored, not the item id, and continueListString is their comma join.
     */
    private var continueListId = arrayListOf<String>()
    private var continueListString = ""


    /**
     * parentLayout is the returned root and subLayout sits below the header. childLayout is the
     * no-data panel, tabsLayout only has its visibility toggled, and deleteItemsLayout is the
     * bottom Remove/Cancel bar.
     */
    private lateinit var parentLayout: RelativeLayout
    private lateinit var subLayout: RelativeLayout
    private lateinit var recWatchList: RecyclerView
    private lateinit var recContinueWatch: RecyclerView
    private lateinit var childLayout: RelativeLayout
    private lateinit var tabsLayout: RelativeLayout
    private lateinit var deleteItemsLayout: RelativeLayout


    // create a layout for the screen
    private fun initLayout() {

        val context = requireContext()
        checkTablet(context)
        val orientation = resources.configuration.orientation

        val scrollView= NestedScrollView(context)
        // The grids and the no-data text view are created here because createTabLayout and
        // noDataFound add these exact instances to the hierarchy.
        recWatchList = RecyclerView(context)
        recContinueWatch = RecyclerView(context)
        noDataTextComp = CustomSmallTextView(context)

        /*Calling Header Layout */
        val headerLayoutParams = relativeLayoutMatchWrap().apply {
            setMargins(requireContext().dpToPx(15), requireContext().dpToPx(15), 0, 0)
        }
        // The header needs a generated id so that subLayout can be placed BELOW it. Its back
        // button pops the back stack through goToBack.
        val headerLayout = HeaderGridLayout(context).apply {
            setResource("Watchlists", "",  "", true)
            this.id = View.generateViewId()
            layoutParams = headerLayoutParams
            backBtnClick{
                goToBack()
            }
        }
        //end Header Layout

        val subLayoutParams = relativeLayoutMatchMatch().apply {
            addRule(RelativeLayout.BELOW, headerLayout.id)
        }

        subLayout = RelativeLayout(context).apply {
            layoutParams = subLayoutParams
        }

        parentLayout.addView(headerLayout)

        // The signed-in branch adds the tab strip and grids first, then the no-data panel, then
        // the delete bar. A RelativeLayout draws later children on top, so the panel and the bar
        // cover the grids.
        if(userEmail !=""){
            createTabLayout(subLayout)
            noDataFound(context, subLayout)
            deleteBottomSheet(subLayout)

            // Only the watchlist is fetched at build time; the Continue list is fetched when its
            // tab is selected.
            watchListUrl?.let {
                if(it!="" && it!="null")
                    callWatchListData(it)
            }

            tabsLayout.visibility = View.VISIBLE
            deleteItemsLayout.visibility = View.GONE

        }else{
            // Signed out: these layouts were created in onCreateView but are never added here, so
            // they are hidden and only the sign-up prompt is shown.
            childLayout.visibility = View.GONE
            deleteItemsLayout.visibility = View.GONE
            tabsLayout.visibility = View.GONE
            getSignUpLayout(context, subLayout)
        }
        // subLayout is attached to the root only after all of its children are in place.
        parentLayout.addView(subLayout)
    }

    // Option menu click
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        // The chosen tab becomes a "shelfName" tag ("mylibrary" or "continuewatch") inside the
        // JSON passed on to the details screen.
        if (isWatchListTabSelected) {
            jsonObject.put("shelfName", "mylibrary")
        } else {
            jsonObject.put("shelfName", "continuewatch")
        }
        // Both a null id and the literal text "null" block navigation.
        if (itemId != null && itemId != "null") {
            val bundle = Bundle()
            bundle.putString("item_id", itemId)
            bundle.putString("shelfResponse", jsonObject.toString())
            val assetDetailsFragment = AssetDetailsFragment()
            assetDetailsFragment.arguments = bundle
            // The details fragment is added on top rather than replacing this one, so this view
            // stays alive underneath. The back-stack entry lets Back return here.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(R.id.nav_host_fragment_activity_main, assetDetailsFragment, "__DETAILS_FRAGMENT__")
                .addToBackStack("__DETAILS_FRAGMENT__")
                .commit()

        }
    }

    //Item click listener
    override fun onItemClick(item_id: String, jsonObject: JSONObject, assetList: ArrayList<JSONObject>) {
        if (isWatchListTabSelected) {
            jsonObject.put("shelfName", "mylibrary")
        } else {
            jsonObject.put("shelfName", "continuewatch")
        }
        // The adapter's asset list is kept so that deleteWatchItems can report the removed assets
        // to analytics.
        watchListAssetList = assetList

        // When any watchlist id is already selected, a tap toggles that item's selection instead
        // of opening it. For example, with ["5","9"], tapping "9" leaves ["5"] and the bar stays
        // visible; tapping "5" leaves [] and hides the bar, so the next tap opens details.
        if (watchListId.size > 0) {
            if (watchListId.contains(item_id) ) {
                watchListId.remove(item_id)
                if (watchListId.size > 0) {
                    deleteItemsLayout.visibility = View.VISIBLE
                } else {
                    deleteItemsLayout.visibility = View.GONE
                }
            } else {
                // Adding an id does not touch the bar, because it is already visible while a
                // selection exists.
                watchListId.add(item_id)
            }
            watchListAdapter.updateList(watchListArr)
            watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
            watchListAdapter.notifyDataSetChanged()
            // The join is rebuilt after every toggle, so the delete request matches the current
            // selection.
            watchListString = TextUtils.join(",", watchListId)
            Log.d("watchListId",watchListString)
        } else {
            // Outside selection mode a tap opens the details screen, the same way
            // onAssetMoreInfoClick does.
            if (item_id != "null") {
                val bundle = Bundle()
                bundle.putString("item_id", item_id)
                bundle.putString("shelfResponse", jsonObject.toString())
                val assetDetailsFragment = AssetDetailsFragment()
                assetDetailsFragment.arguments = bundle
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .add(R.id.nav_host_fragment_activity_main, assetDetailsFragment, "__DETAILS_FRAGMENT__")
                    .addToBackStack("__DETAILS_FRAGMENT__")
                    .commit()
            }
        }
    }

    // get Continue watch List
    private fun callContinueWatchData(url: String?) {
        // The no-data panel is hidden while the request is pending, and the callback decides
        // whether it comes back.
        childLayout.visibility = View.GONE
        val services = ContinueWatchListParser()

        services.getContinueWatchListAssets(url) { response ->
            hideProgress()
            // A null result and an empty list are handled the same way: the no-data panel is
            // shown, but only if the Continue tab is still the one selected.
            val res = parseToListOfCustomModel(response)
            if (res != null) {
                if (res.isNotEmpty()) {
                    recContinueWatch.visibility = View.VISIBLE
                    childLayout.visibility= View.GONE
                    // The parsed list becomes the backing list, and the grid manager and adapter
                    // are re-attached before the data is pushed.
                    continueListArr = res as ArrayList<CustomGridLayoutModel>

                    recContinueWatch.layoutManager = continueGrid
                    recContinueWatch.adapter = continueListAdapter
                    continueListAdapter.updateList(continueListArr)
                    continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
                    continueListAdapter.notifyDataSetChanged()
                } else if (!isWatchListTabSelected) {
                    noDataTextComp.setResource(
                        noDataTextComp.resources.getString(R.string.NO_DATA_FOUND_CONTINUE),
                        R.color.white,
                        R.font.open_sans_regular
                    )
                    recContinueWatch.visibility= View.GONE
                    childLayout.visibility= View.VISIBLE
                }
            } else if (!isWatchListTabSelected) {
                noDataTextComp.setResource(
                    noDataTextComp.resources.getString(R.string.NO_DATA_FOUND_CONTINUE),
                    R.color.white,
                    R.font.open_sans_regular
                )
                recContinueWatch.visibility= View.GONE
                childLayout.visibility= View.VISIBLE
            }
        }
    }

    // get watch List
    private fun callWatchListData(url: String?) {
        childLayout.visibility = View.GONE
        // The shared AppUtils watchListData id list is emptied before the request and refilled
        // from the rows only when the response is non-empty.
        showProgress(requireContext())
        AppUtils.INSTANCE.watchListData.clear()
        val services = WatchListParser()
        services.getWatchListAssets(url) { response ->
            hideProgress()
            val res = parseToListOfCustomModel(response)
            if (res != null) {
                if (res.isNotEmpty()) {
                    watchListArr = res as ArrayList<CustomGridLayoutModel>
                    // Visibility is switched only while the Watchlist tab is selected, but the
                    // adapter is bound either way, so the data is ready when the user returns to
                    // tab 0.
                    if (isWatchListTabSelected) {
                        recWatchList.visibility = View.VISIBLE
                        recContinueWatch.visibility = View.GONE
                        childLayout.visibility= View.GONE
                    }

                    recWatchList.layoutManager = watchListGrid
                    recWatchList.adapter = watchListAdapter
                    watchListAdapter.updateList(watchListArr)
                    watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
                    // Each returned row's itemId, converted to text, is copied into the shared id
                    // list in response order.
                    for (i in 0 until watchListArr.size) {
                        AppUtils.INSTANCE.watchListData.add(watchListArr[i].itemId.toString())
                    }
                } else if (isWatchListTabSelected) {
                    noDataTextComp.setResource(
                        noDataTextComp.resources.getString(R.string.NO_DATA_FOUND),
                        R.color.white,
                        R.font.open_sans_regular
                    )
                    childLayout.visibility= View.VISIBLE
                    recWatchList.visibility= View.GONE
                }
            } else if (isWatchListTabSelected) {
                noDataTextComp.setResource(
                    noDataTextComp.resources.getString(R.string.NO_DATA_FOUND),
                    R.color.white,
                    R.font.open_sans_regular
                )
                childLayout.visibility = View.VISIBLE
                recWatchList.visibility= View.GONE
            }
        }
    }

    //Tab Component
    private fun createTabLayout(layout: RelativeLayout) {
        val tabsParams = relativeLayoutMatchWrap().apply {
            setMargins(
                requireContext().dpToPx(15),
                requireContext().dpToPx(10),
                requireContext().dpToPx(10),
                0
            )
        }
        val tabParentLayout = RelativeLayout(requireContext()).apply {
            this.id = View.generateViewId()
            layoutParams = tabsParams
        }
        val tabView = CustomTabComponentLayout(requireContext(), null, 0, requireContext().dpToPx(5))
        // On phones the tabs fill the width; on tablets they are aligned to the start.
        if (!checkTablet(requireContext())) {
            tabView.setTabGravity(TabLayout.GRAVITY_FILL)
        } else {
            tabView.setTabGravity(TabLayout.GRAVITY_START)
        }
        // Tab 0 (Watchlist) is created selected and tab 1 (Continue) unselected, matching the flag
        // reset below.
        tabView.addTab("Watchlist", 0, true, "Watchlist", 2)
        tabView.addTab("Continue", 1, false, "Watchlist", 2)
        tabView.setTabSelectedTextColor(
            ContextCompat.getColor(requireContext(), R.color.white),
            ContextCompat.getColor(requireContext(), R.color.light_gray)
        )
        tabView.setTabIndicatorColor(
            ContextCompat.getColor(requireContext(), R.color.appColor)
        )
        isWatchListTabSelected = true
        AppController.instance!!.setNavCategory("watchlist")
        val contentParams = relativeLayoutMatchWrap().apply {
            addRule(RelativeLayout.BELOW, tabParentLayout.id)
            setMargins(requireContext().dpToPx(10), requireContext().dpToPx(10), requireContext().dpToPx(10), 0)
        }
        val contentLayout = RelativeLayout(requireContext()).apply {
            layoutParams = contentParams
        }
        // On every tab change, the target list is cleared, the sizes are recomputed and the list
        // is fetched again. Any selection is then dropped: the shared arrSelection is cleared, the
        // bar is hidden and the target tab's id list is emptied.
        tabView.setOnTabSelectedCallback(object : OnTabSelectedCallback {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0-> {
                        watchListArr.clear()
                        _mWidth = calculateWidthHeight(resources.configuration.orientation, requireContext(), requireActivity())["width"]!!
                        _mHeight = calculateWidthHeight(resources.configuration.orientation, requireContext(), requireActivity())["height"]!!
                        if (watchListUrl != null && watchListUrl != "" && watchListUrl != "null") {
                            callWatchListData(watchListUrl)
                        }
                        recContinueWatch.visibility = View.GONE
                        isWatchListTabSelected = true
                        // Runs only if watchListArr holds rows at this point; it builds a fresh
                        // watchlist adapter and binds it.
                        if (watchListArr.isNotEmpty()) {
                            childLayout.visibility = View.GONE
                            recWatchList.visibility = View.VISIBLE
                            watchListAdapter = CustomGridLayoutAdapter(requireContext(), this@WatchListFragment, false)
                            recWatchList.layoutManager = watchListGrid
                            recWatchList.adapter = watchListAdapter
                            watchListAdapter.updateList(watchListArr)
                            watchListAdapter.setScreenDimensions(_mWidth, _mHeight)
                        }
                        // arrSelection belongs to the adapter class rather than to one instance,
                        // so clearing it resets the selection for both grids.
                        CustomGridLayoutAdapter.arrSelection.clear()
                        deleteItemsLayout.visibility = View.GONE
                        watchListId.clear()
                    }
                    1-> {
                        Log.e("@@@@@@@@@@@@@@@@@", "onTabSelected: continue ")
                        continueListArr.clear()
                        _mWidth = calculateWidthHeight(
                            resources.configuration.orientation, requireContext(), requireActivity()
                        )["width"]!!
                        _mHeight = calculateWidthHeight(
                            resources.configuration.orientation, requireContext(), requireActivity()
                        )["height"]!!
                        if (continueWatchUrl != null && continueWatchUrl != "" && continueWatchUrl != "null") {
                            callContinueWatchData(continueWatchUrl)
                        }
                        recWatchList.visibility = View.GONE
                        // Set after the fetch is started; the callback reads the flag when it runs
                        // to decide whether to show the Continue no-data text.
                        isWatchListTabSelected = false
                        if (continueListArr.isNotEmpty()) {
                            childLayout.visibility = View.GONE
                            recContinueWatch.visibility = View.VISIBLE
                            recContinueWatch.layoutManager = continueGrid
                            recContinueWatch.adapter = continueListAdapter
                            continueListAdapter.updateList(continueListArr)

                            continueListAdapter.setScreenDimensions(_mWidth, _mHeight)
                        }
                        CustomGridLayoutAdapter.arrSelection.clear()
                        deleteItemsLayout.visibility = View.GONE
                        continueListId.clear()
                    }
                    else -> {

                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Both grids share one content area at the same position, and visibility decides which one
        // is seen.
        contentLayout.addView(recContinueWatch)
        contentLayout.addView(recWatchList)
        tabParentLayout.addView(tabView)
        // The tab strip is added before the content area that is placed BELOW its generated id.
        layout.addView(tabParentLayout)
        layout.addView(contentLayout)

    }

    // Delete bottom sheet
    private fun deleteBottomSheet(layout: RelativeLayout) {
        val deleteParams = relativeLayoutMatchWrap().apply {
            // These margins are raw pixels, unlike the dp-converted margins elsewhere.
            setMargins(7, 10, 7, 10)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        deleteItemsLayout.layoutParams = deleteParams

        val linearParams = linearLayoutMatchWrap()
        val linear = LinearLayout(requireContext())
        linear.layoutParams = linearParams
        linear.orientation = LinearLayout.HORIZONTAL
        // Two buttons with zero width and weight 1 in a weightSum of 2 each take half of the row,
        // minus their margins.
        linear.weightSum = 2.0f

        val button1Params = LinearLayout.LayoutParams(0, requireContext().dpToPx(50), 1.0f).apply {
            setMargins(requireContext().dpToPx(35), 0, 10,0)
        }
        val button1 = CustomButtonIconWithText(requireContext())
        button1.background = ContextCompat.getDrawable(requireContext() ,R.drawable.blackbutton_with_border)
        button1.setImageResource(R.drawable.remove_btn)
        button1.setText("Remove")
        button1.setButtonTextSize(18f)
        button1.setTextColor(R.color.appColor)
        button1.setTextFont(requireContext(),R.font.open_sans_bold)
        button1.layoutParams = button1Params
        // Remove deletes the current tab's selection; Cancel clears it.
        button1.setOnClickListener { handleDeleteClick() }
        linear.addView(button1)

        val button2Params = LinearLayout.LayoutParams(0, requireContext().dpToPx(50), 1.0f).apply {
            setMargins(0, 0, requireContext().dpToPx(35), 0)
        }
        val button2 = CustomButtonIconWithText(requireContext())
        button2.background = ContextCompat.getDrawable(requireContext() ,R.drawable.blackbutton_with_border)
        button2.setImageResource(R.drawable.cancel_btn)
        button2.setText("Cancel")
        button2.setButtonTextSize(18f)
        button2.setTextColor(R.color.appColor)
        button2.setTextFont(requireContext(),R.font.open_sans_bold)
        button2.layoutParams = button2Params
        button2.setOnClickListener { handleCancelClick() }
        linear.addView(button2)

        deleteItemsLayout.addView(linear)
        layout.addView(deleteItemsLayout)
    }

    // remove item from continue List
    private fun deleteContinueItems() {
        // Sends the comma-joined Continue ids. A null response is ignored. "failure" shows the
        // server message in an alert. Any other status clears the selection and rows, hides the
        // bar and refetches the list.
        DeleteContinueWatchParser().deleteContinueWatchParser(continueListString) { response ->
            if (response != null) {
                if (response["status"] == "failure") {
                    customAlertCalling(requireContext(), response["message"].toString())
                } else {
                    CustomGridLayoutAdapter.arrSelection.clear()
                    continueListArr.clear()
                    deleteItemsLayout.visibility = View.GONE
                    callContinueWatchData(continueWatchUrl)
                    continueListId.clear()
                }
            }
        }
    }

    // remove item from watch List
    private fun deleteWatchItems() {
        // The same flow for the watchlist: on success the removed assets are reported to
        // analytics, the selection is cleared and the list is refetched.
        DeleteWatchListParser().callDeleteWatchListParser(watchListString) { response ->
            if (response != null) {
                if (response["status"] == "failure") {
                    customAlertCalling(requireContext(), response["message"].toString())
                } else {
                    JTVAnalytics.INSTANCE.sendRemoveToWatchListEvent(watchListAssetList)
                    CustomGridLayoutAdapter.arrSelection.clear()
                    deleteItemsLayout.visibility = View.GONE
                    callWatchListData(watchListUrl)
                    watchListId.clear()
                }
            }
        }
    }

    private fun getDataFromLocalStore() {
        // Reads the personal navigation URL from AppController's config data; onCreateView calls
        // this only on its first run.
        personalNavUrl = AppController.instance?.getDmsConfigData("personalNavigationURL").toString()
    }

    // if the user in logged out condition
    private fun getSignUpLayout(context: Context, layout: RelativeLayout) {
        // Builds a centered column: a title, a subtitle BELOW it, then an OKAY button BELOW that.
        // The button opens RegistrationActivity.
        val signUpParams = relativeLayoutMatchMatch().apply {
            setMargins(10,10,10,10)
        }

        val signLayout = RelativeLayout(context).apply {
            gravity = Gravity.CENTER
            layoutParams = signUpParams
        }

        val signUP1Params = relativeLayoutMatchWrap()
        val signInSubLayout = CustomMidTextView(context).apply {
            this.id = View.generateViewId()
            setResource(resources.getString(R.string.TO_AVAIL_FEATURE), R.color.white, R.font.open_sans_bold)
            gravity = Gravity.CENTER
            layoutParams = signUP1Params
        }
        signLayout.addView(signInSubLayout)


        val signUP2Params = relativeLayoutMatchWrap().apply {
            setMargins(context.dpToPx(0),context.dpToPx(10),context.dpToPx(0),context.dpToPx(0))
            addRule(RelativeLayout.BELOW,signInSubLayout.id)
        }
        val signInSubText = CustomSmallTextView(context).apply {
            this.id = View.generateViewId()
            setResource(resources.getString(R.string.YOU_NEED_TO), R.color.white, R.font.open_sans_medium)
            gravity = Gravity.CENTER
            layoutParams = signUP2Params
        }
        signLayout.addView(signInSubText)


        val buttonParams = relativeLayoutWrapWrap().apply {
            addRule(RelativeLayout.BELOW,signInSubText.id)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The 90dp side margins keep the button narrow and centered under the text.
            setMargins(context.dpToPx(90),context.dpToPx(25),context.dpToPx(90),0)
        }
        val signInSubBtn = CustomButtonWithoutGradient(context).apply {
            setResource(R.string.OKAY, R.color.black, R.font.open_sans_bold)
            text = resources.getString(R.string.OKAY)
            gravity = Gravity.CENTER
            layoutParams = buttonParams
            setWidth(R.dimen.dimen_20dp)
            setOnClickListener {
                val intent =Intent(requireActivity(), RegistrationActivity::class.java)
                startActivity(intent)
            }
        }
        signLayout.addView(signInSubBtn)
        layout.addView(signLayout)
    }

    /**
     * Dispatches clicks by view id. deleteItems and cancelItem repeat the bottom-bar actions, but
     * cancelItem leaves the bar's visibility as it is.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                goToBack()
            }

            R.id.submitBtn -> {
                val intent = Intent(requireActivity(), RegistrationActivity::class.java)
                startActivity(intent)
            }
            R.id.deleteItems-> {
                if (isWatchListTabSelected) {
                    deleteWatchItems()
                } else {
                    deleteContinueItems()
                }
            }
            R.id.cancelItem-> {
                if (isWatchListTabSelected) {
                    CustomGridLayoutAdapter.arrSelection.clear()
                    watchListId.clear()
                    for (i in watchListArr.indices) {
                        watchListArr[i].setSelectedItem(false)
                    }
                    watchListAdapter.updateList(watchListArr)

                    watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
                    watchListAdapter.notifyDataSetChanged()
                } else {
                    CustomGridLayoutAdapter.arrSelection.clear()
                    continueListId.clear()
                    for (i in continueListArr.indices) {
                        continueListArr[i].setSelectedItem(false)
                    }

                    continueListAdapter.updateList(continueListArr)
                    continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
                    continueListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun goToBack() {
        // Pops the back stack and moves the bottom navigation selection to home.
        requireActivity().supportFragmentManager.popBackStack()
        NavigationSingleton.navView.selectedItemId = R.id.navigation_home
    }

    private fun noDataFound(context: Context, layout: RelativeLayout) {
        val noDataParams = relativeLayoutMatchMatch().apply {
            setMargins(10, 10, 10, 10)
        }
        // The no-data panel fills subLayout with its content centered: an image with the text view
        // BELOW it.
        childLayout.gravity = (Gravity.CENTER)
        childLayout.layoutParams = noDataParams

        val noDataImgParams = relativeLayoutMatchWrap()

        val noDataImgComp = ImageView(context).apply {
            this.id = View.generateViewId()
            setImageResource(R.drawable.no_data_found_cineverse)
            layoutParams = noDataImgParams
        }
        childLayout.addView(noDataImgComp)


        val noDataTextParams = relativeLayoutMatchWrap().apply {
            addRule(RelativeLayout.BELOW,noDataImgComp.id)
            setMargins(context.dpToPx(0),context.dpToPx(10),context.dpToPx(0),context.dpToPx(0))
        }

        noDataTextComp.apply {
            this.id = View.generateViewId()
            // The text starts empty and is set to the tab-specific message by the fetch callbacks.
            setResource("", R.color.white, R.font.open_sans_regular)
            gravity = Gravity.CENTER
            layoutParams = noDataTextParams
        }
        childLayout.addView(noDataTextComp)

        // Added after the grids, so when it is visible it is drawn over them.
        layout.addView(childLayout)
    }

    /**
     * These AppInterface callbacks are required by the interface; this screen takes no action for
     * them.
     */
    override fun onLiveItemClick(jsonObject: JSONObject) {

    }

    override fun subShelfItemClick(url: String, name: String) {

    }

    override fun onDropDownItemClick(position: Int, name: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // disabling navigation menu drawer
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // get Watch List And Continue Watch list Urls from appController
        watchListUrl = AppController.instance!!.getWatchListUrl()
        continueWatchUrl = AppController.instance!!.getContinueWatchUrl()

        userName = userEmail

        // These four layouts must exist before initLayout runs, because it reads and hides them.
        parentLayout = RelativeLayout(requireContext())
        childLayout = RelativeLayout(requireContext())
        tabsLayout = RelativeLayout(requireContext())
        deleteItemsLayout = RelativeLayout(requireContext())

        //Set Parent view Layout Params
        val params = relativeLayoutMatchMatch()

        parentLayout.layoutParams = params

        //Set Parent view background image
        parentLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.mobile_background_gradient)

        // get Width and height
        _mWidth = calculateWidthHeight(resources.configuration.orientation, requireContext(), requireActivity())["width"]!!
        _mHeight = calculateWidthHeight(resources.configuration.orientation, requireContext(), requireActivity())["height"]!!

        // The full layout is rebuilt on every call, before the rootView check.
        initLayout()
        // Check if the rootView is already created
        if (rootView == null) {
            // Keep the built layout as rootView
            rootView = parentLayout
            // Get data from local store
            getDataFromLocalStore()
        } else {
            // If rootView is already created, detach it from its old parent
            Log.d("inside after first time", "")
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        return parentLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("bvjhvjgv", "called")
        // Selection state is reset so that a rebuilt view starts with nothing selected and the bar
        // hidden.
        CustomGridLayoutAdapter.arrSelection.clear()
        for (i in watchListArr.indices) {
            watchListArr[i].setSelectedItem(false)
        }
        for (i in continueListArr.indices) {
            continueListArr[i].setSelectedItem(false)
        }
        watchListId.clear()
        continueListArr.clear()
        deleteItemsLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // New adapters are created on every resume. The fetch callbacks and tab handlers attach
        // them; this method only attaches the grid managers.
        watchListAdapter = CustomGridLayoutAdapter(requireContext(), this@WatchListFragment,false)
        continueListAdapter = CustomGridLayoutAdapter(requireContext(), this@WatchListFragment,true)

        // The span count comes from the current orientation, and both grids share it.
        itemCount = calculateSpanCount(resources.configuration.orientation, requireContext())
        watchListAdapter.notifyDataSetChanged()
        continueListAdapter.notifyDataSetChanged()
        watchListGrid = GridLayoutManager(requireContext(), itemCount)
        continueGrid = GridLayoutManager(requireContext(), itemCount)
        recWatchList.layoutManager = watchListGrid
        recContinueWatch.layoutManager = continueGrid
    }

    /**
     * The span count is changed only when the new orientation gives a different value. The
     * adapters, _mWidth and _mHeight get dimensions for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val tempItemCount = calculateSpanCount(newConfig.orientation, requireContext())
        val mPair = calculateWidthHeight(newConfig.orientation, requireContext(), requireActivity())
        _mWidth = mPair["width"]!!
        _mHeight = mPair["height"]!!
        if (tempItemCount != itemCount) {
            itemCount = tempItemCount
            // The grid managers come from onResume, so this relies on onResume having already run.
            watchListGrid!!.spanCount = itemCount
            continueGrid!!.spanCount = itemCount
        }
        // Only lists that hold rows are rebound with the new sizes; an empty list leaves the
        // no-data panel as it is.
        if (watchListArr.isNotEmpty()) {
            watchListAdapter.updateList(watchListArr)
            watchListAdapter.setScreenDimensions(mPair["width"]!!,mPair["height"]!!)

            watchListAdapter.notifyDataSetChanged()
            recWatchList.adapter=watchListAdapter
        }
        if (continueListArr.isNotEmpty()) {
            continueListAdapter.updateList(continueListArr)
            continueListAdapter.setScreenDimensions(mPair["width"]!!,mPair["height"]!!)

            continueListAdapter.notifyDataSetChanged()
            recContinueWatch.adapter=continueListAdapter

        }
    }

    /**
     * A long press starts or extends selection on the current tab. The first press adds the id,
     * binds the grid and falls through to show the bar. Later presses toggle the id and return
     * early, so the bar follows the remaining count. For example, a long press on "7" gives ["7"]
     * with the bar visible; a second long press on "7" gives [] and hides the bar.
     */
    override fun onItemLongClick(item_id: String, selected: Boolean, assetList: ArrayList<JSONObject>) {
        if (isWatchListTabSelected) {
            watchListAssetList = assetList
            if (watchListId.size == 0 ) {
                watchListId.add(item_id)
                watchListString = TextUtils.join(",", watchListId)
                watchListAdapter.updateList(watchListArr)
                watchListAdapter.setScreenDimensions(_mWidth,_mHeight)

                watchListAdapter.notifyDataSetChanged()
                recWatchList.adapter=watchListAdapter
            } else {
                if (watchListId.contains(item_id)) {
                    watchListId.remove(item_id)
                    if (watchListId.size > 0) {
                        deleteItemsLayout.visibility = View.VISIBLE
                    } else {
                        deleteItemsLayout.visibility = View.GONE
                    }
                } else {
                    watchListId.add(item_id)
                }
                watchListAdapter.updateList(watchListArr)

                watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
                watchListAdapter.notifyDataSetChanged()
                recWatchList.adapter=watchListAdapter
                watchListString = TextUtils.join(",", watchListId)
                return
            }

        } else {
            // The Continue branch does the same with item_id alone; episode ids are added only by
            // onAssetItemClickForBottomSheet.
            if (continueListId.size == 0 ) {
                continueListId.add(item_id)
                continueListString = TextUtils.join(",", continueListId)
                continueListAdapter.updateList(continueListArr)

                continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
                continueListAdapter.notifyDataSetChanged()
                recContinueWatch.adapter=continueListAdapter

            } else {
                if (continueListId.contains(item_id)) {
                    continueListId.remove(item_id)
                    if (continueListId.size > 0) {
                        deleteItemsLayout.visibility = View.VISIBLE
                    } else {
                        deleteItemsLayout.visibility = View.GONE
                    }
                } else {
                    continueListId.add(item_id)
                }
                continueListAdapter.updateList(continueListArr)
                continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
                continueListAdapter.notifyDataSetChanged()
                recContinueWatch.adapter=continueListAdapter
                continueListString = TextUtils.join(",", continueListId)
                return
            }

        }
        // Reached only by the first long press on either tab, which opens the bar.
        deleteItemsLayout.visibility = View.VISIBLE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hide, arrSelection gets a new list rather than being cleared, so code holding the old
        // list keeps its contents. Both branches deselect all rows and empty both id lists.
        if (hidden) {
            Log.e("bvjhvjgv", "called here")
            CustomGridLayoutAdapter.arrSelection = ArrayList()
            watchListAdapter.notifyDataSetChanged()
            continueListAdapter.notifyDataSetChanged()
            for (i in watchListArr.indices) {
                watchListArr[i].setSelectedItem(false)
            }
            for (i in continueListArr.indices) {
                continueListArr[i].setSelectedItem(false)
            }
            watchListId.clear()
            continueListId.clear()
        } else {
            for (i in watchListArr.indices) {
                watchListArr[i].setSelectedItem(false)
            }
            for (i in continueListArr.indices) {
                continueListArr[i].setSelectedItem(false)
            }
            watchListId.clear()
            continueListId.clear()
        }
        // The bar is hidden whether the fragment is being hidden or shown.
        deleteItemsLayout.visibility = View.GONE
    }

    /**
     * While a selection exists on the current tab, this click toggles selection. Otherwise it
     * opens an AssetBottomSheet for the item, passing this fragment, which implements
     * AssetBottomSheet.AssetMoreInfo.
     */
    override fun onAssetItemClickForBottomSheet(jsonObject: JSONObject) {
        if (isWatchListTabSelected) {
            if (watchListId.size > 0 ) {
                // org.json's get throws JSONException if "item_id" is missing.
                val itemId = jsonObject["item_id"].toString()
                if (watchListId.contains(itemId)) {
                    watchListId.remove(itemId)
                    if (watchListId.size > 0) {
                        deleteItemsLayout.visibility = View.VISIBLE
                    } else {
                        deleteItemsLayout.visibility = View.GONE
                    }
                } else {
                    watchListId.add(itemId)
                }
                watchListAdapter.updateList(watchListArr)
                watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
                watchListAdapter.notifyDataSetChanged()
                recWatchList.adapter=watchListAdapter
                watchListString = TextUtils.join(",", watchListId)
            } else {
                AppController.instance!!.setNavCategory("watchlist")
                if (isWatchListTabSelected) {
                    jsonObject.put("shelfName", "mylibrary")
                } else {
                    jsonObject.put("shelfName", "continuewatch")
                }
                val bundle = Bundle()
                bundle.putString("jsonObject",jsonObject.toString())
                val pu = AssetBottomSheet(this)
                pu.arguments = bundle
                pu.show(this.parentFragmentManager, pu.tag)
            }
        } else {
            // On the Continue tab, "item_id" is read before the selection check, so a missing key
            // throws even when no selection exists.
            val itemId = jsonObject["item_id"].toString()
            if (continueListId.size > 0 ) {
                // For "episodic" items, the first entry of "selected_list" is also used for the
                // match; a missing or empty array gives an empty episodeId.
                val seasonItemId = if (jsonObject.getString("type")=="episodic") jsonObject.getJSONArray("selected_list") else null
                val episodeId= if(seasonItemId != null && seasonItemId.length()>0) seasonItemId.getJSONObject(0)["id"].toString() else ""
                if (continueListId.contains(itemId) || continueListId.contains(episodeId)) {
                    Log.e("continueListId",itemId)
                    // Deselecting an episodic item removes the id of each episode in
                    // "selected_list". For example, with entries "e1","e2" and continueListId
                    // ["e1","e2","m3"], the result is ["m3"] and the bar stays visible.
                    if (jsonObject.getString("type")=="episodic") {
                        val jsonArray =  jsonObject.getJSONArray("selected_list")
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            continueListId.remove(obj.getString("id"))
                        }
                    } else {
                        continueListId.remove(itemId)
                    }
                    if (continueListId.size > 0) {
                        deleteItemsLayout.visibility = View.VISIBLE
                    } else {
                        deleteItemsLayout.visibility = View.GONE
                    }
                } else {
                    // Selecting an episodic item adds each episode id instead of the item id, so
                    // ["m3"] becomes ["m3","e1","e2"] and continueListString becomes "m3,e1,e2".
                    if (jsonObject.getString("type")=="episodic") {
                        val jsonArray =  jsonObject.getJSONArray("selected_list")
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            continueListId.add(obj.getString("id"))
                        }
                    } else {
                        continueListId.add(itemId)
                    }
                }
                continueListAdapter.updateList(continueListArr)
                continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
                continueListAdapter.notifyDataSetChanged()
                recContinueWatch.adapter=continueListAdapter
                continueListString = TextUtils.join(",", continueListId)
            } else {
                AppController.instance!!.setNavCategory("watchlist")
                // This branch runs only when the Continue tab is selected, so the tag set here is
                // "continuewatch".
                if (isWatchListTabSelected) {
                    jsonObject.put("shelfName", "mylibrary")
                } else {
                    jsonObject.put("shelfName", "continuewatch")
                }
                val bundle = Bundle()
                bundle.putString("jsonObject",jsonObject.toString())
                val pu = AssetBottomSheet(this)
                pu.arguments = bundle
                pu.show(this.parentFragmentManager, pu.tag)
            }


        }

    }

    // Remove button: delete the selected items of the current tab
    private fun handleDeleteClick() {
        if (isWatchListTabSelected) {
            deleteWatchItems()
        } else {
            deleteContinueItems()
        }
    }

    // Cancel button: clear the selection of the current tab
    private fun handleCancelClick() {
        if (isWatchListTabSelected) {
            // The shared arrSelection is cleared along with this tab's ids, and each row is marked
            // unselected before the grid redraws.
            CustomGridLayoutAdapter.arrSelection.clear()
            watchListId.clear()
            for (i in watchListArr.indices) {
                watchListArr[i].setSelectedItem(false)
            }
            watchListAdapter.updateList(watchListArr)
            watchListAdapter.setScreenDimensions(_mWidth,_mHeight)
            watchListAdapter.notifyDataSetChanged()
        } else {
            CustomGridLayoutAdapter.arrSelection.clear()
            continueListId.clear()
            for (i in continueListArr.indices) {
                continueListArr[i].setSelectedItem(false)
            }
            continueListAdapter.updateList(continueListArr)
            continueListAdapter.setScreenDimensions(_mWidth,_mHeight)
            continueListAdapter.notifyDataSetChanged()
        }
        // The bar hides once nothing is selected, which is what sends the next tap back to opening
        // details.
        deleteItemsLayout.visibility = View.GONE
    }


}
