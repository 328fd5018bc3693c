/*
 * Shows a season picker above a list of episodes for an asset; both stay hidden until episode data
 * arrives. updateEpisodeLayout starts a fetch through EpisodeDetailsParser. The fetch callback
 * rebuilds the season list and calls createSpinner, which reveals the views and shows the first
 * season. Later season changes go through updateEpisodeAdapter, which relies on the season names
 * and the episode models sharing the same index.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.EpisodeListAdapter
import com.zennolia.asiancrush.component.CustomModalView
import com.zennolia.asiancrush.component.CustomSpinnerComponent
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.Episode
import com.zennolia.asiancrush.model.EpisodeModel
import com.zennolia.asiancrush.parser.EpisodeDetailsParser
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.google.gson.Gson
import com.google.gson.GsonBuilder

@SuppressLint("ViewConstructor")
class EpisodeLayout(
    context: Context,
    var assetId:String,
    private val clickEpisode: EpisodeListAdapter.EpisodeClick,
    private val parentView: View,
    private val appInterface: AppInterface
) : LinearLayout(context) {

    /**
     * seasonNameArray and episodeResponseList are kept parallel: entry i of one names entry i of
     * the other.
     */
    private var seasonNameArray: ArrayList<String> = ArrayList()
    private var selectedSeason: String = ""

    private val popupWindow = CustomModalView()
    private val episodeSpinner = CustomSpinnerComponent(context)
    private val episodeRecyclerView = RecyclerView(context)
    /**
     * Assigned only in createSpinner, when at least one season exists. Calling
     * updateEpisodeAdapter before that throws UninitializedPropertyAccessException.
     */
    private lateinit var episodeAdapter: EpisodeListAdapter
    private lateinit var episodeResponseList: ArrayList<EpisodeModel>

    init {

        this.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, 0, dpToPx(context, 20))
            }
        this.orientation = VERTICAL

        this.addView(
            linearLayoutNoAlign(
                context,
                this.episodeSpinner,
                150,
                60,
                0, 0, 0, 0, 10, 10, 20, 0
            )
        )
        this.addView(
            linearLayoutNoAlign(
                context,
                this.episodeRecyclerView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 10, 10, 20, 0
            )
        )

        // Both stay hidden until createSpinner finds a non-empty season list.
        this.episodeSpinner.visibility = View.GONE
        this.episodeRecyclerView.visibility = View.GONE

    }

    /**
     * Both lists are replaced before the request starts. Gson serializes each returned item and
     * reads it back as an EpisodeModel, matching fields by JSON name. A null result gives no
     * seasons, so nothing is shown. A season value of 2 becomes the label "Season 2".
     */
    private fun callAssetEpisode(assetId: String) {
        episodeResponseList = ArrayList()
        seasonNameArray = ArrayList()

        EpisodeDetailsParser().getEpisodeList(assetId) { episode ->

            val gson: Gson = GsonBuilder().create()
            val episodeListJson = ArrayList<EpisodeModel>()
            episode?.forEach { response ->
                val jsonString = gson.toJson(response)
                val singleEpisode: EpisodeModel = gson.fromJson(jsonString, EpisodeModel::class.java)
                episodeListJson.add(singleEpisode)
            }

            episodeResponseList = episodeListJson
            episodeResponseList.forEach { episode ->
                val season = "Season " + episode.season
                seasonNameArray.add(season)
            }

            this.createSpinner()
        }
    }

    /**
     * Selects the first season and makes the spinner open the season popup with the current names
     * and selection. It then sets a new adapter showing the first season's episodes. Tablets get a
     * horizontal list and other devices a vertical one.
     */
    private fun createSpinner() {

        if (this.seasonNameArray.isNotEmpty()) {
            this.selectedSeason = this.seasonNameArray[0]
            this.episodeSpinner.setResource(this.selectedSeason)

            this.episodeSpinner.spinnerOnClick {
                this.popupWindow.showPopupWindow(
                    parentView,
                    context,
                    seasonNameArray,
                    selectedSeason,
                    appInterface
                )
            }

            this.episodeSpinner.visibility = View.VISIBLE
            this.episodeRecyclerView.visibility = View.VISIBLE

            this.episodeAdapter = EpisodeListAdapter(context, clickEpisode)
            this.episodeAdapter.updateEpisodeList(this.episodeResponseList[0].episodes as ArrayList<Episode>)
            if (checkTablet(context)) {
                this.episodeRecyclerView.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            } else {
                this.episodeRecyclerView.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            }
            this.episodeRecyclerView.adapter = episodeAdapter
        }
    }

    /**
     * index must be a valid position in episodeResponseList. seasonName is only shown on the
     * spinner and is not used to find episodes.
     */
    fun updateEpisodeAdapter(index: Int, seasonName: String) {
        this.selectedSeason = seasonName
        this.episodeSpinner.setResource(this.selectedSeason)
        this.episodeAdapter.updateEpisodeList(this.episodeResponseList[index].episodes as ArrayList<Episode>)
    }

    /**
     * An empty id is ignored and the current views stay unchanged.
     */
    fun updateEpisodeLayout(assetId: String) {
        if (assetId.isNotEmpty()) {
            this.callAssetEpisode(assetId)
        }
    }
}
