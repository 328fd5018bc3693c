/*
 * Shows a genre's titles in a grid, with a drop-down to switch between genres. onCreate locks the
 * drawer closed, reads the arguments, builds the whole view tree and starts the first fetch, and
 * onCreateView only returns that prebuilt parentLayout. The header drop-down lists genreList names
 * through CustomModalView and calls back onDropDownItemClick, which swaps name and url and fetches
 * again. The grid's span count and item size come from utility helpers and are recalculated on
 * each configuration change. A tap on an asset opens AssetBottomSheet, whose more-info action adds
 * AssetDetailsFragment over the nav host.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.SubShelfAdapter
import com.zennolia.asiancrush.component.CustomModalView
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.GenresResponseModel
import com.zennolia.asiancrush.model.SubShelfModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.GenresDetailsParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.calculateSpanCount
import com.zennolia.asiancrush.utils.calculateWidthHeight
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.GenreHeaderLayout
import com.google.gson.Gson

import java.util.ArrayList

import org.json.JSONObject

/**
 * Genre page opened from the drawer's genre list with the arguments "name", "url" and "list" (every
 * genre, for the drop-down). The titles of the genre's url are shown in a grid; picking another
 * genre in the drop-down loads its url in place.
 */
class GenreFragment : Fragment(), AppInterface, AssetBottomSheet.AssetMoreInfo {

    private lateinit var parentLayout: RelativeLayout
    private lateinit var genreHeaderLayout: GenreHeaderLayout
    private lateinit var recGenre: RecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var adapter: SubShelfAdapter

    /**
     * name and url hold the genre currently shown; the drop-down changes both. genreList feeds the
     * drop-down and maps a chosen index back to its url.
     */
    private var name = ""
    private var url = ""
    private var genreList = ArrayList<GenresResponseModel>()
    private var spanCount = 0

    private fun initialize() {
        arguments?.let {
            // The string template turns a missing argument into the text "null", which
            // getGenreItems treats as having no url.
            name = "${it.getString("name")}"
            url = "${it.getString("url")}"
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            (it.getSerializable("list") as? ArrayList<GenresResponseModel>)?.let { list -> genreList = list }
        }
    }

    private fun createLayout() {
        parentLayout = RelativeLayout(requireContext())
        parentLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        parentLayout.setBackgroundResource(R.color.black)

        // The header is 40dp high, and the drop-down initially shows the starting genre's name in
        // white.
        genreHeaderLayout = GenreHeaderLayout(requireContext(), dpToPx(requireContext(), 40))
        genreHeaderLayout.id = View.generateViewId()
        genreHeaderLayout.customDropDownComponent.setDropDownImageDrawable(R.drawable.drop_down, 15, 25)
        genreHeaderLayout.customDropDownComponent.setTextInput(ContextCompat.getColor(requireContext(), R.color.white), name)
        genreHeaderLayout.setOnClickListener {
            // The names are rebuilt on each tap, in genreList order, so the index the popup
            // returns points back into genreList.
            val names = ArrayList<String>()
            for (genre in genreList) {
                names.add("${genre.name}")
            }
            CustomModalView().showPopupWindow(parentLayout, requireContext(), names, name, this)
        }
        genreHeaderLayout.backBtnClick {
            // Back selects the home tab in the shared navigation view instead of popping a
            // fragment.
            NavigationSingleton.navView.selectedItemId = R.id.navigation_home
        }
        parentLayout.addView(genreHeaderLayout)

        spanCount = calculateSpanCount(resources.configuration.orientation, requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        adapter = SubShelfAdapter(requireContext(), this)
        // This has to run after the adapter is created, because it writes the item size into the
        // adapter.
        setScreenDimensions(resources.configuration.orientation)
        recGenre = RecyclerView(requireContext())
        recGenre.layoutManager = gridLayoutManager
        recGenre.adapter = adapter
        val recParams = relativeLayoutMatchWrap()
        recParams.addRule(RelativeLayout.BELOW, genreHeaderLayout.id)
        recParams.topMargin = dpToPx(requireContext(), 15)
        recGenre.layoutParams = recParams
        parentLayout.addView(recGenre)
    }

    private fun setScreenDimensions(orientation: Int) {
        val widthHeight = calculateWidthHeight(orientation, requireContext(), requireActivity())
        // The !! assumes calculateWidthHeight always returns both a "width" and a "height" entry.
        adapter.setScreenDimensions(widthHeight["width"]!!, widthHeight["height"]!!)
    }

    /**
     * A blank or "null" url loads nothing. Each response replaces the grid's items.
     */
    private fun getGenreItems(genreUrl: String) {
        if (genreUrl == "" || genreUrl == "null") return
        showProgress(requireContext())
        // Progress is shown before the request, and the callback hides it first, whatever the
        // result.
        GenresDetailsParser().getGenresAssetList(genreUrl) { list ->
            hideProgress()
            val gson = Gson()
            val modelList = ArrayList<SubShelfModel>()
            // Each map is converted to JSON and parsed back into a SubShelfModel. A null list
            // produces an empty grid.
            list?.forEach { map ->
                modelList.add(gson.fromJson(gson.toJson(map), SubShelfModel::class.java))
            }
            adapter.updatedList(modelList)
        }
    }

    override fun onDropDownItemClick(index: Int, name: String) {
        // An index outside genreList is ignored, so the shown name and url stay unchanged.
        if (index in genreList.indices) {
            this.name = name
            url = "${genreList[index].url}"
            genreHeaderLayout.customDropDownComponent.setTextInput(ContextCompat.getColor(requireContext(), R.color.white), name)
            getGenreItems(url)
        }
    }

    override fun onAssetItemClickForBottomSheet(item: JSONObject) {
        AppController.getInstance()!!.navCategory = "gerner"
        AppController.getInstance()!!.setGenreName(name)
        val bundle = Bundle()
        bundle.putString("jsonObject", item.toString())
        val assetBottomSheet = AssetBottomSheet(this)
        assetBottomSheet.arguments = bundle
        assetBottomSheet.show(parentFragmentManager, assetBottomSheet.tag)
    }

    override fun onAssetMoreInfoClick(item_id: String?, jsonObject: JSONObject) {
        // The details page opens only for an id that is not null, not the text "null" and not
        // empty.
        if (item_id != null && item_id != "null" && item_id != "") {
            AppController.getInstance()!!.navCategory = "gerner"
            AppController.getInstance()!!.setGenreName(name)
            val bundle = Bundle()
            bundle.putString("item_id", item_id)
            bundle.putString("shelfResponse", jsonObject.toString())
            val fragment = AssetDetailsFragment()
            fragment.arguments = bundle
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            // The details fragment is added rather than replaced, so this grid stays underneath.
            // The back stack entry lets Back remove only the details.
            ft.add(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__")
            ft.addToBackStack("__DETAILS_FRAGMENT__")
            ft.commit()
        }
    }

    /**
     * The remaining AppInterface callbacks are left empty, so these taps do nothing on this page.
     */
    override fun onItemClick(item_id: String, item: JSONObject, assetList: ArrayList<JSONObject>) {
    }

    override fun onItemLongClick(item_id: String, selected: Boolean, assetList: ArrayList<JSONObject>) {
    }

    override fun onLiveItemClick(item: JSONObject) {
    }

    override fun subShelfItemClick(url: String, name: String) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newSpanCount = calculateSpanCount(newConfig.orientation, requireContext())
        // The span count changes only when the new orientation gives a different value. The item
        // size is always recalculated, and every item is rebound.
        if (newSpanCount != spanCount) {
            spanCount = newSpanCount
            gridLayoutManager.spanCount = spanCount
        }
        setScreenDimensions(newConfig.orientation)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initialize()
        // The layout is built in onCreate, so parentLayout already exists when onCreateView
        // returns it.
        createLayout()
        getGenreItems(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return parentLayout
    }
}
