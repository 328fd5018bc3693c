/*
 * Shows a vertical list of shelves, one per HomeShowsMovieResponseModel, through a single
 * StripViewListAdapter that receives the three click handlers and the showFull flag. Data can
 * arrive in two ways. setResource passes a ready list straight to the adapter. getApiResponse asks
 * RelatedShelfParser for an item's related shelves, turns each entry of the "subCategories" list
 * into a model, reports the count through its callback and then updates the adapter.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.parser.RelatedShelfParser
import com.google.gson.Gson

import java.util.ArrayList

class StripViewListLayout(context:Context,
                          shelfComponentClick: StripViewShelfListAdapter.ShelfComponentClick,
                          actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick,
                          continueShelfComponentClick: StripViewContinueShelfListAdapter.ContinueShelfComponentClick,
                          showFull:Boolean = false):RelativeLayout(context) {



    /**
     * showFull defaults to false and is used only here, where it is passed on to the adapter.
     */
    private val stripViewListAdapter : StripViewListAdapter = StripViewListAdapter(context,
        shelfComponentClick,
        actionButtonClick,
        continueShelfComponentClick, showFull)
    private val parentRecyclerView : RecyclerView = RecyclerView(context)
    /**
     * Only getApiResponse reassigns this list; setResource leaves it untouched.
     */
    private var homeShowsMovieResponseModelList  = ArrayList<HomeShowsMovieResponseModel>()

    init {
        parentRecyclerView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        parentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        parentRecyclerView.adapter = stripViewListAdapter
        addView(parentRecyclerView)
    }

    /**
     * Get API response of stripview shelf
     * and parse them into ArrayList and pass it to Adapter.
     */

    fun getApiResponse(item_id:String,myCallback:(Int)->Unit){
        val relatedShelfParser = RelatedShelfParser()
        relatedShelfParser.callRelatedShelf(item_id) { result ->
            run {
                // No callback and no adapter update happen if the result is null, has no
                // "subCategories" key, or holds an empty list. A caller waiting on myCallback is
                // not called in those cases.
                if (result != null && result.containsKey("subCategories")) {
                    // A non-list value under "subCategories" makes this cast throw a
                    // ClassCastException.
                    val subCategoryList = result["subCategories"] as List<*>
                    if (subCategoryList.isNotEmpty()) {

                        val gson = Gson()
                        // A new list is built rather than clearing the old one, so the list
                        // previously given to the adapter is not changed here.
                        homeShowsMovieResponseModelList = ArrayList<HomeShowsMovieResponseModel>()
                        for (x in 0 until subCategoryList.size) {
                            // Each entry is turned back into JSON and parsed into the model, so
                            // fields match by Gson's name mapping. For example, three
                            // subcategories give three models in the same order.
                            val modelResult: HomeShowsMovieResponseModel = gson.fromJson(
                                gson.toJson(
                                    subCategoryList[x]
                                ), HomeShowsMovieResponseModel::class.java
                            )
                            homeShowsMovieResponseModelList.add(modelResult)
                        }
                        // The callback receives the raw entry count before the adapter is updated.
                        myCallback(subCategoryList.size)
                        stripViewListAdapter.updateList(homeShowsMovieResponseModelList)

                    }
                }
            }

        }
    }

    /**
     * The caller's list goes straight to the adapter and is not stored in
     * homeShowsMovieResponseModelList.
     */
    fun setResource(homeShowsMovieResponseModelList: ArrayList<HomeShowsMovieResponseModel>){

        stripViewListAdapter.updateList(homeShowsMovieResponseModelList)

    }

}
