/*
 * Hosts a vertical RecyclerView of per-channel schedules in an 80dp-high container, with an
 * adapter built from the schedule interface. setData passes each new list of feeds to the adapter.
 * The RecyclerView sits in a companion property, so it is shared by all instances and replaced
 * each time one is constructed. Reading it before the first construction throws
 * UninitializedPropertyAccessException.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.LiveEPGProgramListAdapter
import com.zennolia.asiancrush.adapter.LiveEPGScheduleListAdapter
import com.zennolia.asiancrush.model.LiveFeedModel
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import java.util.ArrayList

class LiveEPGScheduleListLayout(
    context: Context, scheduleInterface: LiveEPGScheduleListAdapter.LiveChannelScheduleInterface,
    liveChannelProgramClick: LiveEPGProgramListAdapter.LiveChannelProgramClick
) :
    RelativeLayout(context) {
    private var epgScheduleAdapter: LiveEPGScheduleListAdapter

    companion object {
        lateinit var scheduleRecyclerView: RecyclerView
    }

    init {
        epgScheduleAdapter = LiveEPGScheduleListAdapter(context, scheduleInterface)
        // This overwrites any RecyclerView stored by an earlier instance of this layout.
        scheduleRecyclerView = RecyclerView(context)
        scheduleRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        scheduleRecyclerView.adapter = epgScheduleAdapter
        // The container is 80dp high and its width follows content, while the list inside is added
        // with WRAP_CONTENT in both directions.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(context, 80))
        gravity = Gravity.CENTER

        addView(
            relativeLayoutNoAlign(
                context,
                scheduleRecyclerView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun setData(list: ArrayList<LiveFeedModel>) {
        epgScheduleAdapter.updateList(list)
    }
}
