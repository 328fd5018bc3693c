/*
 * Wraps a vertical RecyclerView of live channels, fed by a LiveEPGChannelListAdapter that receives
 * the constructor's click callback, and setData hands new lists to that adapter. The RecyclerView
 * lives in a companion property and is shared by all instances. Building another layout replaces
 * the shared reference, and reading it before any layout is built throws
 * UninitializedPropertyAccessException.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.LiveEPGChannelListAdapter
import com.zennolia.asiancrush.model.LiveFeedModel
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import java.util.ArrayList

class LiveEPGChannelListLayout(context: Context, liveChannelClick: LiveEPGChannelListAdapter.LiveChannelClick) : RelativeLayout(context){

    private var epgAdapter: LiveEPGChannelListAdapter
    companion object{
        lateinit var epgRecyclerView: RecyclerView

    }

    init {
        // Each construction overwrites the shared reference, so it always points at the newest
        // instance's list.
        epgRecyclerView = RecyclerView(context)
        epgRecyclerView.isNestedScrollingEnabled =false
        epgRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        epgAdapter = LiveEPGChannelListAdapter(context,liveChannelClick)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        epgRecyclerView.adapter = epgAdapter

        addView(
            relativeLayoutNoAlign(
                context,
                epgRecyclerView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

     /**
      * How the incoming list replaces or merges with the current rows is decided by the adapter's
      * updateList.
      */
     fun setData(liveFeedsList: ArrayList<LiveFeedModel>) {
        epgAdapter.updateList(liveFeedsList)
    }
}
