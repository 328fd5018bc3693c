/*
 * Shows one channel's programs as a horizontal RecyclerView inside an 80dp-high container. The
 * adapter is built with the program click callback from the constructor, and setData forwards a
 * LiveChannelScheduleModel to it. Unlike the channel and schedule layouts, the RecyclerView here
 * is an instance field, so each layout owns its own list.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.LiveEPGProgramListAdapter
import com.zennolia.asiancrush.model.LiveChannelScheduleModel
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

class LiveEPGProgramListLayout(
        context: Context, liveChannelProgramClick : LiveEPGProgramListAdapter.LiveChannelProgramClick) :
    RelativeLayout(context) {

    private val programRecyclerView = RecyclerView(context)
    private val liveEPGProgramListAdapter =
        LiveEPGProgramListAdapter(context,liveChannelProgramClick)

    init {
        programRecyclerView.layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        programRecyclerView.adapter = liveEPGProgramListAdapter

        // Height is fixed at 80dp and width follows content. The RecyclerView below uses
        // MATCH_PARENT in both directions, so it takes this box's size.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dpToPx(context, 80)
        )
        // This centers the child within the fixed-height container.
        gravity = Gravity.CENTER

        addView(
            relativeLayoutNoAlign(
                context,
                programRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * The whole schedule model goes to the adapter, which builds the program cells from it.
     */
    fun setData(modelData: LiveChannelScheduleModel) {
        liveEPGProgramListAdapter.updateList(modelData)
    }
}
