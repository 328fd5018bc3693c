/*
 * Shows a full-screen season and episode picker in a focusable PopupWindow over the given anchor
 * view. Construction parses the optional JSONArray with Gson into EpisodeModel seasons, names them
 * "Season 1" to "Season n", and lists the first season's episodes in a RecyclerView. Tapping the
 * header opens CustomModalView with those names, and the chosen index returns through
 * onDropDownItemClick, which rebuilds the list for that season. The popup must exist before the
 * list is built because each adapter receives it, and the header's back button dismisses it.
 */
package com.zennolia.asiancrush.player.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomModalView
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.Episode
import com.zennolia.asiancrush.model.EpisodeModel
import com.zennolia.asiancrush.player.PlayerEpisodeListAdapter
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.view.LayoutClasses.GenreHeaderLayout
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The popup's content is parentView, not this RelativeLayout; view serves as the anchor for both
 * the popup and the season modal.
 */
class EpisodeOverlay @JvmOverloads constructor(
        view: View,
        context: Context,
        array: JSONArray? = null,
        val playerControllerInterface: PlayerControllerInterface,
        window: Window,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AppInterface {

    private val isTablet = checkTablet(context)

    private val parentView = RelativeLayout(context)

    private val headerLayout = GenreHeaderLayout(context, dpToPx(context, 60))
    private val recEpisode = RecyclerView(context)
    private lateinit var episodeAdapter: PlayerEpisodeListAdapter
    private lateinit var episodeResponseList: ArrayList<EpisodeModel>
    internal var arrName = arrayListOf<String>()
    private lateinit var popupWindow: PopupWindow
    internal var selectedSeason = ""

    /**
     * showPopupWindow must run first: createSpinner passes popupWindow to the adapter, and reading
     * the lateinit field before it is set would throw UninitializedPropertyAccessException.
     */
    init {

        parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        parentView.layoutParams = relativeLayoutMatchMatch()

        showPopupWindow(view)

        setHeaderAndRecyclerViewLayout(view, array)
    }

    /**
     * Preselects the first season name and its episodes; with an empty list nothing is set, so the
     * adapter stays uninitialized and the RecyclerView has no adapter.
     */
    private fun createSpinner (list: ArrayList<String>) {
        if (list.isNotEmpty()) {
            selectedSeason = list[0]
            headerLayout.customDropDownComponent.setTextInput(ContextCompat.getColor(context, R.color.white), selectedSeason)
            recEpisode.visibility = View.VISIBLE
            episodeAdapter = PlayerEpisodeListAdapter(context, playerControllerInterface, popupWindow)
            // Index 0 works because arrName is built with one entry per element of
            // episodeResponseList.
            episodeAdapter.updateList(episodeResponseList[0].episodes as ArrayList<Episode>)
            recEpisode.layoutManager = LinearLayoutManager(context)
            recEpisode.adapter = episodeAdapter
        }
    }

    private fun setHeaderAndRecyclerViewLayout(view: View, array: JSONArray?){
        // The drop-down icon's two dimensions are doubled on tablets, 30 and 50 dp instead of 15
        // and 25 dp.
        headerLayout.customDropDownComponent.setDropDownImageDrawable(R.drawable.drop_down, if (isTablet) dpToPx(context, 30) else dpToPx(context, 15), if (isTablet) dpToPx(context, 50) else dpToPx(context, 25))
        headerLayout.customDropDownComponent.setTextInput(ContextCompat.getColor(context, R.color.appColor), "")
        // A generated id is needed so the RecyclerView's BELOW rule can refer to the header.
        headerLayout.id = View.generateViewId()

        headerLayout.setOnClickListener {
            // Passing this as the AppInterface routes the chosen season back to
            // onDropDownItemClick.
            CustomModalView().showPopupWindow(view, context, arrName, selectedSeason, this)
        }

        headerLayout.backBtnClick {
            popupWindow.dismiss()
        }

        // With a null array no seasons are parsed, arrName stays empty and episodeResponseList is
        // never assigned.
        array?.let {
            val listJson = GsonBuilder().create().fromJson(it.toString(), Array<EpisodeModel>::class.java)
            episodeResponseList = ArrayList(listJson.toList())

            // Names are one-based while positions are zero-based, e.g. three seasons give "Season
            // 1" to "Season 3", and "Season 2" sits at index 1, matching episodeResponseList[1].
            for (i in 1..episodeResponseList.size) {
                arrName.add("Season $i")
            }

            createSpinner(arrName)
        }

        parentView.addView(headerLayout)

        val layoutParamsRec = relativeLayoutMatchWrap()
        layoutParamsRec.addRule(BELOW, headerLayout.id)
        layoutParamsRec.topMargin = dpToPx(context, 15)
        recEpisode.layoutParams = layoutParamsRec
        parentView.addView(recEpisode)
    }

    /**
     * The true argument makes the popup focusable, and with MATCH_PARENT in both dimensions at
     * CENTER with zero offsets it covers the anchor's window.
     */
    private fun showPopupWindow(view: View) {
        popupWindow = PopupWindow(
                parentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        )

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * index is the position within arrName, used directly into episodeResponseList; each selection
     * creates a new adapter and layout manager rather than updating the existing ones.
     */
    override fun onDropDownItemClick(index: Int, name: String) {
        headerLayout.customDropDownComponent.setTextInput(ContextCompat.getColor(context, R.color.white), name)
        selectedSeason = name
        recEpisode.visibility = View.VISIBLE
        episodeAdapter = PlayerEpisodeListAdapter(context, playerControllerInterface, popupWindow)
        episodeAdapter.updateList(episodeResponseList[index].episodes as ArrayList<Episode>)
        recEpisode.layoutManager = LinearLayoutManager(context)
        recEpisode.adapter = episodeAdapter
    }

    /**
     * The remaining AppInterface callbacks have empty bodies, so this overlay reacts only to
     * season selection.
     */
    override fun subShelfItemClick(url: String, name: String) {}
    override fun onAssetItemClickForBottomSheet(item: JSONObject) { }
    override fun onItemClick(item_id: String, item: JSONObject, assetList: ArrayList<JSONObject>) {}
    override fun onItemLongClick(item_id: String, long: Boolean, assetList: ArrayList<JSONObject>) { }
    override fun onLiveItemClick(item: JSONObject) { }

    interface OnEpisodeItemClick {
        @Throws(JSONException::class)
        fun onEpisodeClick(item: JSONObject)
    }
}
