/*
 * Builds a search screen entirely in code and fills it with search results and recommendations.
 * The header's text listener debounces typing with a coroutine, then calls callSearchApi. That
 * method either replays the first response cached in AppUtils.INSTANCE.searchInitialResult (an
 * empty query after initialization) or asks SearchParser for fresh data. Each response is mapped
 * to two CustomGridLayoutModel lists shown through two CustomGridLayoutAdapter grids. onCreate
 * builds the views and fires the first request, but the adapters and grid managers exist only once
 * onResume has run. Item clicks open AssetDetailsFragment, a bottom sheet or the live tab, after
 * storing navigation state in AppController.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.adapter.CustomGridLayoutAdapter
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.model.RecoSearchResponseModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.GetMethodParser
import com.zennolia.asiancrush.parser.SearchParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.calculateSpanCount
import com.zennolia.asiancrush.utils.calculateWidthHeight
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.convertToGsonJsonObject
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.popFragment
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.view.LayoutClasses.SearchHeaderLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.zennolia.asiancrush.R
import java.util.ArrayList

/**
 * Serves as the click listener for both grid adapters (AppInterface) and for the asset bottom
 * sheet (AssetMoreInfo); onResume and onAssetItemClickForBottomSheet pass this instance to them.
 */
class SearchFragment : Fragment(), View.OnClickListener, AppInterface,
    AssetBottomSheet.AssetMoreInfo {
    /**
     * parentLayout is the view handed back by onCreateView. subLayout holds the result views
     * inside scrollView, and progressLayout overlays progressBar while a search is pending.
     */
    private lateinit var parentLayout: RelativeLayout
    private lateinit var subLayout: RelativeLayout
    private lateinit var progressLayout: RelativeLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var scrollView: NestedScrollView
    /**
     * Becomes true when the first successful response has been cached; from then on an empty query
     * replays that cache instead of using the network.
     */
    var isInitialized: Boolean = false
    /**
     * Starts empty, so the request fired from onCreate is the empty query that loads the initial
     * screen.
     */
    var strSearch: String = ""
    /**
     * Set at the start of every callSearchApi call; the text listener compares new text against it
     * to skip repeating the same search.
     */
    private var prevStrSearch: String = ""
    /**
     * Holds the one pending debounce coroutine; each text change cancels it before scheduling a
     * replacement, and onDestroy cancels it too.
     */
    private var searchJob: Job? = null

    private lateinit var rootView: View

    private lateinit var headerLayout: SearchHeaderLayout

    private lateinit var txt_reco_message: CustomMidTextView
    private lateinit var txt_reco_sub_message: CustomSmallTextView
    private lateinit var recRecoResult: RecyclerView
    private lateinit var recResult: RecyclerView
    /**
     * Both grid managers are created in onResume and get new span counts in
     * onConfigurationChanged.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var recoList: ArrayList<CustomGridLayoutModel> = arrayListOf()
    private var resultList: ArrayList<CustomGridLayoutModel> = arrayListOf()
    private var resultGridLayoutManager: GridLayoutManager? = null
    /**
     * The span count currently applied to both grids.
     */
    private var itemCount: Int = 0
    /**
     * Item width and height handed to both adapters through setScreenDimensions.
     */
    private var _mWidth: Int = 0
    private var _mHeight: Int = 0
    /**
     * Rebuilt for every response; holds the metadata fields and messages of the latest result.
     */
    private lateinit var model: RecoSearchResponseModel
    private lateinit var recoAdapter: CustomGridLayoutAdapter

    private lateinit var searchAdapter: CustomGridLayoutAdapter


    /**
     * Kept in the companion so the Runnable posted by callSearchApi can run it against a given
     * fragment instance.
     */
    companion object {
        // Shows the cached initial search result instead of querying again
        fun runSearchUiUpdate(
            searchFragment: SearchFragment,
            query: String
        ) {
            // The overlay is hidden before the cache check, so the results area is shown again
            // even when no cached result exists.
            searchFragment.progressLayout.visibility = (RelativeLayout.GONE)
            searchFragment.progressBar.visibility = (ProgressBar.GONE)
            searchFragment.subLayout.visibility = (RelativeLayout.VISIBLE)
            if (AppUtils.INSTANCE.searchInitialResult != null) {
                searchFragment.view?.let { searchFragment.hideKeyboard(it) }
                AnalyticsFirebase.logSearchEvent(query)
                val gsonBuilder = GsonBuilder()
                val gson: Gson = gsonBuilder.create()
                searchFragment.model = RecoSearchResponseModel()

                // org.json getString and getInt throw JSONException when a key is missing or can't
                // be converted, so the cached result must carry all five of these fields.
                searchFragment.model.orgQuery = AppUtils.INSTANCE.searchInitialResult!!.getString("org_query")
                searchFragment.model.available = AppUtils.INSTANCE.searchInitialResult!!.getInt("available")
                searchFragment.model.start = AppUtils.INSTANCE.searchInitialResult!!.getInt("start")
                searchFragment.model.limit = AppUtils.INSTANCE.searchInitialResult!!.getInt("limit")
                searchFragment.model.searchResSize = AppUtils.INSTANCE.searchInitialResult!!.getInt("search_res_size")

                // Each message view is hidden when its key is absent, so text left from an earlier
                // query is not shown.
                if (AppUtils.INSTANCE.searchInitialResult!!.has("reco_message")) {
                    searchFragment.model.recoMessage = AppUtils.INSTANCE.searchInitialResult!!.getString("reco_message")
                    searchFragment.model.orgQuery = AppUtils.INSTANCE.searchInitialResult!!.getString("org_query")
                    searchFragment.txt_reco_message.text = searchFragment.model.recoMessage
                    searchFragment.txt_reco_message.visibility = (View.VISIBLE)
                } else {
                    searchFragment.txt_reco_message.visibility = (View.GONE)
                }
                if (AppUtils.INSTANCE.searchInitialResult!!.has("reco_sub_message")) {
                    searchFragment.model.recoSubMessage = AppUtils.INSTANCE.searchInitialResult!!.getString("reco_sub_message")
                    searchFragment.txt_reco_sub_message.text = searchFragment.model.recoSubMessage
                    searchFragment.txt_reco_sub_message.visibility = (View.VISIBLE)
                } else {
                    searchFragment.txt_reco_sub_message.visibility = (View.GONE)
                }

                // The cache is converted to a Gson JsonObject so Gson can map the result arrays
                // straight into CustomGridLayoutModel arrays.
                val results_json = convertToGsonJsonObject(AppUtils.INSTANCE.searchInitialResult!!)

                // RECO_SEARCH
                val recoData = gson.fromJson(results_json.getAsJsonArray("reco_result"), Array<CustomGridLayoutModel>::class.java)
                searchFragment.recoList = ArrayList(recoData.toMutableList())

                // SEARCH
                val searchData = gson.fromJson(results_json.getAsJsonArray("result"), Array<CustomGridLayoutModel>::class.java)
                searchFragment.resultList = ArrayList(searchData.toMutableList())


                // Every recommendation item is tagged "RECO_SEARCH" and every plain result
                // "search". The click handlers later copy a navcat key from the clicked item's
                // JSON into AppController when that key exists.
                if (searchFragment.recoList.isNotEmpty()) {
                    for (i in 0 until searchFragment.recoList.size) {
                        searchFragment.recoList[i].navCat = "RECO_SEARCH"
                    }
                    // The order is: new list, then current dimensions, then attach the adapter,
                    // then refresh. This way the grid binds with both the data and the item size
                    // of this response.
                    searchFragment.recoAdapter.updateList(searchFragment.recoList)
                    searchFragment.recoAdapter.setScreenDimensions(
                        searchFragment._mWidth,
                        searchFragment._mHeight
                    )

                    searchFragment.recRecoResult.visibility = (RecyclerView.VISIBLE)

                    searchFragment.recRecoResult.adapter = searchFragment.recoAdapter
                    searchFragment.recoAdapter.notifyDataSetChanged()

                    searchFragment.progressBar.visibility = (ProgressBar.GONE)
                } else {
                    searchFragment.recRecoResult.visibility = (RecyclerView.GONE)
                    searchFragment.progressBar.visibility = (ProgressBar.GONE)
                }


                // Same steps as the recommendation grid, applied to the plain search results.
                if (searchFragment.resultList.isNotEmpty()) {
                    for (i in 0 until searchFragment.resultList.size) {
                        searchFragment.resultList[i].navCat = "search"
                    }
                    searchFragment.searchAdapter.updateList(searchFragment.resultList)
                    searchFragment.searchAdapter.setScreenDimensions(
                        searchFragment._mWidth,
                        searchFragment._mHeight
                    )

                    searchFragment.recResult.visibility =
                        (RecyclerView.VISIBLE)

                    searchFragment.recResult.adapter = searchFragment.searchAdapter
                    searchFragment.searchAdapter.notifyDataSetChanged()

                    searchFragment.progressBar.visibility =
                        (ProgressBar.GONE)
                } else {
                    searchFragment.recResult.visibility = (RecyclerView.GONE)
                    searchFragment.progressBar.visibility =
                        (ProgressBar.GONE)
                }
            }
        }
    }

    /**
     * The whole view tree is built here, and onCreateView only returns parentLayout, so it is
     * created once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollView = NestedScrollView(requireContext())
        parentLayout = RelativeLayout(requireContext())
        subLayout = RelativeLayout(requireContext())
        progressLayout = RelativeLayout(requireContext())
        progressBar = ProgressBar(requireContext())
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.mobile_background_gradient)

        // Width and height come from the current orientation. onConfigurationChanged recomputes
        // them and updates these fields.
        _mWidth = calculateWidthHeight(
            resources.configuration.orientation,
            requireContext(),
            requireActivity()
        )["width"]!!
        // The !! throws if calculateWidthHeight returns no "height" entry.
        _mHeight = calculateWidthHeight(
            resources.configuration.orientation,
            requireContext(),
            requireActivity()
        )["height"]!!
        // initLayout must run before callSearchApi, because the response handling writes to the
        // header, message views and grids that initLayout creates.
        initLayout()
        rootView = parentLayout
        // isInitialized is still false here, so this empty query always goes to SearchParser, and
        // its response becomes the cached initial result.
        callSearchApi(strSearch)
        progressLayout.visibility = (RelativeLayout.VISIBLE)
        subLayout.visibility = (RelativeLayout.GONE)

        // Keeps the navigation drawer locked closed while this screen is set up.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    }




    /**
     * prevStrSearch is updated before any result arrives, so a repeat of the same text is skipped
     * even while this request is still running.
     */
    fun callSearchApi(query: String) {
        prevStrSearch = query
        // The debounce job calls this method from an IO-dispatcher thread. The cache replay is
        // therefore posted to the main looper, so the views are touched on the main thread.
        if (isInitialized && query == "") {
            val runnable = Runnable {
                runSearchUiUpdate(
                    this,
                    query
                )
            }
            val handler = Handler(Looper.getMainLooper())
            handler.post(runnable)
        } else {
            // SearchParser calls back with a result map and a success flag. A failed call clears
            // the search box, and any map that comes back is still rendered.
            SearchParser().searchParse(query) { result, isSuccess ->
                progressLayout.visibility = (RelativeLayout.GONE)
                progressBar.visibility = (ProgressBar.GONE)
                subLayout.visibility = (RelativeLayout.VISIBLE)
                if ((!isSuccess)) {

                    progressLayout.visibility = (RelativeLayout.GONE)
                    progressBar.visibility = (ProgressBar.GONE)
                    subLayout.visibility = (RelativeLayout.VISIBLE)
                    headerLayout.getCustomSearchBoxComponent().clearText()
                }
                result?.let {
                    // Only the first response is cached. Example: the screen opens and the
                    // empty-query response is stored; the user types "abc" and then erases it; 600
                    // ms later callSearchApi("") replays the stored response with no network call.
                    if (!isInitialized) {
                        AppUtils.INSTANCE.searchInitialResult = convertMapToJSON(result)
                        isInitialized = true
                    }

                    // searchResult on the shared AppUtils instance is filled once, from whichever
                    // response first arrives while it is null.
                    if (AppUtils.INSTANCE.searchResult == null) {
                        AppUtils.INSTANCE.searchResult = convertMapToJSON(result)
                    }


                    view?.let { hideKeyboard(it) }

                    AnalyticsFirebase.logSearchEvent(query)

                    // search_res_size falls back to 0 for the analytics event when the key is
                    // missing.
                    val search_res_size = if (it.containsKey("search_res_size")) {
                        it["search_res_size"] as Int
                    } else {
                        0
                    }
                    // Empty queries, such as the initial load, are logged to Firebase but not sent
                    // to JTVAnalytics.
                    if (!query.equals("")) {
                        JTVAnalytics.INSTANCE.sendSearchEvent(query, search_res_size)
                    }

                    val gsonBuilder = GsonBuilder()
                    val gson: Gson = gsonBuilder.create()
                    model = RecoSearchResponseModel()

                    // The as Int casts require these map values to already be Int. Calling
                    // toString on a missing org_query yields the text "null".
                    model.orgQuery = it["org_query"].toString()
                    model.available = it["available"] as Int
                    model.start = it["start"] as Int
                    model.limit = it["limit"] as Int
                    model.searchResSize = it["search_res_size"] as Int

                    if (it.containsKey("reco_message")) {
                        model.recoMessage = it["reco_message"].toString()
                        model.orgQuery = it["org_query"].toString()
                        txt_reco_message.text = model.recoMessage
                        txt_reco_message.visibility = (View.VISIBLE)
                    } else {
                        txt_reco_message.visibility = (View.GONE)
                    }
                    if (it.containsKey("reco_sub_message")) {
                        model.recoSubMessage = it["reco_sub_message"].toString()
                        txt_reco_sub_message.text = model.recoSubMessage
                        txt_reco_sub_message.visibility = (View.VISIBLE)
                    } else {
                        txt_reco_sub_message.visibility = (View.GONE)
                    }



                    // The map goes through org.json and then Gson so the arrays can be
                    // deserialized the same way as in runSearchUiUpdate.
                    val results_json = convertToGsonJsonObject(convertMapToJSON(it))

                    // RECO_SEARCH
                    val recoData = gson.fromJson(results_json.getAsJsonArray("reco_result"), Array<CustomGridLayoutModel>::class.java)
                    recoList = ArrayList(recoData.toMutableList())

                    // SEARCH
                    val searchData = gson.fromJson(results_json.getAsJsonArray("result"), Array<CustomGridLayoutModel>::class.java)
                    resultList = ArrayList(searchData.toMutableList())


                    // Same binding steps as in runSearchUiUpdate, applied to the fresh response.
                    if (recoList.isNotEmpty()) {
                        for (i in 0 until recoList.size) {
                            recoList[i].navCat = "RECO_SEARCH"
                        }
                        recoAdapter.updateList(recoList)
                        recoAdapter.setScreenDimensions(_mWidth, _mHeight)

                        recRecoResult.visibility = (RecyclerView.VISIBLE)

                        recRecoResult.adapter = recoAdapter
                        recoAdapter.notifyDataSetChanged()

                        progressBar.visibility = (ProgressBar.GONE)
                    } else {
                        recRecoResult.visibility = (RecyclerView.GONE)
                        progressBar.visibility = (ProgressBar.GONE)
                    }


                    if (resultList.isNotEmpty()) {
                        for (i in 0 until resultList.size) {
                            resultList[i].navCat = "search"
                        }
                        searchAdapter.updateList(resultList)
                        searchAdapter.setScreenDimensions(_mWidth, _mHeight)

                        recResult.visibility = (RecyclerView.VISIBLE)

                        recResult.adapter = searchAdapter
                        searchAdapter.notifyDataSetChanged()

                        progressBar.visibility = (ProgressBar.GONE)
                    } else {
                        recResult.visibility = (RecyclerView.GONE)
                        progressBar.visibility = (ProgressBar.GONE)
                    }

                }
            }
        }
    }


    /**
     * Back from search switches the bottom navigation to the home tab instead of popping a
     * fragment.
     */
    private fun goToBack() {
        NavigationSingleton.navView.setSelectedItemId(R.id.navigation_home)
    }

    /**
     * Hides the soft keyboard using the window token of the given view; flag 0 requests no special
     * hide behaviour.
     */
    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Stacking order: the header sits at the top, and the progress overlay and scrollView sit
     * below it. Inside subLayout come the result grid, the reco message under it, then the sub
     * message, then the recommendation grid, so plain results appear above recommendations.
     */
    private fun initLayout() {

        checkTablet(requireContext())
        val orientation = requireContext().getResources().getConfiguration().orientation

        val params: RelativeLayout.LayoutParams =
            relativeLayoutMatchWrap()
        params.setMargins(
            dpToPx(requireContext(), 15),
            dpToPx(requireContext(), 15),
            dpToPx(requireContext(), 15),
            0
        )

        // The header is 55 dp tall.
        headerLayout = SearchHeaderLayout(
            requireContext(),
            dpToPx(requireContext(), 55)
        )

        headerLayout.getCustomSearchBoxComponent().setSearchImageDrawable(
            R.drawable.search_active,
            dpToPx(requireContext(), 10),
            dpToPx(requireContext(), 10)
        )
        headerLayout.getCustomSearchBoxComponent().setInputBox(
            ContextCompat.getColor(requireContext(), R.color.white),
            ContextCompat.getColor(requireContext(), R.color.white),
            "Search"
        )

        // A generated id lets the BELOW rules of the overlay and scroll view refer to the header.
        headerLayout.id = View.generateViewId()


        // Runs on every text change. Each change first posts the progress overlay to the main
        // thread and hides the results.
        headerLayout.textChangeListener(fun(text: String) {

            val progressViewer = Handler(Looper.getMainLooper())
            progressViewer.post {
                progressLayout.visibility = (RelativeLayout.VISIBLE)
                progressBar.visibility = (ProgressBar.VISIBLE)
                subLayout.visibility = (RelativeLayout.GONE)
            }
            // Debounce typing: wait before firing the search request
            val requestDelayMs = 600L
            if (text != "") {
                // hadPending is read before cancel(), because a cancelled job no longer reports
                // isActive.
                val hadPending = searchJob?.isActive == true
                searchJob?.cancel()
                // Same query as the last one with nothing pending: nothing to search again
                if (!hadPending && prevStrSearch != "" && text == prevStrSearch) {
                    return
                }
                // Every change opens a new IO scope that is reachable only through searchJob.
                // Typing "a", "ab", "abc" less than 600 ms apart cancels the first two jobs during
                // their delay, so only "abc" is searched after 600 ms of quiet.
                searchJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(requestDelayMs)
                    // Cancels the shared OkHttp call only if it has already been executed, so a
                    // slower earlier response is dropped. Example: if the request for "ab" has
                    // started when the delayed job for "abc" runs, that job cancels it.
                    GetMethodParser.INSTANCE.call?.let { okHttpCall ->
                        if (okHttpCall.isExecuted) {
                            okHttpCall.cancel()
                        }

                    }
                    strSearch = ""
                    strSearch = text
                    // This call runs on the IO thread of the job.
                    callSearchApi(strSearch)
                }
            } else {
                // Clearing the box has no repeat check: after the delay it always calls
                // callSearchApi with the empty query, which replays the cache once initialized.
                searchJob?.cancel()
                searchJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(requestDelayMs)
                    GetMethodParser.INSTANCE.call?.let { okHttpCall ->
                        if (okHttpCall.isExecuted) {
                            okHttpCall.cancel()
                        }

                    }
                    strSearch = ""
                    strSearch = text
                    callSearchApi(strSearch)
                }
            }
        })

        // The header's back button leads to the home tab via goToBack.
        headerLayout.backBtnClick {
            goToBack()
        }


        // The scroll view starts 15 dp below the header.
        val params2: RelativeLayout.LayoutParams =
            relativeLayoutMatchMatch()
        params2.addRule(RelativeLayout.BELOW, headerLayout.id)
        params2.topMargin = dpToPx(requireContext(), 15)
        scrollView.layoutParams = params2

        val params3: RelativeLayout.LayoutParams =
            relativeLayoutMatchMatch()
        params3.topMargin = dpToPx(requireContext(), 15)
        // subLayout adds its own 15 dp top margin inside the scroll view, on top of the scroll
        // view's margin.
        subLayout.layoutParams = params3

        parentLayout.addView(headerLayout)

        val params4: RelativeLayout.LayoutParams =
            relativeLayoutMatchMatch()
        // The progress overlay fills the area under the header, with the spinner centered in it.
        params4.addRule(RelativeLayout.BELOW, headerLayout.getId())
        params4.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressLayout.layoutParams = params4

        val params5: RelativeLayout.LayoutParams =
            relativeLayoutMatchWrap()
        params5.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar.layoutParams = params5
        progressLayout.addView(progressBar)
        parentLayout.addView(progressLayout)

        val params8: RelativeLayout.LayoutParams =
            relativeLayoutMatchWrap()
        // These margins are raw pixels, not dp.
        params8.setMargins(10, 10, 10, 10)

        recResult = RecyclerView(requireContext())
        recResult.id = View.generateViewId()
        recResult.layoutParams = params8

        subLayout.addView(recResult)

        // The reco message sits under the result grid, with 25 dp side margins.
        val paramText: RelativeLayout.LayoutParams = relativeLayoutMatchWrap()
        paramText.addRule(RelativeLayout.BELOW, recResult.id)
        paramText.setMargins(
            dpToPx(requireContext(), 25),
            0,
            dpToPx(requireContext(), 25),
            0
        )

        txt_reco_message = CustomMidTextView(
            requireContext()
        )
        txt_reco_message.id = View.generateViewId()
        // Starts with empty text; each response sets or hides it.
        txt_reco_message.setResource("", R.color.white, R.font.open_sans_bold)
        txt_reco_message.gravity = Gravity.CENTER
        txt_reco_message.layoutParams = paramText
        subLayout.addView(txt_reco_message)


        // The sub message sits under the reco message.
        val params6: RelativeLayout.LayoutParams =
            relativeLayoutMatchWrap()
        params6.setMargins(
            dpToPx(requireContext(), 15),
            dpToPx(requireContext(), 10),
            dpToPx(requireContext(), 15),
            dpToPx(requireContext(), 0)
        )
        params6.addRule(RelativeLayout.BELOW, txt_reco_message.id)

        txt_reco_sub_message = CustomSmallTextView(
            requireContext()
        )
        txt_reco_sub_message.id = View.generateViewId()
        txt_reco_sub_message.setResource("", R.color.white, R.font.open_sans_medium)
        txt_reco_sub_message.gravity = Gravity.CENTER
        txt_reco_sub_message.layoutParams = params6
        subLayout.addView(txt_reco_sub_message)


        // The recommendation grid sits under the sub message.
        val params7: RelativeLayout.LayoutParams =
            relativeLayoutMatchWrap()
        params7.addRule(RelativeLayout.BELOW, txt_reco_sub_message.id)
        params7.setMargins(10, 10, 10, 10)

        recRecoResult = RecyclerView(requireContext())
        recRecoResult.id = View.generateViewId()
        recRecoResult.layoutParams = params7

        subLayout.addView(recRecoResult)


        scrollView.addView(subLayout)
        parentLayout.addView(scrollView)

    }

    /**
     * Pops this fragment via popFragment when the clicked view's id is R.id.back; any other id
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                popFragment(requireActivity())
            }
        }
    }

    /**
     * Returns the tree already built in onCreate; the inflater and container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return parentLayout
    }

    /**
     * Cancelling the pending debounce job keeps callSearchApi from running after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        searchJob?.cancel()
        super.onDestroy()
    }


    /**
     * Portrait is requested whenever the fragment is shown again. The progress overlay is hidden
     * on both hide and show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        progressLayout.visibility = (RelativeLayout.GONE)
        super.onHiddenChanged(hidden)
    }

    /**
     * The !! on both grid managers requires onResume to have run before any configuration change
     * arrives.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val spanCount = calculateSpanCount(
            newConfig.orientation,
            requireContext()
        )
        val dimens = calculateWidthHeight(
            newConfig.orientation,
            requireContext(),
            requireActivity()
        )
        _mWidth = dimens["width"]!!
        _mHeight = dimens["height"]!!
        // Span counts change only when they differ. Example: itemCount is 3 and calculateSpanCount
        // returns 5 for the new orientation, so both managers switch to 5 columns.
        if (spanCount != itemCount) {
            itemCount = spanCount
            gridLayoutManager!!.spanCount = itemCount
            resultGridLayoutManager!!.spanCount = itemCount
        }

        // Rebinding the current lists with the new dimensions makes item sizes follow the new
        // width and height.
        if (recoList.isNotEmpty()) {

            recoAdapter.updateList(recoList)
            recoAdapter.setScreenDimensions(dimens["width"]!!, dimens["height"]!!)
            recoAdapter.notifyDataSetChanged()
            recRecoResult.adapter = recoAdapter


        }

        if (resultList.isNotEmpty()) {

            searchAdapter.updateList(resultList)
            searchAdapter.setScreenDimensions(dimens["width"]!!, dimens["height"]!!)
            searchAdapter.notifyDataSetChanged()
            recResult.adapter = searchAdapter

        }

    }

    /**
     * Fresh, empty adapters and grid managers are made on every resume. The managers are attached
     * at once, while the adapters are attached only by the next response or configuration change.
     */
    override fun onResume() {
        super.onResume()
        Log.e("ON_RESUME", "CALL")
        recoAdapter = CustomGridLayoutAdapter(requireContext(), this, false)
        searchAdapter = CustomGridLayoutAdapter(requireContext(), this, false)
        itemCount = calculateSpanCount(
            resources.configuration.orientation,
            requireContext()
        )

        recoAdapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
        gridLayoutManager = GridLayoutManager(requireContext(), itemCount)
        resultGridLayoutManager = GridLayoutManager(requireContext(), itemCount)


        recRecoResult.layoutManager = gridLayoutManager
        recResult.layoutManager = resultGridLayoutManager
    }


    /**
     * Ids that are empty or the text "null" are ignored. The details fragment is added on top with
     * a back-stack entry, so Back returns to this search screen with its state intact.
     */
    override fun onItemClick(
        item_id: String,
        jsonObject: JSONObject,
        assetList: ArrayList<JSONObject>
    ) {
        if (item_id != "null" && item_id != "") {
            var bundle = Bundle()
            bundle.putString("item_id", item_id)
            bundle.putString("jsonObject", jsonObject.toString())

            // The item's navcat wins; without it the category is "search".
            if (jsonObject.has("navcat")) {
                var navcat = jsonObject.getString("navcat")
                AppController.instance!!.navCategory = "${navcat}"
            } else {
                AppController.instance!!.navCategory = "search"
            }

            val fragTable = AssetDetailsFragment()
            fragTable.arguments = bundle

            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.nav_host_fragment_activity_main,
                fragTable,
                "__DETAILS_FRAGMENT__"
            )
            fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__")
            fragmentTransaction.commit()
        }
    }


    /**
     * Long clicks, dropdown clicks and sub-shelf clicks from AppInterface take no action on this
     * screen.
     */
    override fun onItemLongClick(
        item_id: String,
        isLived: Boolean,
        assetList: ArrayList<JSONObject>
    ) {
    }

    override fun onDropDownItemClick(item: Int, name: String) {
    }

    /**
     * A missing id leaves assetId empty, so nothing happens. Otherwise the id is stored for the
     * live TV tab, and the bottom navigation switches to that tab.
     */
    override fun onLiveItemClick(jsonObject: JSONObject) {
        var assetId = ""
        if (jsonObject.has("id")) assetId = jsonObject["id"].toString()

        if (assetId.isNotEmpty() && assetId.isNotEmpty() && assetId.length > 0) {
            AppController.instance!!.searchedChannelId = "${assetId}"
            NavigationSingleton.navView.setSelectedItemId(R.id.navigation_livetv)

        }
    }

    override fun subShelfItemClick(url: String, name: String) {
    }
    /**
     * Opens the asset bottom sheet with this fragment as its more-info listener, after recording
     * the same navcat fallback as onItemClick.
     */
    override fun onAssetItemClickForBottomSheet(jsonObject: JSONObject) {
        val bundle = Bundle()

        bundle.putString("jsonObject", jsonObject.toString())

        if (jsonObject.has("navcat")) {
            var navcat = jsonObject.getString("navcat")
            AppController.instance!!.navCategory = "${navcat}"
        } else {
            AppController.instance!!.navCategory = "search"
        }

        val bottomSheetDialog = AssetBottomSheet(this)
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(parentFragmentManager, bottomSheetDialog.tag)

    }

    /**
     * Works like onItemClick, but also rejects a null id and passes the JSON under "shelfResponse"
     * instead of "jsonObject".
     */
    override fun onAssetMoreInfoClick(id: String?, jsonObject: JSONObject) {
        if (id != "null" && id != "" && id != null) {
            var bundle = Bundle()
            bundle.putString("item_id", id)
            bundle.putString("shelfResponse", jsonObject.toString())

            if (jsonObject.has("navcat")) {
                var navcat = jsonObject.getString("navcat")
                AppController.instance!!.navCategory = "${navcat}"
            } else {
                AppController.instance!!.navCategory = "search"
            }

            val fragTable = AssetDetailsFragment()
            fragTable.arguments = bundle

            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.nav_host_fragment_activity_main,
                fragTable,
                "__DETAILS_FRAGMENT__"
            )
            fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__")
            fragmentTransaction.commit()
        }
    }
}
